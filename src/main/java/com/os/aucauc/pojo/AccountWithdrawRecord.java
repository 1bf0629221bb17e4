/*
 * Plain data holder for one withdrawal, filled through its setters and read by WithdrawState.from,
 * which turns status into a state with a label.
 */
package com.os.aucauc.pojo;

/**
 * One withdrawal (list item of mycashes). status is WithdrawState.code; failInfo says why a failed
 * one failed.
 */
public class AccountWithdrawRecord {
    /**
     * Kept as a double, unlike Order's BigDecimal amounts.
     */
    private double amount;
    private String bankName;
    private String bankNumber;
    /**
     * A long timestamp, while Order keeps its times as server text.
     */
    private long createdDate;
    /**
     * Raw code; WithdrawState.from shows an unknown value as Applying.
     */
    private int status;
    private String failInfo;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailInfo() {
        return failInfo;
    }

    public void setFailInfo(String failInfo) {
        this.failInfo = failInfo;
    }
}
