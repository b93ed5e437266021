/*
 * Usage time for one URL on one date, with a record ID.
 */
package com.cydador.bean;

public class TimeUsed4Url {
    public int id; // 记录ID
    public String date;
    public String url;
    public long timeUsed;  // 使用时间

    @Override
    public String toString() {
        return "TimeUsed4Url [id=" + id + ", date=" + date
                + ", url=" + url 
                + ", timeUsed=" + timeUsed + "]";
    }

}
