package com.cydador.contentfilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** 关键词文件的读取流 */
public class MyInputStream extends FileInputStream {
	public MyInputStream(File file) throws FileNotFoundException {
		super(file);
	}
}
