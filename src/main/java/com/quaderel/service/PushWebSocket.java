package com.quaderel.service;

import android.util.Log;

import com.info.Const;
import com.quaderel.control.MainSchedule;
import com.quaderel.time.AppUseTime;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PushWebSocket {
	static PushWebSocket INSTANCE;
	public final WebSocket mConnection = new WebSocketConnection();
	Timer timer=new Timer("Push");

	boolean netOK=false;
	boolean blConnecting=false; //锁定，以防重复连接
	int tryConnect=0; //尝试连接次数
	
	private final static String TAG=PushWebSocket.class.getSimpleName();
	public static boolean isLogin = false;
	
	/**
	 * Start
	 */
	public static void Start(){
		if(INSTANCE==null){
        	INSTANCE=new PushWebSocket();
        }
		INSTANCE.startWebSocket();
	}
	/**
	 * Stop
	 */
	public static void Stop(){
		Log.e("instance",""+INSTANCE);
        if(INSTANCE!=null){
        	INSTANCE.Disconnect();
        }
	}
	
	/**
	 * 断开连接
	 */
	private void Disconnect(){
		blConnecting=false;
        Log.e("mConnection",mConnection+"  : "+mConnection==null?"":String.valueOf(mConnection.isConnected()));
        if(mConnection!=null&&
        		mConnection.isConnected())
        	mConnection.disconnect();
        Stop_TryConnectTask();
        Stop_WSTimeTask();
	}
	
	/**
	 * 网络状态改变
	 */
	public static void OnNetworkChanged(int status){
		if (status == 0) {// 没网
			if (INSTANCE != null) {
				INSTANCE.netOK=false;
			}
		} else {
			// 开启推送
			if (INSTANCE != null) {
				INSTANCE.netOK = true;
				INSTANCE.startWebSocket();
			}
		}
	}
	
	/**
	 * 获取推送状态
	 * @return 0=无连接,10=正在连接,1或11=已连接
	 */
	public static int GetRunMode(){
		if(INSTANCE==null) return 0;
		int runmode=0;
		if(INSTANCE.mConnection.isConnected()) runmode|=0x01;
		if(INSTANCE.blConnecting) runmode+=10;
		
		return runmode;
	}
	
	public void startWebSocket() {
        if(!Const.CheckTermKey()||blConnecting)//没有终端号不行，或者正在尝试连接...
        	return;
        blConnecting=true;
        tryConnect=0;
        Start_TryConnectTask();
      
    }
   //启动心跳定时任务
	void Start_WSTimeTask() {
		sttask = new SocketTimereportTask();
		timer.schedule(sttask, 1000, 150000);
	}
	
	void Stop_WSTimeTask() {
		if(sttask!=null)
		{
			sttask.cancel();
			timer.purge();
			sttask=null;
		}
	}
	//启动尝试连接任务，每1秒尝试一次，60次没连上，停止
	void Start_TryConnectTask(){
		if(connecttask==null&&tryConnect==0)
		{
			connecttask=new ConnectTask();
			timer.schedule(connecttask, 1000, 1000);
		}
	}
	void Stop_TryConnectTask(){
		if(connecttask!=null)
		{
			connecttask.cancel();
			timer.purge();
			connecttask=null;
		}
	}
	public ConnectTask connecttask;
	public class ConnectTask extends TimerTask {
		@Override
		public void run() {
			if(++tryConnect>60) //60秒没连接上统统掉
			{
				CustomLog.d("推送","TryConnect: fail");
				Stop_TryConnectTask();
				blConnecting=false;
				return;
			}
			CustomLog.d("推送","TryConnect:"+tryConnect);
	        try {
	        	if(!mConnection.isConnected())
				mConnection.connect("ws://push.service.example/ws/",websockethandler); 
	        }  catch (WebSocketException e) {
	            Log.d(TAG, e.toString());
	        }
		}
	}
	
	
	public SocketTimereportTask sttask;
	public class SocketTimereportTask extends TimerTask {
		@Override
		public void run() {
			MonitorService.g_MainCount.incrementAndGet();
			
			CustomLog.d("推送心跳","Start: "+mConnection.isConnected());
			if(mConnection.isConnected()&&isLogin)	{
				String jsonstr = "{ \"cmd\": 0}";
				mConnection.sendTextMessage(jsonstr);
			}
			MonitorService.g_MainCount.decrementAndGet();
			CustomLog.d("推送心跳","end");
		}
	}
	WebSocketConnectionHandler websockethandler = new WebSocketConnectionHandler() {
	 
	        @Override
	        public void onOpen() {
	        	MonitorService.g_MainCount.incrementAndGet();
	            CustomLog.d("推送", "onOpen");
	            String Termkey = CydaDor.getTerminalKey();
	            String jsonstr = "{ \"cmd\": 2,\"uid\": \"" + Termkey + "\"}";
	            mConnection.sendTextMessage(jsonstr);
	            tryConnect=0;
	            Stop_TryConnectTask();
	            Start_WSTimeTask();
	            MonitorService.g_MainCount.decrementAndGet();
	        }
	       
	        @Override
	        public void onClose(int code, String reason) {
	        	MonitorService.g_MainCount.incrementAndGet();
	            CustomLog.d("推送", "onClose："+ reason);
	            PushWebSocket.isLogin = false;
	            if (Const.CheckTermKey()
	        			&& CydaDor.getAccountKey() != null) 
	            {
					Stop_WSTimeTask();
					Start_TryConnectTask();
					MonitorService.g_MainCount.decrementAndGet();
				}
	            else{//不继续
	            	Stop_WSTimeTask();
					Stop_TryConnectTask();
					blConnecting=false;
	            }
	        }
	 
			@Override
	        public void onTextMessage(String payload) {
	        	MonitorService.g_MainCount.incrementAndGet();
	            CustomLog.d("推送", "Start onTextMessage："+payload);
	            JSONObject jsonobject = null;
	            try {
	            	jsonobject=new JSONObject(payload);
	            	if(jsonobject.getInt("rcmd")!=80&&jsonobject.getInt("rcmd")==82)
	            	{
	            		isLogin = true;
	            	}
				} catch (JSONException e) {
					CustomLog.d("收到推送","cmd："+ payload);
					try {
						String  data = jsonobject.getString("data").replaceAll("'", "\"");
						CustomLog.d("收到推送","cmd："+ data);
						int m_func = new JSONObject(data).getInt("event");
						String eventstr=new JSONObject(data).getString("eventstr");
						if(m_func==0){	
							//更新app黑名单
							if((eventstr.equals("blockapp") || eventstr.equals("unblockapp"))){
								new Thread(new Runnable() {
									public void run() {
										AppUseTime.GetAppLockMgr().UpdateAppBlackList();
									}
								}).start();
							}else if(eventstr.equals("blockurl")||eventstr.equals("unblockurl")){
								MainSchedule.SendBroadcastToChild("com.quaderel.blackurl.modify");
							}else{
								//其他统一告知服务器上传状态信息
								CustomLog.e("推送","事件："+eventstr);
								MainSchedule.ReportStatusMessageAsync("Push_Update",5);
							}
							
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
						
					}	            
	        	
	        	MonitorService.g_MainCount.decrementAndGet();
	            CustomLog.d("推送", "End   onTextMessage："+payload);
	        }
	    };
	    
}
