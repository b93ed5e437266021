package cn.dalnozo.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class InputStreamEntity implements HttpEntity {
    private final InputStream content;
    private final long length;
    private final Header contentType;

    /**
     * @param length 长度，-1表示未知(分块发送)
     */
    public InputStreamEntity(InputStream content, String contentType, long length) {
        this.content = content;
        this.length = length;
        this.contentType = new BasicHeader("Content-Type", contentType == null ? "application/octet-stream" : contentType);
    }

    @Override
    @Deprecated
    public void consumeContent() throws IOException {
        content.close();
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        return content;
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public long getContentLength() {
        return length;
    }

    @Override
    public Header getContentType() {
        return contentType;
    }

    @Override
    public boolean isChunked() {
        return length < 0;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        byte[] buf = new byte[4096];
        long left = length;
        int n;
        try {
            while ((left < 0 || left > 0)
                    && (n = content.read(buf, 0, left < 0 ? buf.length : (int) Math.min(buf.length, left))) != -1) {
                outstream.write(buf, 0, n);
                if (left > 0)
                    left -= n;
            }
        } finally {
            content.close();
        }
        outstream.flush();
    }
}
