package cn.dalnozo.http;

import java.io.InputStream;

/** httpcore's InputStreamEntity, with application/octet-stream when no content type is given. */
public class InputStreamEntity extends org.apache.http.entity.InputStreamEntity {

    /**
     * @param length 长度，-1表示未知(分块发送)
     */
    public InputStreamEntity(InputStream content, String contentType, long length) {
        super(content, length);
        setContentType(contentType == null ? "application/octet-stream" : contentType);
    }
}
