package com.os.aucauc.pojo;

/**
 * Plain bean with getters and setters. Unset numeric fields read as 0 and unset strings as null.
 */
public class Auction {

  /**
   * RemindType.from reads this: 0 picks StartRemind, 1 picks FinishRemind, and any other value
   * gives no reminder.
   */
  private int status;
  private String endDesc;
  /**
   * pid and the three time fields default to 0 when never set.
   */
  private long pid = 0;
  private String startDesc;
  /**
   * 提醒开始时间
   **/
  private long myremindbeginminutems = 0;
  /**
   * 提醒结束时间
   **/
  private long myremindendminutems = 0;
  /**
   * 拍品剩余时间
   **/
  private long surpluTime = 0;

  private String notify;

  public String getNotify() {
    return notify;
  }

  public void setNotify(final String notify) {
    this.notify = notify;
  }

  public long getMyremindbeginminutems() {
    return myremindbeginminutems;
  }

  public void setMyremindbeginminutems(final long myremindbeginminutems) {
    this.myremindbeginminutems = myremindbeginminutems;
  }

  public long getMyremindendminutems() {
    return myremindendminutems;
  }

  public void setMyremindendminutems(final long myremindendminutems) {
    this.myremindendminutems = myremindendminutems;
  }

  public long getSurpluTime() {
    return surpluTime;
  }

  public void setSurpluTime(final long surpluTime) {
    this.surpluTime = surpluTime;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public long getPid() {
    return pid;
  }

  public void setPid(long pid) {
    this.pid = pid;
  }

  public String getStartDesc() {
    return startDesc;
  }

  public void setStartDesc(String startDesc) {
    this.startDesc = startDesc;
  }

  public String getEndDesc() {
    return endDesc;
  }

  public void setEndDesc(String endDesc) {
    this.endDesc = endDesc;
  }

  @Override
  public String toString() {
    return "Auction{" +
        "status=" + status +
        ", pid=" + pid +
        ", myremindbeginminutems=" + myremindbeginminutems +
        ", myremindendminutems=" + myremindendminutems +
        ", startDesc='" + startDesc + '\'' +
        ", endDesc='" + endDesc + '\'' +
        ", surpluTime=" + surpluTime +
        ", notify='" + notify + '\'' +
        '}';
  }
}
