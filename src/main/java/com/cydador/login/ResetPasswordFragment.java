/*
 * Password-reset screen on AccountBaseFragment. It uses verifyType 2, the value
 * sendResetPasswordVerify passes to sendSMS. Unlike RegisterFragment, beforRequest returns
 * RequestParams with username, password and verifycode instead of a JSON body. onUpdateText hides
 * the agreement checkbox and the license link, and prefills the phone field.
 */
package com.cydador.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.dalnozo.http.RequestParams;

import com.cydador.common.Md5Utils;
import com.cydador.common.CydaDor;

import org.json.JSONObject;

public class ResetPasswordFragment extends AccountBaseFragment
{
	public ResetPasswordFragment()
	{
		url = "http://app.service.example/AppServer/Account/resetpassword";
		methodType = 1;
		verifyType = 2;
	}
	
	@Override
	public void onUpdateText() 
	{
		title.setText("重置密码");
		commit.setText("确定");
		this.check_deal.setVisibility(View.GONE);
		this.check_deal.setChecked(true);
		readlic.setVisibility(View.GONE);
		
		String phoneNumber = CydaDor.getPhoneNumber();
		// "".endsWith(x) is true only for an empty x. So a stored number such as "13812345678"
		// fills the field and locks it, while an empty one leaves it editable.
		if(!"".endsWith(phoneNumber)){
			row1EditText.setText(phoneNumber);
			row1EditText.setEnabled(false);
		}else{
			row1EditText.setEnabled(true);
		}
	}
	
	@Override
	public Object beforRequest(String phone,String verify,String info1,String info2) 
	{
		if(TextUtils.isEmpty(verify))
		{
			Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
			verifyEditText.requestFocus();
		}
		else
		{
			// The same 6 to 12 character rule as registration, checked on the plain text before
			// hashing.
			if(TextUtils.isEmpty(info1)==false && info1.length()>=6 && info1.length()<=12)
			{
				String s = Md5Utils.encode(info1);
				RequestParams params = new RequestParams();
				params.add("username", phone);
				params.add("password", s);
				params.add("verifycode", verify);
				return params;
			}
			else
			{
				Toast.makeText(context, "密码长度范围6-12", Toast.LENGTH_SHORT).show();
				row2EditText.requestFocus();
			}
		}
		return null;
	}
	
	@Override
	public void onResponse(JSONObject result) 
	{	
		if(result==null)
		{
			Toast.makeText(context, "重置密码失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(result.optInt("error",-1)==0)
			{
				Toast.makeText(context, "密码重置成功", Toast.LENGTH_SHORT).show();
				// On success the reset screen is popped, which returns to whatever pushed it.
				getActivity().getSupportFragmentManager().popBackStack();
			}
			else
			{
				Toast.makeText(context, result.optString("message","出错了！"), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
