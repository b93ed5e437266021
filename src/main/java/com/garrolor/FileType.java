package com.garrolor;

/**
 * Type codes returned by FileUtil.getFileType; -1 there means none of these.
 */
public class FileType {
    public static final int WORD = 0x00000001;
    public static final int TXT = 0x00000002;
    public static final int EXCEL = 0x00000003;
    public static final int PPT = 0x00000004;
    public static final int PDF = 0x00000005;
    public static final int APK = 0x00000006;
}
