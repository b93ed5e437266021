/*
 * One app's usage record for a date: the package, app name, total time used, start time and how
 * many times it ran.
 */
package com.cydador.bean;

public class TimeUsed4App {
    public int id; // 记录ID
    public String date;
    public String packageName;
    public String appname;
    
    /**
     * -1 marks that no usage time has been set yet, as opposed to 0, which is a real zero.
     */
    public long timeUsed = -1;  // 使用时间
    public long beginTime = 0;  // 开始时间
    public int times = 0;       // 执行次数
    public int op;

    @Override
    public String toString() {
        return "TimeUsed4App [id=" + id + ", date=" + date
                + ",beginTime=" + beginTime
                + ", packageName=" + packageName + ", timeUsed=" + timeUsed + "]";
    }

}
