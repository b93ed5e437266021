package com.garrolor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.cydador.common.AppUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helper class.
 */
public class FileUtil {

    /**
     * SDCard最小可用存储，若小于该规定则使用ContextCache
     */
    private static final int SDCARD_MIN_SIZE = 50 * 1024 * 1024;
    /**
     * Copy buffer in bytes for FileUtil.copy.
     */
    private static final int BUFFER_SIZE = 1024;

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static long getSDCardAvailableSize() {
        String sdcardState = Environment.getExternalStorageState();
        long availableSize = 0;

        String status = Environment.MEDIA_MOUNTED;
        // Anything other than a mounted state reports 0 bytes available.
        if (sdcardState.equals(status)) {
            File sdcardDirectory = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(sdcardDirectory.getPath());

            // The long variants exist from API 18; the int variants of older releases are used
            // below that.
            if (Build.VERSION.SDK_INT >= 18) {
                long blockSize = statFs.getBlockSizeLong();
                long availableBlocks = statFs.getAvailableBlocksLong();

                // Example: 4096-byte blocks times 25600 free blocks gives 104857600 bytes.
                availableSize = blockSize * availableBlocks;
            } else {
                long blockSize = statFs.getBlockSize();
                long availableBlocks = statFs.getAvailableBlocks();

                availableSize = blockSize * availableBlocks;
            }
        }

        return availableSize;
    }

    /**
     * With useSDCard, external storage is used only when at least SDCARD_MIN_SIZE bytes are free;
     * otherwise the app's internal cache dir is returned.
     */
    public static File getRootCacheDir(Context context, boolean useSDCard,
                                       boolean isExternal) {
        File rootDir = null;
        if (useSDCard && (getSDCardAvailableSize() >= SDCARD_MIN_SIZE)) {
            /*
             * if (SD-card is full) use internal cache instead
			 * fallback: the external cache dir may be unavailable
			 */
            if (isExternal) {
                rootDir = context.getExternalCacheDir();
            }
            // When isExternal is false, or the app external cache dir is unavailable, the external
            // storage root itself is used.
            if (rootDir == null) {
                rootDir = Environment.getExternalStorageDirectory();
            }
            if (rootDir == null) {
                rootDir = context.getCacheDir();
            }
        } else {
            rootDir = context.getCacheDir();
        }

        return rootDir;
    }

    /**
     * Same selection rules as getRootCacheDir, but for the files directories.
     */
    public static File getRootFileDir(Context context, boolean useSDCard,
                                      boolean isExternal) {
        File rootDir = null;
        if (useSDCard && (getSDCardAvailableSize() >= SDCARD_MIN_SIZE)) {
            /*
             * if (SD-card is full) use internal files dir instead
			 * fallback: the external files dir may be unavailable
			 */
            if (isExternal) {
                rootDir = context.getExternalFilesDir(null);
            }
            if (rootDir == null) {
                rootDir = Environment.getExternalStorageDirectory();
            }
            if (rootDir == null) {
                rootDir = context.getFilesDir();
            }
        } else {
            rootDir = context.getFilesDir();
        }

        return rootDir;
    }

    /**
     * Creates the path as a directory when missing; mkdirs failure is not reported, so the
     * returned File may not exist.
     */
    public static File create(File rootFile, String child) {
        File targetFile = new File(rootFile, child);

        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        return targetFile;
    }

    /**
     * Rooted at getRootFileDir with isExternal false, so the external storage root is used when it
     * has enough free space.
     */
    public static File create(Context context, String child) {
        File targetFile = new File(getRootFileDir(context, true, false), child);

        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        return targetFile;
    }

    /**
     * Closes both streams when done, even on failure; errors are only logged, so a partial copy
     * looks the same as a full one to the caller.
     */
    public static void copy(InputStream from, OutputStream to) {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = from.read(buffer, 0, buffer.length)) != -1) {
                to.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (from != null) from.close();
                if (to != null) to.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recursive delete: directory contents first, then the directory, since a non-empty directory
     * cannot be deleted. Failures are silent.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; the directory delete is
            // still attempted.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }

            for (int i = 0; i < files.length; i++) {
                delete(files[i]);
            }

            file.delete();
        }
    }

    /**
     * Classifies by the text after the last dot, ignoring case; directories and names without a
     * dot give -1.
     */
    public static int getFileType(File objFile) {
        if (objFile.isDirectory()) {
            return -1;
        } else {
            String strFilePath = objFile.getName();
            int nPointIndex = strFilePath.lastIndexOf(".");
            if (nPointIndex == -1)
                return -1;

            // extension including the dot
            String strSub = strFilePath.substring(nPointIndex);

            if (strSub.equalsIgnoreCase(".xls")
                    || strSub.equalsIgnoreCase(".xlsx"))
                return FileType.EXCEL;
            else if (strSub.equalsIgnoreCase(".doc")
                    || strSub.equalsIgnoreCase(".docx"))
                return FileType.WORD;
            else if (strSub.equalsIgnoreCase(".ppt")
                    || strSub.equalsIgnoreCase(".pptx"))
                return FileType.PPT;
            else if (strSub.equalsIgnoreCase(".pdf"))
                return FileType.PDF;
            else if (strSub.equalsIgnoreCase(".txt"))
                return FileType.TXT;
            else if (strSub.contains(".apk") || strSub.contains(".APK"))
                return FileType.APK;
            else
                return -1;
        }
    }

    /**
     * Files with an unknown type are silently ignored; startActivity throws if no app handles the
     * intent.
     */
    public static void openFile(Context context, File file) {
        String absPath = file.getAbsolutePath();

        int fileType = getFileType(file);

        if (fileType == FileType.EXCEL) {
            Intent intentExcel = AppUtil.getExcelFileIntent(absPath);
            context.startActivity(intentExcel);
        } else if (fileType == FileType.WORD) {
            Intent intentWord = AppUtil.getWordFileIntent(absPath);
            context.startActivity(intentWord);
        } else if (fileType == FileType.PPT) {
            Intent intentPPT = AppUtil.getPptFileIntent(absPath);
            context.startActivity(intentPPT);
        } else if (fileType == FileType.PDF) {
            Intent intentPDF = AppUtil.getPdfFileIntent(absPath);
            context.startActivity(intentPDF);
        } else if (fileType == FileType.TXT) {
            Intent intentTXT = AppUtil.getTextFileIntent(absPath, false);
            context.startActivity(intentTXT);
        } else if (fileType == FileType.APK) {
            Intent intentAPK = AppUtil.getApkFileIntent(absPath);
            context.startActivity(intentAPK);
        }
    }
}
