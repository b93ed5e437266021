package cn.dalnozo.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class FileEntity implements HttpEntity {
    private final File file;
    private final Header contentType;

    public FileEntity(File file, String contentType) {
        this.file = file;
        this.contentType = new BasicHeader("Content-Type", contentType == null ? "application/octet-stream" : contentType);
    }

    @Override
    @Deprecated
    public void consumeContent() throws IOException {
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        return new FileInputStream(file);
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public long getContentLength() {
        return file.length();
    }

    @Override
    public Header getContentType() {
        return contentType;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        new InputStreamEntity(getContent(), null, -1).writeTo(outstream);
    }
}
