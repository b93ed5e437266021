/*
 * Reads an SMS gateway's XML reply with a pull parser into a ReturnSms. The object is created at
 * START_DOCUMENT, and each START_TAG whose name matches one of five tags fills the field for that
 * tag, wherever it sits in the tree. Any exception is printed and ends the parse. The caller then
 * gets the fields read so far, or null if the document never started.
 */
package com.cydador.login;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ReturnSms 
{
	public boolean returnstatus;
	public String message;
	public float remainpoint;
	public String  taskId;		//计费批次号
	public int successCounts;	//成功条数
	public static ReturnSms parser(InputStream inputStream)
	{
		ReturnSms returnSms=null;
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
        
        try {
            parser.setInput(inputStream, "UTF-8");   //设置输入流 并指明编码方式  
            int eventType = parser.getEventType();  
              
            
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {  
                switch (eventType) 
                {  
	                case XmlPullParser.START_DOCUMENT:  
	                	// Created here so that every START_TAG handled below has an object to
	                	// fill.
	                	returnSms = new ReturnSms();  
	                    break;  
	                case XmlPullParser.START_TAG:  
	                    String name = parser.getName();  
	                    if("returnstatus".equals(name))
	                    {  
	                    	// Any text other than "Success", compared ignoring case, gives false.
	                    	returnSms.returnstatus="Success".equalsIgnoreCase(parser.nextText())?true:false;
	                    }  
	                    else if("message".equals(name))
	                    {  
	                    	returnSms.message=parser.nextText();
	                    } 
	                    else if("remainpoint".equals(name))
	                    {  
	                    	// Trimmed before parsing; a non-numeric value throws, which stops the
	                    	// parse with the earlier fields kept.
	                    	returnSms.remainpoint=Float.parseFloat(parser.nextText().trim());
	                    } 
	                    else if("taskID".equals(name))
	                    {  
	                    	returnSms.taskId=parser.nextText();
	                    } 
	                    else if("successCounts".equals(name))
	                    {  
	                    	returnSms.successCounts=Integer.parseInt(parser.nextText().trim());;
	                    }  
	                    break;  
                }  
                
                // next() moves past the text already consumed by nextText().
                eventType = parser.next();  
            }  
        } catch (Exception e) 
        { 
            e.printStackTrace();  
        }  
        
		return returnSms;
	}
}
