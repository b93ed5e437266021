/*
 * Base screen for the phone-based account forms: it inflates a shared layout, wires its buttons to
 * onClick and lets each subclass relabel it through onUpdateText. On commit it checks the phone
 * number and the agreement box, asks the subclass for a request body with beforRequest, sends it
 * to url on an AsyncTask according to methodType, and hands the parsed JSON to onResponse. Asking
 * for an SMS code starts a 60-second countdown on the main-thread Handler while SMSUtils runs on a
 * background thread.
 */
package com.cydador.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalnozo.http.HttpUtils;
import cn.dalnozo.http.RequestParams;

import com.cydador.R;
import com.cydador.common.CydaDor;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class AccountBaseFragment extends Fragment implements View.OnClickListener {

	TextView title;
	EditText row1EditText;
	EditText row2EditText;
	TextView sendSMS;
	TextView verifyTextView;
	EditText verifyEditText;
	Button commit;
	RelativeLayout cancel;
	CheckBox check_deal;
	View readlic;

	Handler handler;

	/**
	 * Endpoint used by request(); subclasses set it in their constructors.
	 */
	String url = null;

	/**
	 * 0 sends beforRequest's result as a JSON POST body through toString(); any other value sends
	 * it as a GET, with the object cast to RequestParams.
	 */
	int methodType = 0;

	/**
	 * Passed unchanged to SMSUtils.sendSMS; subclasses choose the value in their constructors.
	 */
	int verifyType;

	Activity context;

	/**
	 * Seconds left on the resend countdown; changeStatus decrements it and puts it back to 60 once
	 * it runs out.
	 */
	int time = 60;

	/**
	 * Set while a request is running, so further commit taps are ignored until onPostExecute
	 * clears it.
	 */
	public boolean inProgress;

	/**
	 * Scratch values a subclass stores in beforRequest and reads back in onResponse, since the two
	 * run at different times.
	 */
	final Map<String, String> args = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate on the main thread, so every runnable that changeStatus posts
		// updates the views on the UI thread.
		handler = new Handler();
	}

	/**
	 * Each run shows the remaining seconds, decrements time and reposts itself one second later,
	 * with the resend button and phone field disabled. Once time is below 1 it restores the label,
	 * re-enables both and resets time to 60, so starting from 60 gives 60 ticks before the button
	 * works again.
	 */
	public void changeStatus() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (time >= 1) {
					sendSMS.setText("重发验证码(" + time + ")");
					time--;
					sendSMS.setClickable(false);
					sendSMS.setTextColor(context.getResources().getColor(R.color.white));
					handler.postDelayed(this, 1000);
					row1EditText.setEnabled(false);
				} else {
					sendSMS.setText("获取短信验证码");
					sendSMS.setTextColor(context.getResources().getColor(R.color.white));
					sendSMS.setClickable(true);
					handler.removeCallbacks(this);
					row1EditText.setEnabled(true);
					time = 60;
				}
			}
		});
	}

	/**
	 * The countdown is posted before the number is checked. The runnable only runs after this
	 * click handler returns, so setting time to 0 for an empty number makes its first run take the
	 * reset branch at once.
	 */
	protected void sendVerify(final String number) {
		changeStatus();

		if (TextUtils.isEmpty(number)) {
			time = 0;
			Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Runs off the main thread so the network call does not block the UI; no result is
			// reported back.
			new Thread() {
				public void run() {
					SMSUtils.sendSMS(number, verifyType);
				}
			}.start();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment_base, null);

		title = (TextView) view.findViewById(R.id.tv_title);
		row1EditText = (EditText) view.findViewById(R.id.row1EditText);
		row2EditText = (EditText) view.findViewById(R.id.row2EditText);
		sendSMS = (TextView) view.findViewById(R.id.sendSMS);
		verifyTextView = (TextView) view.findViewById(R.id.verifyTextView);
		verifyEditText = (EditText) view.findViewById(R.id.verifyEditText);
		commit = (Button) view.findViewById(R.id.button_commit);
		cancel = (RelativeLayout) view.findViewById(R.id.regist_back);
		check_deal = (CheckBox) view.findViewById(R.id.checkbox_deal);
		check_deal.setVisibility(View.VISIBLE);
		readlic = view.findViewById(R.id.read_lic);
		readlic.setVisibility(View.VISIBLE);

		// Called after every view has been looked up, so the subclass changes labels, hints and
		// visibility on real views.
		onUpdateText();

		sendSMS.setOnClickListener(this);
		cancel.setOnClickListener(this);
		commit.setOnClickListener(this);
		readlic.setOnClickListener(this);
		return view;
	}

	public abstract void onUpdateText();

	/**
	 * Returns the body to send, or null to stop after the subclass has shown its own message; its
	 * type has to match methodType.
	 */
	public abstract Object beforRequest(String phone, String verify, String info1, String info2);

	/**
	 * Runs on the main thread with the parsed body, or with null when the status is not 200 or the
	 * call or the parsing threw.
	 */
	public abstract void onResponse(JSONObject result);

	public void request(Object content) {
		if (!inProgress) {
			inProgress = true;
			commit.setClickable(false);
			new AsyncTask<Object, Void, JSONObject>() {

				@Override
				protected JSONObject doInBackground(Object... params) {
					try {
						HttpResponse response = null;
						if (methodType == 0) {
							response = HttpUtils.postString(url, params[0].toString(), "application/json", null, null);
						} else {
							// A body that is not a RequestParams makes this cast throw, and the
							// catch below turns that into a null result.
							response = HttpUtils.get(url, (RequestParams) params[0], null);
						}
						if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
							String responseText = EntityUtils.toString(response.getEntity());
							return new JSONObject(responseText);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(JSONObject result) {
					// Cleared before onResponse runs, so a subclass can start a new request from
					// its handler without the guard blocking it.
					inProgress = false;
					commit.setClickable(true);
					AccountBaseFragment.this.onResponse(result);
					super.onPostExecute(result);
				}

			}.execute(content);
		}
	}

	@Override
	public void onClick(View v) {
		// Both the SMS path and the commit path require CydaDor.likePhoneNumber to accept the
		// number; a rejected number only shows a toast and refocuses the field.
		if (v == sendSMS) {
			String number = row1EditText.getText().toString();
			if (CydaDor.likePhoneNumber(number)) {
				sendVerify(number);
			} else {
				Toast.makeText(context, "手机号不正确", Toast.LENGTH_SHORT).show();
				row1EditText.requestFocus();
			}
		} else if (v == cancel) {
			// When there is no back stack entry to pop, the whole activity is closed instead.
			if (!getFragmentManager().popBackStackImmediate()) 
				getActivity().finish();;
		} else if (v== readlic){
			// The license screen replaces the account container and goes onto the back stack, so
			// popping it brings this form back.
			getFragmentManager().beginTransaction().addToBackStack(RegisterFragment.class.getName()).replace(R.id.account_fragment, new ReadLicenseFragment()).commit();
		}else if (v == commit) {
			String number = row1EditText.getText().toString();
			if(check_deal.isChecked()){
				if (CydaDor.likePhoneNumber(number)) {
					String verifyString = verifyEditText.getText().toString();
					String info1 = row2EditText.getText().toString();
					// The second info value is always empty on this path.
					String info2 = "";
	
					// A null body means the subclass rejected the input, so nothing is sent.
					Object content = beforRequest(number, verifyString, info1, info2);
					if (content != null)
						request(content);
				} else {
					Toast.makeText(context, "手机号不正确", Toast.LENGTH_SHORT).show();
					row1EditText.requestFocus();
				}
			} else{
				Toast.makeText(context, "请同意用户协议", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Logs the activity's back stack size, then each entry's name, under the Fragment tag.
	 */
	void Debug_DumpBackStack() {
		int num = getActivity().getSupportFragmentManager().getBackStackEntryCount();
		String numString = "++++++++++++++++++++++++++++++++++Fragment回退栈数量：" + num;
		Log.d("Fragment", numString);
		for (int i = 0; i < num; i++) {
			Log.d("Fragment", getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getName());
		}
	}
}
