package cn.dalnozo.http;

import java.io.File;

/** httpcore's FileEntity, with application/octet-stream when no content type is given. */
public class FileEntity extends org.apache.http.entity.FileEntity {

    public FileEntity(File file, String contentType) {
        super(file, contentType == null ? "application/octet-stream" : contentType);
    }
}
