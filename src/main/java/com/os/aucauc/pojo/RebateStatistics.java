/*
 * Holds four rebate figures in a mutable bean: a sum, a count, an average and a total. They are
 * filled either by the four-argument constructor or by the no-argument constructor followed by the
 * setters; avgRebate is stored as given and is not computed from sumRebate and rebateCount here.
 */
package com.os.aucauc.pojo;

/**
 * Answer of indexStatistics. totalRet is -1 when the user's own total is not shown.
 */
public class RebateStatistics {
    private double sumRebate;
    private int rebateCount;
    private double avgRebate;
    private double totalRet;

    /**
     * Leaves every figure at zero until a setter runs, so a totalRet that is never set reads 0,
     * not -1.
     */
    public RebateStatistics() {
    }

    public RebateStatistics(double sumRebate, int rebateCount, double avgRebate, double totalRet) {
        this.sumRebate = sumRebate;
        this.rebateCount = rebateCount;
        this.avgRebate = avgRebate;
        this.totalRet = totalRet;
    }

    public double getSumRebate() {
        return sumRebate;
    }

    public void setSumRebate(double sumRebate) {
        this.sumRebate = sumRebate;
    }

    public int getRebateCount() {
        return rebateCount;
    }

    public void setRebateCount(int rebateCount) {
        this.rebateCount = rebateCount;
    }

    public double getAvgRebate() {
        return avgRebate;
    }

    public void setAvgRebate(double avgRebate) {
        this.avgRebate = avgRebate;
    }

    public double getTotalRet() {
        return totalRet;
    }

    public void setTotalRet(double totalRet) {
        this.totalRet = totalRet;
    }
}
