/*
 * Shows a full-screen lock popup that counts down to a lock end time and unlocks when the user
 * enters a password that checks out or when the time runs out. SetLockMessage supplies the message
 * and end time before StartLockTimerTask runs. Its timer then calls ShowLockTimeMessage once a
 * second on a background thread, which formats the remaining time into shared string fields and
 * posts the label update to the ScreenLockCtrl handler. A single onClick handles the password,
 * call and emergency-dial buttons. The timer is stopped when the popup is dismissed or unlocks.
 */
package com.cydador.screenlock;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderel.control.TimeControler;
import com.quaderel.service.PhoneMgr;
import com.cydador.R;
import com.cydador.common.CustomLog;
import com.cydador.common.CydaDor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the click listener for every button it wires, so onClick tells buttons apart
 * by comparing view identity.
 */
class ScreenLockPopupWindowOverdue extends PopupWindow implements View.OnClickListener
{
	private Button cancle;
	private TextView tv_remindtime;
	private TextView tv_remindword;
	private EditText editText ;
	private RelativeLayout re_pass;
	private Timer timer;
	private TimerTask task;
	private Button commit;
	private Button endCall;
	private Button answerCall;
	private Button showPhoneNumber;
	
	
	private LinearLayout phoneNumberSet;
	private Button phoneNumber1;
	private Button phoneNumber2;
	private Button phoneNumber3;
	private Button phoneNumber4;
	
	Context mContext;
	long lockEndTime;
	String lockMessage;
	/**
	 * Remaining milliseconds, shared by all instances because it is static. It is also used as
	 * scratch space while splitting the time into parts, so after a tick it holds only the
	 * leftover below one minute.
	 */
	static public Long showtime;
	/**
	 * Written on the timer thread and read by the runnable posted to the handler, so each tick's
	 * label shows the last values computed.
	 */
	String str_hour = "";
	String str_minite = "";
	String str_second = "";
	/**
	 * Count rapid taps on showPhoneNumber. Taps less than a second apart build up, and three of
	 * them open the emergency-dial panel.
	 */
	int clickCount = 0;
	long lastClickTime = 0;
	private ScreenLockCtrl mScreenLockCtrl;
	
	PhoneMgr phoneMgr;
	public static int Monitor_TIME_T1510 = 0;
	public static int Monitor_TIME_T1511 = 0;
	public static int Monitor_TIME_T1520 = 0;
	public static int Monitor_TIME_T1521 = 0;
	
