/*
 * One device's total usage time for one date, with a record ID.
 */
package com.cydador.bean;

public class TimeUsed4Device {
    public int id; // 记录ID
    public String date;
    public long timeUsed;  // 使用时间

    @Override
    public String toString() {
        return "TimeUsed4Device [id=" + id + ", date=" + date
                + ", timeUsed=" + timeUsed + "]";
    }

}
