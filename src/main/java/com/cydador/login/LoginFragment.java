/*
 * Runs the phone-and-password login screen and the device bind that can follow it. checkAccount
 * validates the inputs and posts the MD5-hashed password as JSON. When the server answers error
 * "0", the fragment either saves the credentials and opens DevicePolicyActivity, or first calls
 * bindDevice. The sign-in button is disabled and WaitDialog is shown for the whole request, and
 * each async callback path undoes this. Every path reads and writes the "userinfo" preferences
 * that RegisterFragment also writes.
 */
package com.cydador.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xbrowser.OnMyEventListener;
import com.quaderel.parent.WaitDialog;
import com.cydador.R;
import com.cydador.common.CustomLog;
import com.cydador.common.Md5Utils;
import com.cydador.common.CydaDor;
import com.cydador.main.DevicePolicyActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements OnMyEventListener
{
	EditText phoneNumber,password;
	View signin,noAccount,forgetPassword;
	RelativeLayout cancel;
	CheckBox rememberPwd;
	/**
	 * One listener serves all buttons and picks the action by comparing the clicked view with the
	 * stored fields by reference.
	 */
	View.OnClickListener listener;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Built in onCreate so it already exists when onCreateView attaches it to the inflated
		// buttons.
		listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(v==signin)
				{
					checkAccount();
				}
				else if(v==noAccount)
				{
					// Adding to the back stack lets the pushed fragment's back handling return
					// here instead of closing the activity.
					getFragmentManager().beginTransaction().addToBackStack(LoginFragment.class.getName()).replace(R.id.account_fragment, new RegisterFragment()).commit();
				}
				else if(v==forgetPassword)
				{
					getFragmentManager().beginTransaction().addToBackStack(LoginFragment.class.getName()).replace(R.id.account_fragment, new ResetPasswordFragment()).commit();
				}
				else if(v==cancel)
				{
					// popBackStackImmediate returns false when the stack is empty, and only then
					// is the host activity closed.
					if(!getFragmentManager().popBackStackImmediate())
					{
						getActivity().finish();
					}
				}
			}
		};
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept from onAttach because onCreateView and the HTTP callbacks use it after the fragment
		// is created.
		context = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.login_login, null);

		phoneNumber = (EditText)view.findViewById(R.id.parent_phone);
		password = (EditText)view.findViewById(R.id.login_passwd);
		
		signin = view.findViewById(R.id.button_signin);
		noAccount = view.findViewById(R.id.noAccount);
		forgetPassword = view.findViewById(R.id.button_forget);
		rememberPwd = (CheckBox)view.findViewById(R.id.rememberPwd);
		
		
		// MODE_MULTI_PROCESS reads the same "userinfo" file that the login, bind and register
		// paths write.
		SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
		// Defaults to checked when no choice has been stored yet.
		rememberPwd.setChecked(sp.getBoolean("rememberPwd", true));
		String phoneString = sp.getString("phone_number", null);
		// The phone field is filled only after a login or register has saved a number, and focus
		// then skips to the password.
		if(phoneString!=null)
		{
			phoneNumber.setText(phoneString);
			password.requestFocus();
		}
		
		signin.setOnClickListener(listener);
		noAccount.setOnClickListener(listener);
		forgetPassword.setOnClickListener(listener);
		
		return view;
	}
	
	/**
	 * Validates the form, then logs in asynchronously. The outcome arrives later in onSuccess or
	 * onFailure, or in bindDevice's callbacks.
	 */
	public void checkAccount()
	{	
		String phone = phoneNumber.getText().toString();
		String passwd = password.getText().toString();
		
		if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(passwd))
		{
			// Accepts 11 digits starting with 1, with an optional "+86" or "86" before them. For
			// example "13812345678" and "+8613812345678" pass, while "23812345678" and
			// "1381234567" are rejected.
			if(!phone.matches("^((\\+86)|(86))?(1)\\d{10}$"))
			{
				Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show(); 
				
				return;
			}	
				
			// Disabled here to block a second login while this one is in flight. Each callback and
			// the catch below enable it again.
			signin.setClickable(false);
			WaitDialog.ShowWait2();
			AsyncHttpClient client = new AsyncHttpClient();
	        JSONObject json = new JSONObject();
	        // The same hash is sent to the server and later stored as "passwd", so the plain
	        // password is never saved.
	        String passd = Md5Utils.encode(passwd);
	        try 
	        {
	        	json.put("user", phone);
			    json.put("pass", passd);
			    HttpEntity entity = new StringEntity(json.toString(),"utf-8");
	        	client.post(context,"http://app.service.example/AppServer/Account/Login", entity,"application/json", new AsyncHttpResponseHandler()
	        	{
					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] data) 
					{
						signin.setClickable(true);
						
						// Only status 200 is parsed; any other success code is reported as a
						// network failure.
						if(statusCode==200)
						{
							JSONObject json;
							try {
								json = new JSONObject(new String(data));
								Log.e("login", json.optString("error"));
								// getString throws when "error" is missing, and that lands in the
								// catch below as a data error.
								String error = json.getString("error");
								if("0".equals(error))
								{
									String keyString = json.getString("key");
									SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
									String lastPhone = sp.getString("phone_number", "");
									
									// The bind step is skipped only when the number matches the
									// last saved one and a terminal key already exists. A new
									// number or a missing key goes through bindDevice with mode 2.
									if(lastPhone.equals(phone) && CydaDor.getTerminalKey()!=null)
									{
										SharedPreferences.Editor edit = sp.edit();
										
										edit.putString("AccountKey", keyString);
										edit.putString("phone_number", phone);
										edit.putString("passwd", passd);
										edit.putBoolean("rememberPwd", rememberPwd.isChecked());
										edit.putBoolean("checked", true);
										
										edit.commit();

										OnLoginSuccess_StartMain();
									}
									else
									{
										//绑定
										bindDevice(Build.MODEL, 2 ,keyString, phone, passd);
									}
								}
								else {
									// On the success path the dialog stays up until
									// OnLoginSuccess_StartMain or bindDevice's callback hides it.
									WaitDialog.HideWait();
									Toast.makeText(context, json.optString("message", "未知错误"), Toast.LENGTH_SHORT).show();
								}
							}
							catch(Exception e)
							{
								WaitDialog.HideWait();
								Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
								
								CustomLog.e("LoginFragment", "JSON异常", e);
							}
						}
						else
						{
							WaitDialog.HideWait();
							Toast.makeText(context, "登陆失败(1)，请检查网络", Toast.LENGTH_SHORT).show(); 

							CustomLog.e("LoginFragment", "登陆异常(" + statusCode + ")");
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,byte[] data, Throwable tr)
					{
						signin.setClickable(true);
						
						WaitDialog.HideWait();
						Toast.makeText(context, "登陆失败，请检查网络", Toast.LENGTH_SHORT).show(); 

						CustomLog.e("LoginFragment", "登陆异常(" + statusCode + ")", tr);
					}
				});
	        }
	        catch(Exception e)
	        {
	        	// Reached only when building the body fails before any request goes out, so no
	        	// callback will enable the button.
	        	signin.setClickable(true);
	        	
	        	WaitDialog.HideWait();
	        	
	        	CustomLog.e("LoginFragment", "", e);
	        }
		}
		else
		{
			Toast.makeText(context, "手机号、密码不能为空", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Registers this device under the account key returned by login, passing the key in the query
	 * string. On error "0" it stores the login credentials together with the terminal key, mode
	 * and nickname in one commit, then opens the main screen. The JSON body always carries
	 * Build.MODEL as devicename and nickname, while deviceNickName is only saved locally.
	 */
	public void bindDevice(String deviceNickName, int mode, final String keyString, final String phone, final String password)
	{   
		String deviceid = CydaDor.getDeviceId();
		
		
		JSONObject json = new JSONObject();  
        try {  
            json.put("mode", ""+mode); 
            json.put("type", "2"); 
            json.put("deviceid", deviceid); 
            json.put("devicename", Build.MODEL);  
            json.put("nickname", Build.MODEL); 
        } catch (JSONException e) {  
        	CustomLog.e("BindDeviceFragment", "生成JSON出错", e);  
        } 

        AsyncHttpClient client = new AsyncHttpClient();
        HttpEntity entity = null;
		try {
			entity = new StringEntity(json.toString(),"utf-8");
		} catch (UnsupportedEncodingException e2) {
			CustomLog.e("BindDeviceFragment", "生成HttpEntity出错", e2);  
		}
        client.post(context,"http://app.service.example/AppServer/User/Bind?key="+keyString, entity,"application/json", new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] data) 
			{
				// Hidden first so that every outcome, including a parse error, closes the dialog.
				WaitDialog.HideWait();
				
				String response = new String(data);
				
				try 
				{
					JSONObject json = new JSONObject(response);
					Log.e("json", json.optString("error"));
					String error = json.getString("error");
					if("0".equals(error))
					{
						SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("AccountKey", keyString);
						edit.putString("phone_number", phone);
						edit.putString("passwd", password);
						edit.putBoolean("rememberPwd", rememberPwd.isChecked());
						edit.putBoolean("checked", true);
						edit.putString("TerminalKey", json.getString("key"));
						edit.putInt("mode", mode);
						edit.putString("devicenickname", deviceNickName);
						// kidsName is optional; when it is missing, only the stack trace is
						// printed and the other values are still committed.
						try 
						{
							String childName = json.getString("kidsName");
							edit.putString("deviceChildName", childName);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						edit.commit();
						OnLoginSuccess_StartMain();
					}
					else
					{
						// On a server error the button is enabled again so the user can retry.
						signin.setClickable(true);
						Toast.makeText(context,json.getString("message")+"("+json.getString("error")+")", Toast.LENGTH_SHORT).show();
					}
				} 
				catch (JSONException e) 
				{
					signin.setClickable(true);
					Toast.makeText(context, "数据错误,绑定设备失败!", Toast.LENGTH_SHORT).show();
					CustomLog.e("BindDeviceFragment=>bindDevice", "JOSN异常", e);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] data, Throwable tr)
			{
				WaitDialog.HideWait();

				signin.setClickable(true);
				
				Toast.makeText(context, "登录失败,请稍后重试!", Toast.LENGTH_SHORT).show();
				CustomLog.e("BindDeviceFragment=>bindDevice", "code:"+statusCode, tr);
			}
		});
	}

	@Override
	public void OnEvent(int event, int error, Object data)
	{
		// Listener callback; the dialog and button are always reset, and only error 0 continues
		// into the main screen.
		WaitDialog.HideWait();
		signin.setClickable(true);
		
		if(error==0)
		{
			OnLoginSuccess_StartMain();
		}
	}


	/**
	 * Finishing the host after starting DevicePolicyActivity keeps Back from returning to the
	 * login screen.
	 */
	void OnLoginSuccess_StartMain()
	{
		WaitDialog.HideWait();
		Intent intent = new Intent(getActivity(), DevicePolicyActivity.class);
		startActivity(intent);
		getActivity().finish();
	}
}
