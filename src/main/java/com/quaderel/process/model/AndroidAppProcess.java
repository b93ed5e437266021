package com.quaderel.process.model;

/** 一个应用进程; packageName 取自进程名中 ':' 之前的部分 */
public class AndroidAppProcess {
	public int pid;
	public int uid;
	public int importance;
	public String processName;
	public String packageName;

	public AndroidAppProcess(int pid, int uid, String processName, int importance) {
		this.pid = pid;
		this.uid = uid;
		this.processName = processName;
		this.importance = importance;
		this.packageName = processName.split(":")[0];
	}
}
