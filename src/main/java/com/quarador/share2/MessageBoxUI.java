/*
 * Shows a two-button AlertDialog and reports the choice as 0 for the positive button and 1 for the
 * negative button or a cancel, also confirming or cancelling a WebView JsResult when one was
 * given. PopupMessageBox posts the dialog to the UI thread and blocks its own thread until an
 * answer arrives; MessageBox builds and shows it on the calling thread.
 */
package com.quarador.share2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;

public class MessageBoxUI 
{
	/**
	 * Volatile because the UI thread writes these while the thread waiting in PopupMessageBox
	 * reads them.
	 */
	volatile AlertDialog dlg;
	Activity ownerActivity;
	JsResult result = null;
	volatile int answer = -1;

	public MessageBoxUI(Activity owner, JsResult result){
		ownerActivity = owner;
		this.result = result;
	}
	
    @Override
    protected void finalize() throws Throwable{
    	super.finalize();
    }
    
    /*	for async run and handle result, one thread one call
     * 	-1: unknown
     * 	0: Yes
     * 	1: No
     */ 
    public int PopupMessageBox(final String title
			, final String Message
			, final String ok
			, final String cancel)
    {
    	// Reset here too, so the wait below never sees the previous call's answer.
    	answer = -1;
    	ownerActivity.runOnUiThread(new Runnable() {   
	        public void run() {
	        	answer = -1;
	        	MessageBox(title, Message, ok, cancel);
	        }
        });
    	try 
    	{
			// Polls every 100 ms, so the caller must not be the UI thread, which has to stay free
			// to show the dialog and run its listeners.
			while(dlg == null || answer == -1) {
				Thread.sleep(100);
			}
		} 
    	catch (InterruptedException e) 
    	{
			e.printStackTrace();
			// An interrupt counts as No and cancels the JsResult.
			answer = 1;
			finishResult(1);
		}
    	return answer;
    }
    
	
	public void finishResult(int ret)
	{
		if(result != null) 
		{
			if(ret == 0) result.confirm();
			else result.cancel();
		}
	}
	
	/* for the same thread call */
    public int MessageBox(final String title
    		, final String Message
    		, final String ok
    		, final String cancel)
    {
		AlertDialog.Builder ab = new AlertDialog.Builder(ownerActivity);  
        ab.setTitle(title);  
        ab.setMessage(Message);  
        // An empty label leaves that button out; with both labels empty the dialog closes only by
        // back or an outside tap, both answering 1.
        if(!ok.equalsIgnoreCase(""))
        {
        	ab.setPositiveButton(ok, new DialogInterface.OnClickListener() {  
		        @Override  
		        public void onClick(DialogInterface dialog, int which) {  
		        	finishResult(0);
		        	answer = 0;
		        	dialog.dismiss();  
		        }  
	        });  
        }
        
        if(!cancel.equalsIgnoreCase("")){
        	ab.setNegativeButton(cancel, new DialogInterface.OnClickListener() {  
		        @Override  
		        public void onClick(DialogInterface dialog, int which) {  
		        	finishResult(1);
		        	answer = 1;
		        	dialog.dismiss();  
		        }  
	        });  
        }
        ab.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				finishResult(1);
				answer = 1;
				dialog.dismiss(); 
			}
		});
        
        dlg = ab.create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);

        dlg.show();
        // show() does not block, so this returns answer as it stands before the user has chosen.
        return answer;
    }

}
