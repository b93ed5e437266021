/*
 * Registration screen built on AccountBaseFragment. beforRequest turns the form into a JSON body
 * with the MD5-hashed password, or returns null after a toast. onResponse stores the new account
 * key and credentials in "userinfo", then calls bindDevice with mode 1. That reads the key back
 * from preferences and, when the bind succeeds, saves the terminal key and moves on to
 * UserGuideFragment.
 */
package com.cydador.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cydador.R;
import com.cydador.common.CustomLog;
import com.cydador.common.Md5Utils;
import com.cydador.common.CydaDor;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterFragment extends AccountBaseFragment
{
	public RegisterFragment()
	{
		url = "http://app.service.example/AppServer/Account/Register";
		// 1 is the same type that SMSUtils.sendRegisterVerify passes to sendSMS.
		verifyType = 1;
	}
	
	@Override
	public void onUpdateText() 
	{
		title.setText("注册");
	}
	
	/**
	 * Filled only when a body is built successfully; onResponse later saves these exact values.
	 */
	String user;
	String pass;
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
			// The length of the plain password is checked before hashing, inclusive at both ends:
			// "abc12" (5) is rejected, "abc123" (6) is accepted.
			if(TextUtils.isEmpty(info1)==false && info1.length()>=6 && info1.length()<=12)
			{
				try 
				{
					String s = Md5Utils.encode(info1);
					JSONObject json = new JSONObject();
					json.put("user", phone);
					json.put("pass", s);
					json.put("verifycode", verify);
					user = phone;
					pass = s;
					return json;
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				Toast.makeText(context, "密码长度范围6-12", Toast.LENGTH_SHORT).show();
				row2EditText.requestFocus();
			}
		}
		
		// Null is returned on every rejected input and on a JSONException.
		return null;
	}
	
	@Override
	public void onResponse(JSONObject result) 
	{
		// A null result is shown to the user as a network failure.
		if(result==null)
		{
			Toast.makeText(context, "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// optInt falls back to -1, so a missing "error" counts as a failure; a string "0" is
			// converted and counts as success.
			if(result.optInt("error",-1)==0)
			{
				try {
					String keyString = result.getString("key");
				
					SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor edit = sp.edit();
					
					edit.putString("AccountKey", keyString);
					edit.putString("phone_number", user);
					edit.putString("passwd", pass);
					// Registration always turns on password remembering, whatever the login
					// checkbox showed.
					edit.putBoolean("rememberPwd", true);
					edit.putBoolean("checked", true);
					
					edit.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Must follow the commit above, because bindDevice reads "AccountKey" back from
				// the same preferences.
				bindDevice(android.os.Build.MODEL, 1);
			}
			else
			{
				String message = result.optString("message");
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Pops the login entry pushed before this screen, then puts the guide in the container without
	 * a new back-stack entry.
	 */
	void GotoUserGuide()
	{
		getFragmentManager().popBackStack();
		getFragmentManager().beginTransaction().replace(R.id.account_fragment, new UserGuideFragment()).commit();
	}
	
	public void bindDevice(String deviceNickName, int mode) 
	{
		String deviceid = CydaDor.getDeviceId();
		JSONObject json = new JSONObject();  
        try {  
            json.put("mode",""+mode);
            json.put("type", "2"); 
            json.put("deviceid", deviceid); 
            json.put("devicename", android.os.Build.MODEL);  
            json.put("nickname", android.os.Build.MODEL); 
        } catch (JSONException e) {  
        	CustomLog.e("BindDeviceFragment", "生成JSON出错", e);  
        	return;
        } 

		SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
		// Falls back to an empty key when none has been saved.
		String keyString = sp.getString("AccountKey", "");
		AsyncHttpClient client = new AsyncHttpClient();
        HttpEntity entity = null;
		try {
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e2) {
			CustomLog.e("BindDeviceFragment", "生成HttpEntity出错", e2);  
			return;
		}
        client.post(context,"http://app.service.example/AppServer/User/Bind?key="+keyString, entity,"application/json", new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] data) 
			{
				String response = new String(data);
				try 
				{
					JSONObject json = new JSONObject(response);
					String error = json.getString("error");
					if("0".equals(error))
					{
						// required field; a missing value fails the bind
						json.getLong("sTime");
						SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
						SharedPreferences.Editor edit = sp.edit();
						// Only the bind results are written here; the credentials were committed
						// in onResponse.
						edit.putString("TerminalKey", json.getString("key"));
						edit.putInt("mode", mode);
						edit.putString("devicenickname", deviceNickName);
						edit.commit();
						
						GotoUserGuide();
					}
					else
					{
						Toast.makeText(context,json.getString("message")+"("+json.getString("error")+")", Toast.LENGTH_SHORT).show();
					}
				} 
				catch (JSONException e) 
				{
					CustomLog.e("BindDeviceFragment=>bindDevice", "JOSN异常", e);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] data, Throwable tr)
			{
				// Failures are only logged, so the user gets no message.
				CustomLog.e("BindDeviceFragment=>bindDevice", "code:"+statusCode, tr);
			}
		});
	}
}
