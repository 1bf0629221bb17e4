/*
 * Holds one account transaction record and lets it pass between Android components as a
 * Parcelable. Three fields are enums, but their setters take integer codes and convert them
 * through each enum's of method, so callers set numbers and read back enums. writeToParcel and the
 * Parcel constructor must list the fields in the same order and with the same types, because a
 * Parcel carries no field names. CREATOR ties that constructor to the platform's unmarshalling.
 * The string fields start empty rather than null, while the three enum fields start null.
 */
package com.os.aucauc.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.os.aucauc.enums.AccountFlowType;
import com.os.aucauc.enums.AccountUseType;
import com.os.aucauc.enums.AuctionType;

/**
 * 账户交易记录
 */
public class AccountRecord implements Parcelable{
    private long id=0;
    private long uid=0;
    private String orderNo="";
    private String payAccount="";
    /**
     * Stored as an enum but set from an integer code; it stays null until setType runs, and
     * writeToParcel encodes that null as -1.
     */
    private AccountFlowType type;
    private double amount;
    private String createdDate="";
    private int status=0;
    private String verifyMd5="";
    private double availableBalance;
    private double freezeBalance;
    private double heapRebate;
    private AccountUseType useType;
    private AuctionType auctionType;
    private String note="";
    private long auctionId;
    private String title="";
    private String subtitle="";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public AccountFlowType getType() {
        return type;
    }

    /**
     * Takes the raw code and keeps whatever AccountFlowType.of maps it to, so getType returns an
     * enum, not the int passed here.
     */
    public void setType(int type) {
        this.type = AccountFlowType.of(type);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVerifyMd5() {
        return verifyMd5;
    }

    public void setVerifyMd5(String verifyMd5) {
        this.verifyMd5 = verifyMd5;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getFreezeBalance() {
        return freezeBalance;
    }

    public void setFreezeBalance(double freezeBalance) {
        this.freezeBalance = freezeBalance;
    }

    public double getHeapRebate() {
        return heapRebate;
    }

    public void setHeapRebate(double heapRebate) {
        this.heapRebate = heapRebate;
    }

    public AccountUseType getUseType() {
        return useType;
    }

    /**
     * Same pattern as setType: the code is converted with AccountUseType.of before it is stored.
     */
    public void setUseType(int useType) {
        this.useType = AccountUseType.of(useType);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public AuctionType getAuctionType() {
        return auctionType;
    }

    /**
     * Same conversion, through AuctionType.of.
     */
    public void setAuctionType(int auctionType) {
        this.auctionType = AuctionType.of(auctionType);
    }

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        return "AccountRecord{" +
                "id=" + id +
                ", uid=" + uid +
                ", orderNo='" + orderNo + '\'' +
                ", payAccount='" + payAccount + '\'' +
                ", type=" + type +
                ", amount=" + amount +
                ", createdDate='" + createdDate + '\'' +
                ", status=" + status +
                ", verifyMd5='" + verifyMd5 + '\'' +
                ", availableBalance=" + availableBalance +
                ", freezeBalance=" + freezeBalance +
                ", heapRebate=" + heapRebate +
                ", useType=" + useType +
                ", auctionType=" + auctionType +
                ", note='" + note + '\'' +
                ", auctionId=" + auctionId +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a field here needs the same change there, or every later
        // value is read from the wrong position.
        dest.writeLong(this.id);
        dest.writeLong(this.uid);
        dest.writeString(this.orderNo);
        dest.writeString(this.payAccount);
        // Enums travel as their ordinal, with -1 standing for null. For example, a type whose
        // ordinal is 2 is written as 2 and rebuilt as AccountFlowType.values()[2], so reordering
        // the enum's constants changes what a stored ordinal decodes to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeDouble(this.amount);
        dest.writeString(this.createdDate);
        dest.writeInt(this.status);
        dest.writeString(this.verifyMd5);
        dest.writeDouble(this.availableBalance);
        dest.writeDouble(this.freezeBalance);
        dest.writeDouble(this.heapRebate);
        dest.writeInt(this.useType == null ? -1 : this.useType.ordinal());
        dest.writeInt(this.auctionType == null ? -1 : this.auctionType.ordinal());
        dest.writeString(this.note);
        dest.writeLong(this.auctionId);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
    }

    /**
     * Leaves the field-initialiser defaults in place: zero ids and status, empty strings, zero
     * amounts and null enums.
     */
    public AccountRecord() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: longs, strings, int ordinals
     * and doubles must line up one for one.
     */
    protected AccountRecord(Parcel in) {
        this.id = in.readLong();
        this.uid = in.readLong();
        this.orderNo = in.readString();
        this.payAccount = in.readString();
        int tmpType = in.readInt();
        // -1 becomes null. Any other value indexes values() directly, so it must fall inside the
        // enum's range.
        this.type = tmpType == -1 ? null : AccountFlowType.values()[tmpType];
        this.amount = in.readDouble();
        this.createdDate = in.readString();
        this.status = in.readInt();
        this.verifyMd5 = in.readString();
        this.availableBalance = in.readDouble();
        this.freezeBalance = in.readDouble();
        this.heapRebate = in.readDouble();
        int tmpUseType = in.readInt();
        this.useType = tmpUseType == -1 ? null : AccountUseType.values()[tmpUseType];
        int tmpAuctionType = in.readInt();
        this.auctionType = tmpAuctionType == -1 ? null : AuctionType.values()[tmpAuctionType];
        this.note = in.readString();
        this.auctionId = in.readLong();
        this.title = in.readString();
        this.subtitle = in.readString();
    }

    /**
     * Lets the platform rebuild records, and arrays of them, from a Parcel through the protected
     * constructor.
     */
    public static final Creator<AccountRecord> CREATOR = new Creator<AccountRecord>() {
        @Override
        public AccountRecord createFromParcel(Parcel source) {
            return new AccountRecord(source);
        }

        @Override
        public AccountRecord[] newArray(int size) {
            return new AccountRecord[size];
        }
    };
}
