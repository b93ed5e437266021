package com.quaderel.service;

import com.quaderel.control.MainSchedule;

/** MainSchedule.taskMgr 执行的任务，类型见 MainTask */
public class MyTaskItem {
	public int taskType;
	public int arg;
	public String debugPos;

	public MyTaskItem(int taskType, String debugPos) {
		this(taskType, 0, debugPos);
	}

	public MyTaskItem(int taskType, int arg, String debugPos) {
		this.taskType = taskType;
		this.arg = arg;
		this.debugPos = debugPos;
	}

	public void Run() {
		MainSchedule.OnTask(this);
	}
}
