/*
 * Phone-number change form: it uses its own layout in place of the base one, fills in the stored
 * number as read-only and sends the SMS code to that number. On commit it checks that the current
 * number still matches the stored one and that a code and a valid new number were entered, then
 * sends them as a GET to the account update endpoint. The new number waits in args until the reply
 * arrives; on success it is written to the userinfo preferences and the screen is closed.
 */
package com.cydador.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalnozo.http.RequestParams;

import com.cydador.R;
import com.cydador.common.CydaDor;
import com.cydador.main.MainActivity;

import org.json.JSONObject;

/**
 * 修改手机号码
 * 
 */
public class ChangePhoneNubmerFragment extends AccountBaseFragment {

	/**
	 * Uses GET, so beforRequest returns RequestParams; verifyType 3 is the value handed to
	 * SMSUtils when the code is requested.
	 */
	public ChangePhoneNubmerFragment() {
		url = "http://app.example/XueServer/Account/updateaccount";
		methodType = 1;
		verifyType = 3;
	}

	public final static String TAG = ChangePhoneNubmerFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_change_phonenumber, null);
		row1EditText = (EditText) view.findViewById(R.id.phoneNumberEditText);
		row1EditText.setText(CydaDor.getPhoneNumber());
		row1EditText.setEnabled(false);
		row2EditText = (EditText) view.findViewById(R.id.new_phone_EditText);
		verifyEditText = (EditText) view.findViewById(R.id.verifyEditText);
		sendSMS = (TextView) view.findViewById(R.id.sendSMS);
		sendSMS.setOnClickListener(this);
		commit = (Button) view.findViewById(R.id.button_commit);
		cancel = (RelativeLayout) view.findViewById(R.id.button_cancel);
		commit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		return view;
	}

	@Override
	public void onUpdateText() {
	}

	@Override
	public void onClick(View v) {
		// Unlike the base handler, this path skips the agreement checkbox.
		if (v == commit) {
			String number = row1EditText.getText().toString();
			if (CydaDor.likePhoneNumber(number)) {
				String verifyString = verifyEditText.getText().toString();
				String info1 = row2EditText.getText().toString();
				Object content = beforRequest(number, verifyString, info1, null);
				if (content != null)
					request(content);
			} else {
				Toast.makeText(context, "手机号不正确", Toast.LENGTH_SHORT).show();
				row1EditText.requestFocus();
			}
		} else if (v == cancel) {

		} else if (v == sendSMS) {
			// The code goes to the current stored number, not to the new one.
			String number = row1EditText.getText().toString();
			sendVerify(number);
		}
	}

	@Override
	public Object beforRequest(String phone, String verify, String info1, String info2) {
		// The current number has to equal the stored one, so the read-only field also serves as a
		// check.
		if (phone.equals(CydaDor.getPhoneNumber())) {
			if (TextUtils.isEmpty(verify)) {
				Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
				verifyEditText.requestFocus();
			} else if (TextUtils.isEmpty(info1)) {
				Toast.makeText(context, "新手机号不能为空", Toast.LENGTH_SHORT).show();
				row2EditText.requestFocus();
			} else {
				if (CydaDor.likePhoneNumber(info1)) {

					RequestParams params = new RequestParams();
					params.add("key", CydaDor.getAccountKey());
					params.add("username", info1);
					params.add("password", "");
					params.add("verifycode", verify);

					// Kept for onResponse, which needs the new number after the request comes
					// back.
					args.put("phoneNumber", info1);
					return params;
				} else {
					Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
					row2EditText.requestFocus();
				}
			}
		} else {
			Toast.makeText(context, "原始手机号不正确", Toast.LENGTH_SHORT).show();
			row1EditText.requestFocus();
		}
		return null;
	}

	@Override
	public void onResponse(JSONObject result) {
		// Only an explicit error of 0 counts as success, because a missing field reads as -1.
		int errorCode = result.optInt("error", -1);
		if (errorCode == 0) {
			String newPhoneNumber = args.get("phoneNumber");
			SharedPreferences pre = MainActivity.gMainActivity.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
			Editor edit = pre.edit();
			edit.putString("phone_number", newPhoneNumber);
			edit.commit();
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			// If an entry was popped, a second pop is queued as well; when there is no back stack
			// the activity finishes.
			if (fragmentManager.popBackStackImmediate()) {
				fragmentManager.popBackStack();
			} else {
				getActivity().finish();
			}

		} else {
			MainActivity.gMainActivity.toast(result.optString("message"));
		}
	}
}
