/*
 * Asks the server to text a verification code to a phone number. sendSMS posts a JSON body of user
 * and type through HttpUtils.postString and reads the response it returns. It returns true only
 * for HTTP 200 with an "error" of "0", and logs every other outcome before returning false. The
 * three wrappers fix the type: 1 for register, 2 for password reset and 3 for account reset.
 */
package com.cydador.login;

import cn.dalnozo.http.HttpUtils;

import com.cydador.common.CustomLog;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SMSUtils 
{
	public final static String TAG="SMSUtils";
	public static boolean sendSMS(String phoneNumber, int type)
	{
		HttpResponse res;
		try 
		{
			JSONObject jsonObj = new JSONObject();
			jsonObj.putOpt("user", phoneNumber);
			// The type is sent as a string, so 2 becomes "2".
			jsonObj.putOpt("type", String.valueOf(type));
			res = HttpUtils.postString("http://app.service.example/AppServer/Account/SendSMSCode", jsonObj.toString(), "application/json",null,null);
			
			int statusCode = res.getStatusLine().getStatusCode();
			
			if (200 == statusCode)
			{
				String json = EntityUtils.toString(res.getEntity());
				JSONObject jsonObject= new JSONObject(json);
				// A missing "error" field throws a JSONException, which is caught below and yields
				// false.
				String error = jsonObject.getString("error");
				if("0".equals(error))
				{
					return true;
				}
				else
				{
					CustomLog.e(TAG, " error\u72b6\ufffd?\u7801\uff1a" + error);
				}
			}
			else
			{
				CustomLog.e(TAG, "\u72b6\ufffd?\u7801\uff1a"+statusCode);
			}
		}
		catch (IOException e)
		{
			CustomLog.e(TAG, "IOException\ufffd"+e.getMessage());
			e.printStackTrace();
		} 
		catch (JSONException e) 
		{
			CustomLog.e(TAG, "JSONException"+e.getMessage());
			e.printStackTrace();
		}
		
		// Every failure path, whether a status, a server error or an exception, ends here with
		// false.
		return false;
	}
	
	public static boolean sendRegisterVerify(String phoneNumber)
	{
		return sendSMS(phoneNumber, 1);
	}
	
	public static boolean sendResetPasswordVerify(String phoneNumber)
	{
		return sendSMS(phoneNumber, 2);
	}
	
	public static boolean sendResetAccountVerify(String phoneNumber)
	{
		return sendSMS(phoneNumber, 3);
	}
}
