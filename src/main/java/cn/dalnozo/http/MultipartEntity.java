/*
 * Represents a multipart/form-data request body made of EntityPart objects kept in insertion
 * order. Each part writes its own opening boundary, so writeTo only emits the parts one after
 * another and then the closing boundary. The boundary is fixed, so one shared Content-Type header
 * serves every instance. The content length is the sum of the part lengths plus the closing
 * boundary, or -1 as soon as any part has an unknown size. isRepeatable, isChunked and isStreaming
 * are all derived from that length.
 */
package cn.dalnozo.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class MultipartEntity implements HttpEntity {
    /**
     * Delimiter lines are "--" plus this value, which matches the boundary named in the
     * Content-Type header.
     */
    static final String BOUNDARY_STRING = "--MultipartEntityFormBoundary";
    static final String STR_CR_LF = "\r\n";
    static final byte[] CR_LF = "\r\n".getBytes();
    static final byte[] BOUNDARY_START = ("--" + BOUNDARY_STRING + STR_CR_LF).getBytes();
    /**
     * The closing delimiter adds a trailing "--"; it is 35 bytes long including the CR LF.
     */
    static final byte[] BOUNDARY_END = ("--" + BOUNDARY_STRING + "--" + STR_CR_LF).getBytes();
    private static final Header header = new BasicHeader("Content-Type",
            "multipart/form-data; boundary=" + BOUNDARY_STRING);
    /**
     * A list given to the constructor is used as is, so later additions also show up in the
     * caller's list.
     */
    private final List<EntityPart> files;

    /**
     * 创建一个空的
     */
    public MultipartEntity() {
        this(null);
    }

    public MultipartEntity(List<EntityPart> files) {
        this.files = files == null ? new ArrayList<EntityPart>() : files;
    }

    public void add(String name, char value) {
        add(name, String.valueOf(value));
    }

    public void add(String name, int value) {
        add(name, String.valueOf(value));
    }

    public void add(String name, long value) {
        add(name, String.valueOf(value));
    }

    public void add(String name, double value) {
        add(name, String.valueOf(value));
    }

    public void add(String name, String value) {
        add(name, value, "text/plain", null);
    }

    /**
     * 添加字符串
     *
     * @param name        字段名
     * @param value       值
     * @param contentType 值的类型 例如：text/plain
     * @param charset     字符编码 例如：UTF-8
     */
    public void add(String name, String value, String contentType, String charset) {
        // A null or empty name or value is skipped without notice, so add("a", "") adds no part.
        if (!HttpUtils.isEmpty(name) && !HttpUtils.isEmpty(value)) {
            files.add(new EntityPart(name, value, contentType, charset));
        }
    }

    /**
     * 添加文件
     *
     * @param name        字段名
     * @param file        值(File类型)
     * @param contentType 值的类型 例如：binary
     * @param fileName    文件名,用来取代file.getName();
     */
    public void addFile(String name, File file, String contentType, String fileName) {
        // The file must exist now, since its size is read when the part is built.
        if (!HttpUtils.isEmpty(name) && (file != null && file.exists())) {
            files.add(new EntityPart(name, file, contentType, fileName));
        }
    }

    /**
     * 添加二进制流
     *
     * @param name        字段名
     * @param input       输入流
     * @param contentType 值的类型 例如：image/jpg
     * @param fileName    文件名
     */
    public void addInputStream(String name, InputStream input, String contentType, String fileName) {
        // Any stream part makes the whole entity's length unknown.
        if (!HttpUtils.isEmpty(name) && (input != null)) {
            files.add(new EntityPart(name, input, contentType, fileName));
        }
    }

    public void add(EntityPart filePart) {
        if (filePart != null)
            files.add(filePart);
    }

    @Override
    public void consumeContent() throws IOException {

    }

    @Override
    public InputStream getContent() throws IOException {
        // The body can only be produced through writeTo.
        throw new UnsupportedOperationException("Multipart form entity does not implement #getContent()");
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public long getContentLength() {
        // Example: parts of 120 and 1152 bytes give 120 + 1152 + 35 = 1307; an empty entity gives
        // 35.
        long length = 0;
        for (EntityPart part : files) {
            // One part of unknown size makes the total unknown, so the loop stops here.
            if (part.length == -1)
                return -1;
            length += part.length;
        }
        length += BOUNDARY_END.length;
        return length;
    }

    @Override
    public Header getContentType() {
        return header;
    }

    @Override
    public boolean isRepeatable() {
        // True only when no part is a stream; stream parts are read to their end and closed when
        // written, while file and text parts can be written again.
        return getContentLength() >= 0;
    }

    @Override
    public boolean isChunked() {
        // When the length is unknown the body is sent chunked.
        return !isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return !isRepeatable();
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // Parts go out in the order they were added, with nothing written between them because
        // each one starts with its own boundary.
        for (EntityPart part : files) {
            part.writeTo(outstream);
        }
        outstream.write(BOUNDARY_END);
        outstream.flush();
    }

}
