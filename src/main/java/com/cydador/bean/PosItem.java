/*
 * Holds one location fix: the method code, type, time, coordinates, height and address. It can be
 * built from a Bundle, saved as one row of a SQLite table, or passed through a Parcel.
 * PositemGroup reads x, y, time, no and lddlist to merge nearby fixes into groups. x is treated as
 * latitude and y as longitude by the distance code.
 */
package com.cydador.bean;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.quarador.share.TimeUtil;
import com.cydador.db.GpsDbHelper;

import java.util.List;

public class PosItem implements Parcelable, IPositem {

    public int id; // 记录ID
    public int no; // 定位方式
    public int type;
    public long time; // 时间
    public double x;
    public double y;
    public double h; // 高度
    public String address; // 地址

    /**
     * Neither the Parcel, the Bundle constructor nor save carries this list; it only travels in
     * memory, for example into PositemGroup.fromPositem.
     */
    public List<LocationDateDetail> lddlist;


    public PosItem() {

    }

    public PosItem(int no, int type, long time, double x, double y, double h,
            List<LocationDateDetail> lddlist) {
        super();
        this.no = no;
        this.type = type;
        this.time = time;
        this.x = x;
        this.y = y;
        this.h = h;
        this.lddlist = lddlist;
    }

    /**
     * Throws a NullPointerException if the intent has no extras, because the Bundle constructor
     * reads from it directly.
     */
    public PosItem(Intent intent) {
        this(intent.getExtras());
    }

    /**
     * Reads only no, type, time, x, y and h; id, address and lddlist keep their defaults (0 and
     * null). A missing key reads as 0.
     */
    public PosItem(Bundle bundle) {
        no = bundle.getInt("no");
        type = bundle.getInt("type");
        time = bundle.getLong("time");
        x = bundle.getDouble("x");
        y = bundle.getDouble("y");
        h = bundle.getDouble("h");
    }

    /**
     * 如果没有事务成功，该数据则不会被保存
     */
    public long save(Context context, String table) {
        // id is a local copy that holds the row id from insert, or -1 if the insert fails. The id
        // field of this object is left unchanged, so callers must use the return value. The
        // database is closed after each call.
        SQLiteDatabase db = GpsDbHelper.getWritableDatabase(context);
        long id = 0;
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("no", no);
        cv.put("type", type);
        cv.put("time", time);
        cv.put("x", x);
        cv.put("y", y);
        cv.put("h", h);
        cv.put("address", address);
        id = db.insert(table, null, cv);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return id;
    }

    public long save(Context context) {
        // Saves into the default "pos" table.
        return save(context, "pos");
    }

    @Override
    public String toString() {
        return "PosItem [id=" + id + ", no=" + no + ", type=" + type + ", time=" + TimeUtil.getFullDateString(time) 
                + ", x=" + x + ", y=" + y + ", h=" + h + ", address=" + address + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR exactly, because a Parcel has no
        // field names; swapping two writes would silently swap the values.
        dest.writeInt(id);
        dest.writeInt(no);
        dest.writeInt(type);
        dest.writeLong(time);
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeDouble(h);
        dest.writeString(address);

    }

    public static final Parcelable.Creator<PosItem> CREATOR = new Parcelable.Creator<PosItem>() {
        public PosItem createFromParcel(Parcel in) {
            PosItem p = new PosItem();
            p.id = in.readInt();
            p.no = in.readInt();
            p.type = in.readInt();
            p.time = in.readLong();
            p.x = in.readDouble();
            p.y = in.readDouble();
            p.h = in.readDouble();
            p.address = in.readString();
            return p;
        }

        public PosItem[] newArray(int size) {
            return new PosItem[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PosItem other = (PosItem) obj;
        if (address == null) {
            if (other.address != null)
                return false;
        }
        else if (!address.equals(other.address))
            return false;
        if (Double.doubleToLongBits(h) != Double.doubleToLongBits(other.h))
            return false;
        if (no != other.no)
            return false;
        if (time != other.time)
            return false;
        if (type != other.type)
            return false;
        if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x))
            return false;
        if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y))
            return false;
        return true;
    }

    @Override
    public double getX() {
        return x;
    }


    @Override
    public double getY() {
        return y;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }
}
