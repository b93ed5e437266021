/*
 * Decides whether the device is inside a lock window right now and when that lock ends.
 * CheckLockDuartion reads today's minute bounds from TimeControler and checks the window in slots
 * 1 and 2. If that window does not lock, it checks the window in slots 3 and 4. A window whose end
 * comes before its start wraps past midnight. A window is skipped only when
 * TimeUtil.IsToday(timeSet.today) holds and the matching todayset entry is nonzero.
 */
package com.quaderel.time;

import com.quarador.share.TimeUtil;
import com.quaderel.control.TimeControler;

public class TimeSetInfo {

    public boolean blLock = false;
    public long lockEndTime;
    public int lockReason;
    public boolean blToday15 = true; //周一至周五为 true
    public int index = 0;

    //返回锁定结束时间，未锁定时返回 0
    public long CheckLockDuartion(TimeControler.TimeSet timeSet) {
        int[] time2min = TimeControler.GetTodayTimeArray();
        boolean blTodayMoreTime = TimeUtil.IsToday(timeSet.today);
        int timeMin2000_1_1 = TimeUtil.GetTodayPassedMinute(TimeControler.GetCurTime());
        int realEndMinute = 0;//lockEndTime -->minute
        blLock = false;

        int weekDay = TimeUtil.GetWeekDayNow();
        // Values 0 and 6 clear the flag and any other value sets it; the flag is not used further
        // in this method.
        if (weekDay == 0 || weekDay == 6) {
            blToday15 = false;
        } else {
            blToday15 = true;
        }

        //first group weekdays
        if (time2min[2] < time2min[1]) {  //across midnight
            if (!(timeMin2000_1_1 >= time2min[1] || timeMin2000_1_1 < time2min[2])) {
                //直接放行 这种情况就是在锁屏结束时间之后、还未到下次锁屏开始时间。
            } else if (!blTodayMoreTime || timeSet.todayset[1] == 0) {
                //直接锁屏 无取消
                blLock = true;
                if (timeMin2000_1_1 < time2min[2]) {
                    realEndMinute = time2min[2];
                } else {
                    realEndMinute = time2min[2] + 1440;
                }
            }
        } else {
            // A non-wrapping window covers the start minute up to but not including the end
            // minute, so equal bounds never lock.
            if (timeMin2000_1_1 >= time2min[1] && timeMin2000_1_1 < time2min[2]) {
                if (!blTodayMoreTime || timeSet.todayset[1] == 0) {
                    blLock = true;
                    realEndMinute = time2min[2];
                }
            }
        }//checkweekday group
        // The second window is only tried when the first one does not lock.
        if (blLock) {
            index = 1;
            lockReason = 3;
        } else {
            if (time2min[4] < time2min[3]) {
                if (!(timeMin2000_1_1 >= time2min[3] || timeMin2000_1_1 < time2min[4])) {
                    //直接放行
                } else if (!blTodayMoreTime || timeSet.todayset[2] == 0) {
                    blLock = true;
                    if (timeMin2000_1_1 < time2min[4]) {
                        realEndMinute = time2min[4];
                    } else {
                        realEndMinute = time2min[4] + 1440;
                    }
                }
            } else {
                if (timeMin2000_1_1 >= time2min[3] && timeMin2000_1_1 < time2min[4]) {
                    if (!blTodayMoreTime || timeSet.todayset[2] == 0) {
                        blLock = true;
                        realEndMinute = time2min[4];
                    }
                }
            }
            if (blLock) {
                index = 2;
                lockReason = 4;
            }
        }
        long lockDuration = 0;
        if (blLock) {
            // GetToday0000 plus the end minute in milliseconds. When unlocked, lockEndTime, index
            // and lockReason keep their previous values and 0 is returned.
            lockEndTime = TimeUtil.GetToday0000() + realEndMinute * 60 * 1000;
            lockDuration = lockEndTime;
        }
        return lockDuration;
    }
}
