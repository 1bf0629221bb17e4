/*
 * Carries four account totals as doubles (the account figure, available balance, frozen balance
 * and heaprebate) and makes them Parcelable so they can be passed between Android components. The
 * four values are written and read in one fixed order. Nothing here checks that the totals agree
 * with each other.
 */
package com.os.aucauc.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAccount implements Parcelable{
    private double account;
    private double availablebalance;
    private double freezebalance;
    private double heaprebate;
    public void setAccount(double account) {
        this.account = account;
    }

    public void setAvailablebalance(double availablebalance) {
        this.availablebalance = availablebalance;
    }

    public void setFreezebalance(double freezebalance) {
        this.freezebalance = freezebalance;
    }

    public void setHeaprebate(double heaprebate) {
        this.heaprebate = heaprebate;
    }

    public double getAccount() {
        return account;
    }

    public double getAvailablebalance() {
        return availablebalance;
    }

    public double getFreezebalance() {
        return freezebalance;
    }

    public double getHeaprebate() {
        return heaprebate;
    }

    @Override
    public String toString() {
        return "MyAccount{" +
                "account=" + account +
                ", availablebalance=" + availablebalance +
                ", freezebalance=" + freezebalance +
                ", heaprebate=" + heaprebate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is account, availablebalance, freezebalance, heaprebate. The Parcel constructor
     * must read them in the same order, because a Parcel holds only raw doubles: swapping two
     * lines would silently swap the figures.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.account);
        dest.writeDouble(this.availablebalance);
        dest.writeDouble(this.freezebalance);
        dest.writeDouble(this.heaprebate);
    }

    /**
     * Leaves all four totals at 0.0 until their setters run.
     */
    public MyAccount() {
    }

    protected MyAccount(Parcel in) {
        this.account = in.readDouble();
        this.availablebalance = in.readDouble();
        this.freezebalance = in.readDouble();
        this.heaprebate = in.readDouble();
    }

    /**
     * Lets the platform rebuild a MyAccount from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<MyAccount> CREATOR = new Parcelable.Creator<MyAccount>() {
        @Override
        public MyAccount createFromParcel(Parcel source) {
            return new MyAccount(source);
        }

        @Override
        public MyAccount[] newArray(int size) {
            return new MyAccount[size];
        }
    };
}