	public ScreenLockPopupWindowOverdue(Context context,ScreenLockCtrl lockTctrls)
	{
		super(context);
		this.mContext = context;
		this.mScreenLockCtrl = lockTctrls;

		View view = LayoutInflater.from(mContext).inflate(R.layout.screenlock_checkpwd,null);

		setContentView(view);

		// The popup fills the screen, takes focus and does not respond to outside touches, so
		// input stays inside the popup.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		//设置弹出窗体可点击
		setFocusable(true);

        setBackgroundDrawable(null);
        setOutsideTouchable(false);
        update();

		editText = (EditText)view.findViewById(R.id.editText1);

		commit = (Button)view.findViewById(R.id.button1);
		// 显示时间
		tv_remindtime = (TextView) view.findViewById(R.id.tv_sreenlock_remindtime);

		// 显示语
		tv_remindword = (TextView) view.findViewById(R.id.tv_sreenlock_remindword);
		re_pass = (RelativeLayout) view.findViewById(R.id.re_pass);

		endCall = (Button) view.findViewById(R.id.button2);
		answerCall = (Button) view.findViewById(R.id.button4);
		endCall.setOnClickListener(this);
		answerCall.setOnClickListener(this);

		showPhoneNumber = (Button) view.findViewById(R.id.button3);
		showPhoneNumber.setOnClickListener(this);

		commit.setOnClickListener(this);
		
		phoneNumberSet = (LinearLayout) view.findViewById(R.id.phoneNumberSet);
		phoneNumber1 = (Button) phoneNumberSet.findViewById(R.id.phoneNumber1);
		phoneNumber2 = (Button) phoneNumberSet.findViewById(R.id.phoneNumber2);
		phoneNumber3 = (Button) phoneNumberSet.findViewById(R.id.phoneNumber3);
		phoneNumber4 = (Button) phoneNumberSet.findViewById(R.id.phoneNumber4);
		
		phoneNumber1.setOnClickListener(this);
		phoneNumber2.setOnClickListener(this);
		phoneNumber3.setOnClickListener(this);
		phoneNumber4.setOnClickListener(this);

		// Stops the countdown however the window is closed, so the timer does not keep posting
		// updates to a window that is gone.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				StopLockTimerTask();
			}
		});
	}

	/**
	 * Logs the end time. It then clears any earlier timer so that repeated calls never leave two
	 * timers running. The new task fires immediately and then every 1000 ms.
	 */
	public void StartLockTimerTask() 
	{
		System.out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(lockEndTime)));

		StopLockTimerTask();
		timer = new Timer("getMonitorTime");
		task = new TimerTask() {
			@Override
			public void run() {
				ShowLockTimeMessage();
			}
		};
		
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Both fields are nulled after cancelling, so a second call does nothing. DoUnlock also calls
	 * this method from inside the timer task itself.
	 */
	public void StopLockTimerTask()
	{
		if(task!=null)
		{
			task.cancel();
			task = null;
		}
		if(timer != null)
		{
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onClick(View v) {
		if(v == commit)
		{
			OnUserUnlock();
		}
		else if(v == endCall)
		{
			// Ending a call hides both call buttons, while answering hides only the answer button.
			showEndCallButton(false);
			showAnswerCallButton(false);
		}
		else if(v == answerCall)
		{
			CustomLog.d("锁屏1","接电话");
			showAnswerCallButton(false);
		}
		else if(v == showPhoneNumber){
			// 两次点击间隔过长则重新计数
			if(clickCount!=0&&System.currentTimeMillis()-lastClickTime>=1000){
				lastClickTime=0l;
				clickCount=0;
				
			}else {
				lastClickTime = System.currentTimeMillis();
				clickCount++;
				if(clickCount==3){
					phoneNumberSet.setVisibility(View.VISIBLE);
					editText.setVisibility(View.INVISIBLE);
					commit.setVisibility(View.INVISIBLE);
				}else {
					Toast.makeText(mContext, "再快速点击 "+(3-clickCount)+" 次进入紧急拨号", Toast.LENGTH_SHORT).show();
				}
			}
				
				
		}
		else if(v == cancle){
			
			showEndCallButton(false);
			phoneNumberSet.setVisibility(View.INVISIBLE);
			editText.setVisibility(View.VISIBLE);
			commit.setVisibility(View.VISIBLE);
		}
		else
		{
			// Any other view reaching this branch is one of the four number buttons. Only the
			// first one fetches a contact number, but every one of them reveals the end-call
			// button.
			if(v == phoneNumber1)
			{
				//获取联系人电话号码
				CydaDor.getPhoneNumber();
			}
			showEndCallButton(true);
		}
	}

	/**
	 * A wrong password shows a toast and leaves the field as it is. A correct one clears the
	 * field, then clears the lock run flag before unlocking, and after that asks TimeControler to
	 * re-evaluate the run mode.
	 */
	void OnUserUnlock()
	{
		if(CydaDor.checkPassword(getPassword()) == false)
		{
			Toast.makeText(mContext, "密码错误", Toast.LENGTH_LONG).show();
		}
		else
		{
			setPassword("");
			
			TimeControler.ResetForceRunFlag(CydaDor.RUNFLAG_LOCK);
			
			DoUnlock("User unlock");
			TimeControler.OnUnlockCheckRunMode();
		}
	}
	
	/**
	 * The unlock itself is posted to the ScreenLockCtrl handler, so it runs on that handler's
	 * thread even when the timer thread calls this method. The timer is stopped straight away on
	 * the calling thread.
	 */
	void DoUnlock(final String pos)
	{
		CustomLog.d("popup锁屏","unlock");
		mScreenLockCtrl.mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				
				TimeControler.UnlockScreen(pos);
			}
		});
		StopLockTimerTask();
	}

	/**
	 * Replaces the text and moves the cursor to the end of it.
	 */
	void setPassword(String str)
	{
		editText.setText(str);
		Editable etext = editText.getEditableText();
		Selection.setSelection(etext, editText.getEditableText().length());
	}

	String getPassword()
	{
		Editable etext = editText.getText();
		return etext==null? "" : etext.toString();
	}
	

	/**
	 * GONE removes the button from the layout, rather than only hiding it as INVISIBLE would.
	 */
	public void showEndCallButton(boolean show)
	{
		if(show)
			endCall.setVisibility(View.VISIBLE);
		else
			endCall.setVisibility(View.GONE);
	}

	
	public void showAnswerCallButton(boolean show)
	{
		if(show)
			answerCall.setVisibility(View.VISIBLE);
		else
			answerCall.setVisibility(View.GONE);
	}

	/**
	 * When an outgoing call starts, this restores the password input in place of the dial panel
	 * and offers the end-call button.
	 */
	public void onOutCalling()
	{
		phoneNumberSet.setVisibility(View.INVISIBLE);
		editText.setVisibility(View.VISIBLE);
		commit.setVisibility(View.VISIBLE);
		showEndCallButton(true);
		
	}

	

	public void SetLockMessage(String lockMessage, long lockEndTime) 
	{
		this.lockEndTime = lockEndTime;
		this.lockMessage = lockMessage;
	}
	
	
	/**
	 * Runs on the timer thread. When the remaining time is negative, it asks TimeControler to
	 * recheck the run mode and then recomputes the time. It unlocks only if the recomputed value
	 * is still zero or less. A value of exactly zero takes the display branch and shows 00:00:00.
	 */
	void ShowLockTimeMessage() 
	{
		showtime = lockEndTime - TimeControler.GetCurTime();
		if(showtime == null||	showtime < 0)
		{
			TimeControler.CheckRunMode(false);
			showtime = lockEndTime - TimeControler.GetCurTime();
			if(showtime <= 0)
			{
				TimeControler.ResetForceRunFlag(CydaDor.RUNFLAG_LOCK);
				DoUnlock("Time finish");
			}
		}
		else
		{
			// Trace: 3725000 ms gives 1 hour with 125000 left over, then 2 minutes with 5000 left
			// over, then 5 seconds.
			long hour = showtime /(60 * 60 * 1000);
			showtime = showtime - ((showtime/(60 * 60 * 1000)) * 60 * 1000* 60);
			
			long minite = showtime /(60 * 1000);
			showtime = showtime - ((showtime/(60 * 1000)) * 60 * 1000);
			
			long second = showtime / 1000;
			// The condition is true only for values of 10 or more. Anything smaller gets a leading
			// zero, so the example above reads "01:02:05", and 123 hours would read "123".
			if(hour != 0&& hour / 10 != 0)
				str_hour = String.valueOf(hour);
			else 
				str_hour = "0" + hour;
			if(minite != 0&& minite / 10 != 0)
				str_minite = String.valueOf(minite);
			else 
				str_minite = "0" + minite;
			if(second != 0&& second / 10 != 0)
				str_second = String.valueOf(second);
			else 
				str_second = "0" + second;

			// The labels must be changed on the handler's thread, not on the timer thread.
			mScreenLockCtrl.mHandler.post(new Runnable() {
				@Override
				public void run() {
					tv_remindword.setText("提示语：" + lockMessage);
					tv_remindtime.setText(str_hour + ":" + str_minite + ":" + str_second);
				}
			});
		}
		
	}
}
