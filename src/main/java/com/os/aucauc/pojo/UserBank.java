/*
 * Carries a bank card's id, bank name, card number and holder name between Android components as a
 * Parcelable. writeToParcel flattens the four fields, and CREATOR rebuilds them through the
 * protected Parcel constructor.
 */
package com.os.aucauc.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's bank card for withdrawals.
 */
public class UserBank implements Parcelable {
    private long id;
    private String bankName;
    private String bankNumber;
    private String cardHolderName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public UserBank() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (one long, then three strings) must match the read order in the Parcel
        // constructor exactly; swapping two strings would silently mix up bank name, number and
        // holder.
        dest.writeLong(this.id);
        dest.writeString(this.bankName);
        dest.writeString(this.bankNumber);
        dest.writeString(this.cardHolderName);
    }

    protected UserBank(Parcel in) {
        this.id = in.readLong();
        this.bankName = in.readString();
        this.bankNumber = in.readString();
        this.cardHolderName = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the type; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<UserBank> CREATOR = new Creator<UserBank>() {
        @Override
        public UserBank createFromParcel(Parcel source) {
            return new UserBank(source);
        }

        @Override
        public UserBank[] newArray(int size) {
            return new UserBank[size];
        }
    };
}
