package com.quaderel.service;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.httpd.MyWebServer;
import com.info.Const;
import com.quarador.share.KUtil;
import com.quaderel.control.MainSchedule;
import com.quaderel.message.xlbmessage;
import com.quaderel.stickreceiver.XLBStickReceiver;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import java.util.concurrent.atomic.AtomicInteger;

public class MyTester {
	static XLBStickReceiver keepReceiver;
	public static boolean blResetTime=false;
	static Handler handler=new Handler();
	public static void Test(final Context context) {
		if(MonitorService.g_MainCount==null)
    		MonitorService.g_MainCount=new AtomicInteger(0);
		CustomLog.e("MyTester", "Test");
		if(!Const.blStartService){
			
			MonitorService.StopMonitorService(context);
			InitHttpServer();
			
			MainSchedule.Init(context);
	    	
	    	new Thread(new Runnable() {
	            public void run() {
	                Test2(context);
	            }
	            
	        },"Thread_Tester").start();
	    	
	    	
	     	if(CydaDor.isSystemUnlocked(context))
	    		MainSchedule.Start();
	    	handler.postDelayed(new Runnable(){
	    		@Override
	    		public void run(){
	    			Test2(context);
	    		}
	    	}, 0);

	      	MainSchedule.taskMgr.Start();
	    }		
	}
	
	static void InitHttpServer(){
		
		KUtil.ToastNotifyAsync("(MonitorSvc) IP: "+MyWebServer.getLocalIpAddress());
		String wwwRoot="/data/data/"+KUtil.pkgName+"/";
		
		MyWebServer.startServerAsync(null,8080,wwwRoot);
	}
	
	static void TestProto(){
		xlbmessage.AppElement appEle = xlbmessage.AppElement.newBuilder().setPackageName("com.test").build();
		xlbmessage.StatusMessage.Builder heartBuild = xlbmessage.StatusMessage.newBuilder().setLockMessage("锁屏").setLockEndTime(1380013800L);
        //添加到集合中
        heartBuild.addAppList(appEle);  
        xlbmessage.StatusMessage heartMessage = heartBuild.build();
        byte[] data = heartMessage.toByteArray();
        try {
			xlbmessage.StatusMessage recvMsg = xlbmessage.StatusMessage.parseFrom(data);
			recvMsg.getAppListList();
			recvMsg.getLockMessage();
			recvMsg.getLockEndTime();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}
	
	public static void Test2(Context Ctx){
	}
	
	//测试用任务
	public class TestTask extends MyTaskItem {
		public TestTask(String dbgpos) {
			super(MainTask.TASKTYPE_INIT, dbgpos);
		}
		
		public void Run(){
			KUtil.ToastNotifyAsync(debugPos);
			
		}
	}
	

}
