/*
 * Merges a time-ordered list of PosItem fixes into stay groups. Each group has one position and a
 * begin and end time. getGroup starts a new group when a fix lies more than a threshold in metres
 * from the current group's first fix. ExcludeFloatPos then drops middle groups that are too close
 * to the last kept group or that form a sharp spike. getDistance_m gives the haversine distance in
 * metres, treating x as latitude and y as longitude in degrees.
 */
package com.cydador.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PositemGroup implements Parcelable, IPositem {
    private double x;
    private double y;
    private long beginTime;
    private long endTime;

    private String address;
    /**
     * Carried through Clone and the Parcel, but not set by fromPositem.
     */
    private Bundle extra; // 额外信息

    public List<LocationDateDetail> lddlist;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<LocationDateDetail> getLddlist() {
        return lddlist;
    }

    public void setLddlist(List<LocationDateDetail> lddlist) {
        this.lddlist = lddlist;
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public boolean hasExtra() {
        return extra != null && !extra.isEmpty();
    }

    /**
     * Address is not copied. lddlist is the same list object, not a copy. beginTime and endTime
     * both start at the fix time and grow as later fixes merge in.
     */
    public static PositemGroup fromPositem(PosItem item) {
        PositemGroup group = new PositemGroup();
        group.x = item.x;
        group.y = item.y;
        group.beginTime = item.time;
        group.endTime = item.time;
        group.lddlist = item.lddlist;
        return group;
    }

    /**
     * A shallow copy: extra is the same Bundle object, so changing its contents also changes the
     * original. lddlist is not copied and stays null.
     */
    public static PositemGroup Clone(PositemGroup group) {
        PositemGroup copy = new PositemGroup();
        copy.setAddress(group.getAddress());
        copy.beginTime = group.beginTime;
        copy.endTime = group.endTime;
        copy.x = group.x;
        copy.y = group.y;
        copy.extra = group.extra;
        return copy;
    }

    @Override
    public String toString() {
        return "PositemGroup [x=" + x + ", y=" + y + ", beginTime=" + beginTime + ", endTime=" + endTime + "]\n";
    }

    public PositemGroup() {

    }

    /**
     * 对过近的记录聚合
     * 
     * @param jingdu 判断是否为同一个位置的距离阈值（米）
     */
    public static List<PositemGroup> getGroup(List<PosItem> list, double jingdu) {
        // Items in a run with the same no value as the last compared item are skipped; only the
        // first item of each run is measured against the group. The input list must be non-null
        // and in time order for beginTime and endTime to make sense.
        List<PositemGroup> groupList = new ArrayList<PositemGroup>();
        if (list.size() == 0) {
            // 没有记录，返回空数组
            return groupList;
        }

        PositemGroup bufGroup = fromPositem(list.get(0));
        PosItem item4Gps, bufPos = list.get(0);
        groupList.add(bufGroup);

        for (int i = 1; i < list.size(); i++) {
            item4Gps = list.get(i);
            if (item4Gps.no != bufPos.no) {
                bufPos = item4Gps;
                double distance = getDistance_m(bufGroup, bufPos);
                long time_used = Math.abs(bufPos.time - bufGroup.beginTime);
                if (distance > jingdu) {
                    PositemGroup newGroup = fromPositem(bufPos);
                    // The old group ends where the new group begins.
                    bufGroup.endTime = newGroup.beginTime;
                    groupList.add(newGroup);
                    bufGroup = newGroup;
                }
                else {
                    // A fix within jingdu metres merges into the current group and only extends
                    // endTime. x and y stay at the group's first fix.
                    bufGroup.endTime = bufPos.time;
                }
            }
        }
        // The grouping pass and the filtering pass use the same threshold.
        groupList = ExcludeFloatPos(groupList, jingdu);
        return groupList;
    }

    /**
     * 剔除掉解集中间飘动的点及形成的角度过小的点，并且重新将点集进行整理
     */
    public static List<PositemGroup> ExcludeFloatPos(List<PositemGroup> posgroupList,
            double danggecache) {

        // Both the first and the last groups are always kept, so with fewer than three groups
        // there is no middle point to test.
        if (posgroupList.size() < 3) { // 无法剔除
            return posgroupList;
        }

        // t1 is the last group that was kept, t2 is the candidate, and t3 is the group after it.
        // The groups in the input list are changed in place: t1's endTime grows each time a
        // candidate is dropped.
        PositemGroup t1 = posgroupList.get(0), t2 = posgroupList.get(1), t3 = null;
        List<PositemGroup> buflist = new ArrayList<PositemGroup>();
        buflist.add(t1);

        double ab, bc, ac;
        for (int i = 2; i < posgroupList.size(); i++) {
            t3 = posgroupList.get(i);

            ab = getDistance_m(t1, t2);
            // A middle point closer than the threshold to the previous kept point is dropped. Its
            // end time extends t1.
            if (ab < danggecache) { // ab 邻近
                t1.setEndTime(t2.getEndTime());
                t2 = t3;
                continue;
            }

            // ab不是邻近的距离
            bc = getDistance_m(t2, t3);
            // With sides ab, bc and ac, the angle at t2 shows whether the path turns back on
            // itself. For example, ab=100, bc=100, ac=20 gives acos(0.98) ≈ 11.5°, which is
            // dropped; ac=190 gives about 143.6°, which is kept.
            ac = getDistance_m(t1, t3);
            double angle = getAngle1(ab, bc, ac);
            // angle == angle is false only for NaN. NaN comes from acos of a value outside [-1,
            // 1], for example when bc is 0 or rounding pushes the ratio past 1. A NaN angle falls
            // through, and t2 is kept.
            if (angle == angle && angle < 30) { // 左中右形成的夹角过小,则认为是飘动的点
                t1.setEndTime(t2.getEndTime());
                t2 = t3;
                continue;
            }

            // 不是飘动点,距离也够远
            buflist.add(t2);
            t1 = t2;
            t2 = t3;
        }

        // t3 is the last input group here, so the final group is always kept. The candidate t2
        // left over when the loop ends is never added.
        buflist.add(t3);
        return buflist;
    }

    /**
     * 根据三点的距离，求出中间点所在的角度
     */
    public static double getAngle1(double ab, double bc, double ac) {
        // Law of cosines for the angle at the shared vertex b. The result is in radians, and NaN
        // if ab or bc is 0.
        double angle = Math.acos((ab * ab + bc * bc - ac * ac) / (2 * ab * bc));
        angle = Math.toDegrees(angle);
        return angle;
    }

    /**
     * 普通求两点间的距离
     */
    public static double getDistance(IPositem from, IPositem to) {
        // Euclidean distance in raw coordinate units, not in metres.
        return Math.sqrt(Math.pow(to.getX() - from.getX(), 2) + Math.pow(to.getY() - from.getY(), 2));
    }

    /**
     * 获取指定两点间的米级距离
     */
    public static double getDistance_m(IPositem from, IPositem to) {
        // Haversine formula: a is the latitude difference and b the longitude difference, in
        // radians. The result is rounded to centimetres. For example, 0.001° of latitude gives
        // 6378137 × 0.001 × π/180 ≈ 111.32 m.
        double radLat1 = (from.getX() * Math.PI / 180.0);
        double radLat2 = (to.getX() * Math.PI / 180.0);

        double a = radLat1 - radLat2;
        double b = (from.getY() - to.getY()) * Math.PI / 180.0;

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;

        s = Math.round(s * 100d) / 100d;
        return s;
    }

    /**
     * The WGS-84 equatorial radius, in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0; // 地球半径

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match createFromParcel. lddlist is not written, so it is null after
        // unparcelling.
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeString(address);
        dest.writeBundle(extra);
    }

    public static final Parcelable.Creator<PositemGroup> CREATOR = new Parcelable.Creator<PositemGroup>() {
        public PositemGroup createFromParcel(Parcel in) {
            PositemGroup group = new PositemGroup();

            group.x = in.readDouble();
            group.y = in.readDouble();
            group.beginTime = in.readLong();
            group.endTime = in.readLong();
            group.address = in.readString();
            group.extra = in.readBundle();
            return group;
        }

        public PositemGroup[] newArray(int size) {
            return new PositemGroup[size];
        }
    };
}
