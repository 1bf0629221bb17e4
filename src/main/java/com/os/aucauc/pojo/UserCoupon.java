/*
 * Represents one coupon as a bean that can both be sorted, through Comparable, and be passed
 * between Android components, through Parcelable. Setters fill it, compareTo orders a list of
 * coupons, and writeToParcel together with the Parcel constructor moves all six fields in one
 * fixed order.
 */
package com.os.aucauc.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * A coupon of the user: worth amount, usable from limitMoney on for auctions of type (an
 * AuctionType code) until endDate (ms). status 0 is unused, 1 used.
 * Coupons sort larger amount first, then sooner end date first.
 */
public class UserCoupon implements Parcelable, Comparable<UserCoupon> {
    private long id;
    private double amount;
    private double limitMoney;
    private int type;
    private long endDate;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(double limitMoney) {
        this.limitMoney = limitMoney;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(@NonNull UserCoupon another) {
        // The arguments are swapped so that the larger amount sorts first: for coupons worth 20
        // and 10, Double.compare(10, 20) returns -1 for the 20 coupon, which places it ahead.
        int byAmount = Double.compare(another.amount, amount);
        // Equal amounts fall back to endDate ascending, so of two 10-yuan coupons ending at 1000
        // and 2000 ms, the 1000 one comes first. Equal amount and end date return 0 even when the
        // ids differ.
        return byAmount != 0 ? byAmount : Long.compare(endDate, another.endDate);
    }

    public UserCoupon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order long, double, double, int, long, int must match the reads in the Parcel
        // constructor field for field.
        dest.writeLong(this.id);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.limitMoney);
        dest.writeInt(this.type);
        dest.writeLong(this.endDate);
        dest.writeInt(this.status);
    }

    protected UserCoupon(Parcel in) {
        this.id = in.readLong();
        this.amount = in.readDouble();
        this.limitMoney = in.readDouble();
        this.type = in.readInt();
        this.endDate = in.readLong();
        this.status = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild coupons from a Parcel.
     */
    public static final Creator<UserCoupon> CREATOR = new Creator<UserCoupon>() {
        @Override
        public UserCoupon createFromParcel(Parcel source) {
            return new UserCoupon(source);
        }

        @Override
        public UserCoupon[] newArray(int size) {
            return new UserCoupon[size];
        }
    };
}
