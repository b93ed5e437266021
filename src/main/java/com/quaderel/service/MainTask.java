package com.quaderel.service;

//主任务常量
public class MainTask {
	public final static int TASKTYPE_INIT = 0;
	
	public final static int TASKTYPE_START = 1;
	public final static int TASKTYPE_STOP = 2;
	public final static int TASKTYPE_BROADCAST = 10;
	
	public final static int TASKTYPE_TIME_TICK = 4;
	public final static int TASKTYPE_TIME_CHANGE = 5;
	public final static int TASKTYPE_NET_CONNECTION=6;  //网络连接事件
	public final static int TASKTYPE_SCREENON=7;		//屏幕打开
	public final static int TASKTYPE_SCREENOFF=9;		//屏幕关闭
	public final static int TASKTYPE_UNLOCK=8;			//解锁
	final static int TASKTYPE_LOCKSCREEN=102;           //锁屏
    final static int TASKTYPE_RING=103;					//响铃
    
    public final static int TASKTYPE_HEART=101;          //心跳回复消息
    public final static int TASKTYPE_MON_CTRL=110;       //远程监控控制
}
