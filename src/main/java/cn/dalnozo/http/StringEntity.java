/*
 * Encodes a string into bytes once, in the constructor, and serves those bytes as an in-memory
 * entity that can be read or written any number of times. The Content-Type header is always made
 * to name the charset that was actually used for encoding, even when the requested charset is
 * unknown and the platform default is used instead.
 */
package cn.dalnozo.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class StringEntity implements HttpEntity {
    private final byte[] content;
    private final Header contentType;

    public StringEntity(String content) {
        this(content, null, null);
    }

    public StringEntity(String content, String contentType) {
        this(content, null, contentType);
    }

    /**
     * 创建字符串实体
     *
     * @param content     实体内容
     * @param charset     编码名，为null时使用默认编码
     * @param contentType 类型
     */
    public StringEntity(String content, String charset, String contentType) {
        // A null charset means the platform default, whose name is then used in the header.
        if (charset == null)
            charset = Charset.defaultCharset().name();
        byte[] tmp;
        try {
            // The content must not be null, since getBytes is called on it directly;
            // HttpUtils.postString checks for null before calling.
            tmp = content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // For an unknown charset name the default encoding is used and its name is recorded,
            // so the header still matches the bytes.
            tmp = content.getBytes();
            charset = Charset.defaultCharset().name();
        }
        this.content = tmp;
        if (contentType == null)
            contentType = "text/plain; charset=" + charset;
        else {
            int index = contentType.indexOf("charset=");
            if (index != -1) {
                // Keeps everything up to and including "charset=" (8 characters) and puts the real
                // charset after it, e.g. "text/html; charset=GBK" becomes "text/html;
                // charset=UTF-8"; anything after the old value is dropped.
                contentType = contentType.substring(0, index + 8) + charset;
            } else {
                // e.g. "application/json" becomes "application/json; charset=UTF-8".
                contentType = contentType + "; charset=" + charset;
            }
        }
        this.contentType = new BasicHeader("Content-Type", contentType);
    }

    @Override
    @Deprecated
    public void consumeContent() throws IOException {
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {

        // Each call returns a new stream over the same array, so the content can be read
        // repeatedly.
        return new ByteArrayInputStream(this.content);
    }

    @Override
    public Header getContentEncoding() {

        return null;
    }

    @Override
    public long getContentLength() {

        // Counts encoded bytes, not characters, e.g. "中" is 3 bytes in UTF-8.
        return this.content.length;
    }

    @Override
    public Header getContentType() {

        return this.contentType;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        // The bytes are held in memory, so they can be sent again.
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        outstream.write(this.content);
        outstream.flush();
    }
}
