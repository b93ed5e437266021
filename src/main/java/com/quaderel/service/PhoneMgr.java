package com.quaderel.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.quaderel.control.TimeControler;
import com.cydador.screenlock.ScreenLockCtrl;

public class PhoneMgr {

    public static void startCallStateChangedListener(Context context) {
    	final TelephonyManager telephoneyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	PhoneStateListener listener = new PhoneStateListener() {

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    if(state==laststate)
                    	return;
                    switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:   // 空闲状态，此状态下一般未进行呼叫或刚通话完成挂断电话的
                        Log.e("挂断","挂断");
                        isCallPhone = false;
                        TimeControler.CheckRunMode(false);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK: // 接听状态，此状态在自己开始接电话和打电话的时候，一般切换于RINGING状态之后
						Log.e("接听", "接听");
                        isCallPhone = true;
                        ScreenLockCtrl.getInstance().dismiss("拨打电话,取消锁屏");
                        break;
                    case TelephonyManager.CALL_STATE_RINGING: //响铃状态，此状态为电话进来而正在未接听的状态
						Log.e("接听", "响铃:来电号码" + incomingNumber);
                        isCallPhone = true;
                        ScreenLockCtrl.getInstance().dismiss("拨打电话,取消锁屏");
                        break;
                    default:
                        break;
                    }
                    laststate=state;
                }
            };
            telephoneyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    private static int laststate=-1;
    public static boolean isCallPhone=false;
    public static void callPhone(Context context,String phnum){
    	final TelephonyManager telephoneyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	if (telephoneyManager.getSimState()==TelephonyManager.SIM_STATE_READY) {
			Uri uri = Uri.parse("tel:" + phnum);
			Intent it = new Intent(Intent.ACTION_CALL, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(it);
		} else {
			isCallPhone = false;
			Toast.makeText(context.getApplicationContext(),
					"请检查您的SIM卡是否可用!", Toast.LENGTH_LONG).show();
		}
    }
}
