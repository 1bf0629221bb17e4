/*
 * Holds a won auction's order and moves it between Android components as a Parcelable, with the
 * nested Auction parceled alongside. Setters take the server's integer codes and resolve them
 * through each enum's of, leaving null for an unknown code. Because the parcel carries enum
 * ordinals, reordering or inserting constants in OrderStatus or OrderDepositType changes what an
 * already parceled value decodes to.
 */
package com.os.aucauc.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.os.aucauc.enums.OrderDepositType;
import com.os.aucauc.enums.OrderStatus;

import java.math.BigDecimal;

/**
 * The order of a won auction. The times are the texts the server gives, shown as they are.
 */
public class Order implements Parcelable {
    private long id;
    private String orderNo;
    private Auction auction;
    private OrderStatus status;
    /**
     * A BigDecimal written with writeSerializable, so a null price survives the round trip.
     */
    private BigDecimal price;
    private BigDecimal deposit;
    private OrderDepositType depositType;
    private String createdDate;
    private String payTime;
    private String closeTime;
    private String refundTime;
    private String completionTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Auction getAuction() {
        return auction;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }

    public OrderStatus getStatus() {
        return status;
    }

    /**
     * Stores the result of OrderStatus.of for the given code.
     */
    public void setStatus(int status) {
        // Here code and ordinal coincide (NoPayment is code 0 and ordinal 0, Close is 6 and 6),
        // but the parcel uses the ordinal, not the code.
        this.status = OrderStatus.of(status);
    }

    /**
     * 成交价
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public OrderDepositType getDepositType() {
        return depositType;
    }

    /**
     * Stores the result of OrderDepositType.of for the given code.
     */
    public void setDepositType(int depositType) {
        // ReliefPayment 0 and Refund 1 also match their ordinals, yet parceling relies on the
        // ordinal alone.
        this.depositType = OrderDepositType.of(depositType);
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    /**
     * Needed alongside the protected parcel constructor; fields keep their defaults until the
     * setters run.
     */
    public Order() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the fields, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in Order(Parcel) must match; enums go over as ordinal, -1 for null.
        dest.writeLong(this.id);
        dest.writeString(this.orderNo);
        // Reading this back needs Auction's class loader, which the constructor passes.
        dest.writeParcelable(this.auction, flags);
        // For example, Delivered writes ordinal 2 and a null status writes -1.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.deposit);
        dest.writeInt(this.depositType == null ? -1 : this.depositType.ordinal());
        dest.writeString(this.createdDate);
        dest.writeString(this.payTime);
        dest.writeString(this.closeTime);
        dest.writeString(this.refundTime);
        dest.writeString(this.completionTime);
    }

    protected Order(Parcel in) {
        this.id = in.readLong();
        this.orderNo = in.readString();
        this.auction = in.readParcelable(Auction.class.getClassLoader());
        int tmpStatus = in.readInt();
        // Indexes values() by the written ordinal, and -1 restores null; for example, 5 gives
        // CloseAndReturning.
        this.status = tmpStatus == -1 ? null : OrderStatus.values()[tmpStatus];
        this.price = (BigDecimal) in.readSerializable();
        this.deposit = (BigDecimal) in.readSerializable();
        int tmpDepositType = in.readInt();
        // Decoded the same way as status: 0 is ReliefPayment, 1 is Refund and -1 is null.
        this.depositType = tmpDepositType == -1 ? null : OrderDepositType.values()[tmpDepositType];
        this.createdDate = in.readString();
        this.payTime = in.readString();
        this.closeTime = in.readString();
        this.refundTime = in.readString();
        this.completionTime = in.readString();
    }

    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild an Order taken from an
     * Intent or Bundle.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // Only allocates the array; its elements stay null until the framework fills them.
            return new Order[size];
        }
    };
}
