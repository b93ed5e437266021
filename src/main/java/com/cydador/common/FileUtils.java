package com.cydador.common;

import com.garrolor.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	public static void copy(InputStream in, File file) throws IOException {
		copy(in, new FileOutputStream(file));
	}

	/** 复制后关闭两个流; 复制中的错误由 FileUtil.copy 记录 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		FileUtil.copy(in, out);
	}
}
