/*
 * Shows a draggable floating overlay window that lists timestamped log entries, held in one static
 * instance. Init builds that instance, inflates the overlay and adds it to the WindowManager at
 * once. ShowLog stamps each entry with the time and posts it through a Handler, whose
 * handleMessage appends it to contentList and refreshes the list adapter. Tapping the title hides
 * or shows the list, dragging moves the window, and SwitchShowLog detaches or reattaches the whole
 * overlay.
 */
package com.quaderel.log;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PopupLog {
    
    /**
     * Init creates this only while it is null, so a later Init call with another context is
     * ignored.
     */
    static PopupLog instance = null;
    Context context;
    
    WindowManager mWindowManager;
    LinearLayout mFloatView;
    WindowManager.LayoutParams mLayoutParams;
    
    List<String> contentList = new ArrayList<String>();
    
    ServiceAdpater sadapter ;
    /**
     * Toggled by taps on the title; it decides whether the next tap hides or shows the list.
     */
    boolean logWindowIsShowing= true;
    
    
    /**
     * True while mFloatView is attached to the window manager; it picks add or remove in SwichLog
     * and gates adapter refreshes.
     */
    boolean isADD = false;
    
    /**
     * Shared by every ShowLog call; it gives a 24-hour time such as 14:03:07.
     */
    static SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    
    public static void Init(Context context){
        if(instance == null){
            instance = new PopupLog();
            instance.context = context;
            instance.createView();
        }
        
    }
    
    /**
     * Rows come only from contentList by position; getItem and getItemId return fixed values.
     */
    class ServiceAdpater extends BaseAdapter{

        @Override
        public int getCount() {
            return contentList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one, and inflates service_log_text
            // only otherwise.
            if(convertView == null){
                LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.service_log_text, null);
            }
            if(convertView == null){
                return null;
            }
            
            TextView tv = (TextView) convertView.findViewById(R.id.text);
            if(tv != null){
              
                tv.setText(contentList.get(position));
            }
            
            return convertView;
        }
        
    }
    
    private void createView(){
        mWindowManager  =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        // 获取浮动窗口视图所在布局
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mFloatView = (LinearLayout)mLayoutInflater.inflate(R.layout.service_log, null);
        
        
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.LEFT|Gravity.TOP;
        mLayoutParams.type = LayoutParams.TYPE_PHONE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the overlay.
        mLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager.getDefaultDisplay().getWidth();
        mWindowManager.getDefaultDisplay().getHeight();
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the window
        // starts there.
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        mLayoutParams.width = LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = LayoutParams.WRAP_CONTENT;
        
        final ListView lv_service = (ListView)mFloatView.findViewById(R.id.service_listview);
        TextView tv_service = (TextView)mFloatView.findViewById(R.id.service_title);
        tv_service.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                if(logWindowIsShowing){
                   lv_service.setVisibility(View.GONE);
                    logWindowIsShowing = false;
                }else{
                    lv_service.setVisibility(View.VISIBLE);
                    logWindowIsShowing = true;
                }
            }
        });

       
        // 浮动布局触控方法
        mFloatView.setOnTouchListener(new View.OnTouchListener() {

            // The touch point and window position captured on ACTION_DOWN; each move is measured
            // from them.
            int paramX, paramY, lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    paramX = mLayoutParams.x;
                    paramY = mLayoutParams.y;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Example: down at raw (100,200) with the window at (0,0), then a move to
                    // (130,260), sets x=30 and y=60.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    mLayoutParams.x = paramX + dx;
                    mLayoutParams.y = paramY + dy;
                        
                    // 更新悬浮球控件位置
                    mWindowManager.updateViewLayout(mFloatView, mLayoutParams);

                    break;
                }
                default:
                    break;
                }
                // Returning true consumes the DOWN event, so the MOVE events of the same drag keep
                // arriving here.
                return true;
            }
            
        });
        
        
        sadapter = new ServiceAdpater();
        lv_service.setAdapter(sadapter);
        
        
        mWindowManager.addView(mFloatView, mLayoutParams);
        isADD  = true;

    }
    
    /**
     * Created without a Looper, it runs handleMessage on the looper of the thread that called
     * Init; what 1 marks a log entry.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
      
            super.handleMessage(msg);
            if(msg.what == 1){
                updateServiceLog((String)msg.obj);
            }
        }
    };
    
    public static void ShowLog(String log){
        
        Message msg = new Message();
        msg.what = 1;
        // The entry text is the time, a line break, then the log, e.g. "14:03:07\nstarted".
        msg.obj  = format.format(new Date(System.currentTimeMillis()))+"\n"+log;
        
       
        // Before Init has run, the message is built but never sent, so the entry is lost.
        if(instance != null){
            instance.mHandler.sendMessage(msg);
        }
    }
    
    public static void clearServiceLog(){
        
        if(instance == null || instance.contentList == null){
            return;
        }
        
        // Empties the list by removing from the front until its size is zero.
        while(instance.contentList.size() != 0){
            instance.contentList.remove(0);
        }
        
        // Refreshes the list only while the overlay is attached.
        if(instance.sadapter!= null && instance.isADD)
            instance.sadapter.notifyDataSetChanged();
        
    }
    
    private static void updateServiceLog(String log){
        if(instance != null){
            instance.updateLog(log);
        }
    }
    
    private void updateLog(String log){
        // Drops the oldest entry first once the size exceeds 200: at 201 entries one is removed
        // and one added, so the list stays at 201.
        if(contentList.size() >200){
            contentList.remove(0);
        }
        contentList.add(log);
        // While detached, entries are still stored; only the adapter notification is skipped.
        if(sadapter != null && isADD)
            sadapter.notifyDataSetChanged();
    }
    
    
    public static void SwitchShowLog(){
        if(instance != null){
            instance.SwichLog();
        }
    }
    
    private void SwichLog(){
        // Does nothing if the view and its parameters were never built.
        if(mWindowManager != null && mFloatView != null && mLayoutParams!= null){
            if(isADD){
                // Removing the overlay keeps contentList, so reattaching shows the same entries.
                mWindowManager.removeView(mFloatView);
                isADD = false;
            }else{
                mWindowManager.addView(mFloatView, mLayoutParams);
                isADD = true;
            }
        }
    }
}
