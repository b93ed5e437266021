/*
 * Runs a named background thread with its own looper and a handler bound to that looper. Messages
 * sent through SendMessage or getHandler are delivered on that thread to DoCheckMessage, which
 * subclasses override. The thread starts in the constructor, so the handler is ready as soon as an
 * instance exists. Stop empties the queue and ends the looper.
 */
package com.quaderel.stickreceiver;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class MyHandlerThread extends HandlerThread{
    /**
     * Shared by all instances and pre-incremented, so the threads are named HandlerThread1,
     * HandlerThread2 and so on.
     */
    static int iNo = 0;
    private Handler mHandler;
    /**
     * Field initializers run before the constructor body, so initBackThread already sees this
     * instance here.
     */
    HandlerThread mThread = this;

    public MyHandlerThread()
    {
        super("HandlerThread" + ++iNo);
        this.initBackThread();
    }

    void initBackThread()
    {
        // The thread must start first, because getLooper waits until this thread's looper is
        // prepared and the handler is bound to that looper.
        this.mThread.start();
        //在本线程的 Looper 上创建 Handler，消息交给 DoCheckMessage 处理
        this.mHandler = new Handler(this.mThread.getLooper()){
            @Override public void handleMessage(Message msg) {
                DoCheckMessage(msg.what, msg);
            }
        };
    }

    public void Stop()
    {
        if (mThread != null)
        {
            // Pending messages are dropped before quitting. Afterwards SendMessage does nothing
            // because mHandler is null, and a second Stop is skipped.
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;

            this.mThread.quit();
            this.mThread = null;
        }
    }

    /**
     * Hook that runs on the background thread for each message, with stage holding the message's
     * what value; it is empty here.
     */
    protected void DoCheckMessage(int stage, Message msg)
    {
    }


    public void SendMessage(int stage)
    {
        // 发送个消息，让handler开始执行
        if (this.mHandler != null) {
            this.mHandler.sendEmptyMessage(stage);
        }
    }

    public Handler getHandler()
    {
        return this.mHandler;
    }
}
