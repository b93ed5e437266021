/*
 * Runs a background-priority HandlerThread and keeps a Handler bound to its looper, so work posted
 * to handler runs off the main thread.
 */
package com.quarador.share2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class KHandlerThread {
	protected Handler handler;

	public void Init(){
		HandlerThread ht = new HandlerThread("work thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
		ht.start();
		handler = new WorkThreadHanlder(ht.getLooper());
	}

	public final class WorkThreadHanlder extends Handler {

		public WorkThreadHanlder(Looper looper)
		{
			super(looper);
		}

		/**
		 * Sent messages are ignored here; Runnables posted to handler still run on the worker
		 * thread.
		 */
		@Override
		public void handleMessage(Message msg)
		{
		}
	}
}
