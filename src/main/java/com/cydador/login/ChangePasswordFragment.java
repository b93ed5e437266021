/*
 * Password-change form built on AccountBaseFragment: it reuses the verify field for the old
 * password, checks the inputs locally and sends a GET to the account update endpoint. The typed
 * old password is checked against the stored value before anything is sent, and a successful reply
 * closes the main activity and shows the login screen.
 */
package com.cydador.login;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import cn.dalnozo.http.RequestParams;

import com.cydador.R;
import com.cydador.common.Md5Utils;
import com.cydador.common.CydaDor;
import com.cydador.main.MainActivity;

import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ChangePasswordFragment extends AccountBaseFragment {

	/**
	 * Uses GET (methodType 1), so beforRequest must return RequestParams; verifyType 2 goes to
	 * SMSUtils, though the SMS button is hidden on this screen.
	 */
	public ChangePasswordFragment() {
		url = "http://app.example/XueServer/Account/updateaccount";
		methodType = 1;
		verifyType = 2;
	}

	@Override
	public void onUpdateText() {
		String phoneNumber = CydaDor.getPhoneNumber();
		title.setText("修改密码");

		row1EditText.setText(phoneNumber);
		// The phone number comes from the stored account and cannot be edited here.
		row1EditText.setFocusable(false);
		sendSMS.setVisibility(View.GONE);
		verifyTextView.setText("原始密码");
		verifyEditText.setHint("请输入密码");

		verifyEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
	}

	@Override
	public Object beforRequest(String phone, String verify, String info1, String info2) {

		if (TextUtils.isEmpty(verify)) {
			MainActivity.gMainActivity.toast("原始密码不能为空");
			verifyEditText.requestFocus();
		} else if (TextUtils.isEmpty(info1) || info1.length() < 6 || info1.length() > 12) {
			MainActivity.gMainActivity.toast("密码长度范围6-12");
			row2EditText.requestFocus();
		} else if (TextUtils.isEmpty(info2)) {
			MainActivity.gMainActivity.toast("重复密码不能为空");
			row2EditText.requestFocus();
		} else if (!info1.equals(info2)) {
			MainActivity.gMainActivity.toast("两次输入的密码不一样");
			row2EditText.requestFocus();
		} else {
			// 检查老密码是否正确
			String oldPwd = CydaDor.getPassword();
			// The old password is passed through Md5Utils.encode and must equal
			// CydaDor.getPassword(). The new password is encoded the same way and the verify code
			// is sent empty.
			if (Md5Utils.encode(verify).equals(oldPwd)) {
				RequestParams params = new RequestParams();
				params.add("key", CydaDor.getAccountKey());
				params.add("username", phone);
				params.add("password", Md5Utils.encode(info1));
				params.add("verifycode", "");
				return params;
			} else {
				MainActivity.gMainActivity.toast("原始密码不匹配");
				verifyEditText.requestFocus();
			}

		}
		return null;
	}

	@Override
	public void onResponse(JSONObject result) {
		// A missing error field reads as -1, so only an explicit 0 counts as success.
		int errorCode = result.optInt("error", -1);
		if (errorCode == 0) {
			// 修改密码成功
			MainActivity.gMainActivity.toast("密码已经修改，请重新登陆");
			// Sets checked to true in the userinfo preferences, then finishes the main activity
			// and swaps this fragment for a LoginFragment.
			MainActivity.gMainActivity.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS).edit().putBoolean("checked", true).commit();
			MainActivity.gMainActivity.finish();

			getActivity().getSupportFragmentManager()
					.beginTransaction()
					.remove(this)
					.replace(R.id.account_fragment, new LoginFragment())
					.commit();
		} else {
			String message = result.optString("message");
			MainActivity.gMainActivity.toast(message);
		}
	}
}
