/*
 * Holds one notice entry naming a user, an auction and a rebate amount with its creation date, and
 * makes it Parcelable. Every field is a reference type, so any of them can be null. The parcel
 * code uses methods that carry null: writeValue for the Long fields, writeString for the strings
 * and writeSerializable for the BigDecimal rebate. The full constructor sets all seven fields at
 * once, while the empty one leaves them null to be filled by setters.
 */
package com.os.aucauc.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class Notice implements Parcelable{
    private Long id;
    private Long uid;
    private String userName;
    /**
     * A BigDecimal keeps the exact decimal amount, unlike the double figures in the other records
     * of this package.
     */
    private BigDecimal rebate;
    private Long pid;
    private String auctionName;
    private String createdDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public BigDecimal getRebate() {
        return rebate;
    }

    public void setRebate(BigDecimal rebate) {
        this.rebate = rebate;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getAuctionName() {
        return auctionName;
    }

    public void setAuctionName(String auctionName) {
        this.auctionName = auctionName;
    }

    /**
     * Static accessor that returns the CREATOR instance declared below.
     */
    public static Parcelable.Creator<Notice> getCREATOR() {
        return CREATOR;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Notice() {
    }

    public Notice(Long id, Long uid, String userName, BigDecimal rebate, Long pid, String auctionName, String createdDate) {
        this.id = id;
        this.uid = uid;
        this.userName = userName;
        this.rebate = rebate;
        this.pid = pid;
        this.auctionName = auctionName;
        this.createdDate = createdDate;
    }

    @Override
    public String toString() {
        return "Notice{" +
                "id=" + id +
                ", uid=" + uid +
                ", userName='" + userName + '\'' +
                ", rebate=" + rebate +
                ", pid=" + pid +
                ", auctionName='" + auctionName + '\'' +
                ", createdDate='" + createdDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null Long survives the round trip and
        // comes back from readValue as null.
        dest.writeValue(this.id);
        dest.writeValue(this.uid);
        dest.writeString(this.userName);
        // BigDecimal is Serializable, so it passes through Java serialisation with its scale
        // intact.
        dest.writeSerializable(this.rebate);
        dest.writeValue(this.pid);
        dest.writeString(this.auctionName);
        dest.writeString(this.createdDate);
    }

    protected Notice(Parcel in) {
        // Reads in the same order as writeToParcel. The cast relies on readValue returning the
        // Long, or the null, that was written at this position.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = (Long) in.readValue(Long.class.getClassLoader());
        this.userName = in.readString();
        this.rebate = (BigDecimal) in.readSerializable();
        this.pid = (Long) in.readValue(Long.class.getClassLoader());
        this.auctionName = in.readString();
        this.createdDate = in.readString();
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
