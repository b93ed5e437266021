package com.cydador.contentfilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** 关键词文件的写入流 */
public class MyOutputStream extends FileOutputStream {
	public MyOutputStream(File file) throws FileNotFoundException {
		super(file);
	}
}
