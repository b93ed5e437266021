/*
 * Measures how long each key stays current, using the monotonic SystemClock.elapsedRealtime, and
 * keeps a daily total in SharedPreferences. StartCalcUseTime switches keys through
 * FinishCalcUseTime, which closes the running segment via StoreUseTimeToDB and arms the next one.
 * SaveToDB flushes the running segment without switching keys. lastBeginTime is the shared clock
 * state: a negative value means no segment is running, otherwise it marks the start of the unsaved
 * part. Subclasses receive each closed segment through SaveUseTimeToDB.
 */
package com.quaderel.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.quarador.share.KUtil;
import com.quarador.share.TimeUtil;
import com.quaderel.control.TimeControler;
import com.cydador.common.CustomLog;

public class BaseUseTime {

    /**
     * Describes the current key. Reset also writes the outer lastBeginTime, so clearing it stops
     * the clock.
     */
    public class TimeInfo {
        public String curKeyString;
        public String curValString;
        public long curUseTime;
        public long prePartTime;
        /**
         * True until the first save for a key, so a subclass counts one use per key switch.
         */
        public boolean blAddTimes;
        public int mode;
        /**
         * Elapsed-realtime mark of when the current key became active; unlike lastBeginTime, it
         * does not move on intermediate saves.
         */
        public long realBeginTime;

        public TimeInfo() {
            this.Reset();
        }

        public void Reset() {
            lastBeginTime = -1;
            realBeginTime = -1;
            curKeyString = "";
            curValString = null;
            mode = 0;
            blAddTimes = true;
            prePartTime = 0;
            curUseTime = 0;
        }
    }

    private TimeInfo timeInfo = new TimeInfo();

    public long lastBeginTime = -1;
    public long elapsedRealtime = 0;
    protected long totalTime = 0;
    public String strRegID = "BaseUseTime";
    protected String strRegKeyName;

    Context context;

    public BaseUseTime(Context context) {
        this.context = context;
    }

    public void InitLoadTime() {
        strRegKeyName = strRegID + "_" + TimeUtil.getDateString(TimeControler.GetCurTime()); //注意日期控制  有可能是隔天了
        totalTime = ReadRegLong("UseTime", strRegKeyName, 0);
    }


    public void StartCalcUseTime(String newKeyString) {
        StartCalcUseTime(newKeyString, null, 0);
    }

    public synchronized void StartCalcUseTime(String newKeyString, String newValString, int mode) {
        if (newKeyString == null || newKeyString.isEmpty())
            return;
        // For the same key, only the value is refreshed and the running segment keeps going.
        if (timeInfo.curKeyString.equals(newKeyString)) {
            //no switch
            timeInfo.curValString = newValString;
            return;
        }
        CustomLog.e("switch_to: " + newKeyString, "" + "RunFlag: " + TimeControler.GetRunFlag());
        FinishCalcUseTime(newKeyString, newValString, mode);
    }

    //停止当前app 的计时。用于手机锁屏等情况
    public long FinishCalcUseTime() {
        return FinishCalcUseTime(null, null, 0);
    }

    public synchronized long FinishCalcUseTime(String newKeyString, String newValString, int mode) {
        // Trace: starting from -1, switching to A at t0 starts the clock at t0. Switching to B at
        // t0+5000 stores 5000 ms for A, moves the clock to t0+5000 and returns 5000.
        if (lastBeginTime < 0) {
            //first time
            elapsedRealtime = SystemClock.elapsedRealtime();
            lastBeginTime = elapsedRealtime;
            timeInfo.curUseTime = 0;
        } else {
            // StoreUseTimeToDB updates elapsedRealtime, so the next key's realBeginTime below
            // equals the end of this segment.
            StoreUseTimeToDB();
        }
        long currentTime = timeInfo.curUseTime;

        //prepare for next
        if (newKeyString != null && !newKeyString.isEmpty()) {
            timeInfo.realBeginTime = elapsedRealtime;
            timeInfo.curKeyString = newKeyString;
            timeInfo.curValString = newValString;
            timeInfo.mode = mode;
            timeInfo.blAddTimes = true;
            timeInfo.prePartTime = 0;
            timeInfo.curUseTime = 0;
        } else  {
            // A null or empty key stops timing because Reset puts lastBeginTime back to -1. On a
            // first call, this undoes the start just made.
            timeInfo.Reset();
        }
        return currentTime;
    }

    public void OnDateChange() {
        //　结束今天的时间 计入前一天
        FinishCalcUseTime(timeInfo.curKeyString, timeInfo.curValString, timeInfo.mode);
        totalTime = 0; //不清零这里 将继续统计

        strRegKeyName = strRegID + "_" + TimeUtil.getDateString(TimeControler.GetCurTime());
        // This is a virtual call, so subclass overrides run here too. It leaves no current key and
        // stops the clock, so timing resumes only at the next key switch.
        ResetUseTime();
    }

    public void ResetUseTime() {
        WriteRegLong("UseTime", strRegKeyName, 0);
        totalTime = 0;
        timeInfo.Reset();
    }

    private synchronized void StoreUseTimeToDB() {
        if (lastBeginTime >= 0) {
            elapsedRealtime = SystemClock.elapsedRealtime();
            // Length of the segment since the last save or start, in milliseconds.
            timeInfo.curUseTime = elapsedRealtime - lastBeginTime;

            //no key, nothing to save
            if (!timeInfo.curKeyString.isEmpty()) {
                SaveUseTimeToDB(timeInfo);
            }
            totalTime += timeInfo.curUseTime;
            timeInfo.prePartTime += timeInfo.curUseTime;
            timeInfo.blAddTimes = false; //同一 key 之后继续累加时长，但次数不再累加
            // Moving the mark to now keeps the next save from counting this segment again.
            lastBeginTime = elapsedRealtime;
            WriteRegLong("UseTime", strRegKeyName, totalTime);
        }
    }

    public synchronized long SaveToDB() {
        // Returns 0 without touching the clock when nothing is running or no key is set.
        if (lastBeginTime < 0 || timeInfo.curKeyString.isEmpty()) {
            return 0;
        }
        StoreUseTimeToDB();
        return timeInfo.curUseTime;
    }


    public String GetCurrentKey() {
        return timeInfo.curKeyString;
    }

    public long GetTotalUseTime() {
        // Adds the unsaved running part, so the value keeps growing between saves.
        if (lastBeginTime < 0)
            return totalTime;
        else
            return totalTime + (SystemClock.elapsedRealtime() - lastBeginTime);
    }

    /**
     * The default does nothing. It is called before the totals are updated, with curUseTime
     * holding the segment length.
     */
    protected synchronized void SaveUseTimeToDB(TimeInfo timeInfo) {


    }


    /************************* 读写注册表工具 ********************************/
    public SharedPreferences OpenProfile(String name) {
        SharedPreferences preferences = KUtil.gContext.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        return preferences;
    }

    public void WriteRegLong(String valName, String strSection, long val) {
        SharedPreferences settings = OpenProfile(this.strRegID);
        SharedPreferences.Editor et = settings.edit();
        // Entries live in the preferences file named by strRegID, under valName plus two
        // underscores plus strSection. commit writes synchronously before returning.
        et.putLong(valName + "__" + strSection, val);
        et.commit();
    }

    public long ReadRegLong(String valName, String strSection, long bVal) {
        SharedPreferences settings = OpenProfile(this.strRegID);
        bVal = settings.getLong(valName + "__" + strSection, bVal);
        return bVal;
    }


}
