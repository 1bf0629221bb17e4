/*
 * Holds one auction's data as a mutable bean whose values arrive through setters, with status,
 * type and coupon constraint given as numeric codes and stored as enums. RemindType and isFinished
 * derive behavior from the stored status. It crosses Android component boundaries as a Parcelable,
 * whose writeToParcel and Parcel constructor list every field in one shared order, and clone gives
 * a copy with its own image list.
 */
package com.os.aucauc.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.AuctionType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain bean with getters and setters. Unset numeric fields read as 0 and unset strings as null.
 * An auction is identified by pid and type: equals and hashCode use only these two.
 */
public class Auction implements Parcelable, Cloneable {

  /**
   * RemindType.from reads this: PreView picks StartRemind, Auctioning picks FinishRemind, and any
   * other value gives no reminder.
   */
  private AuctionStatus status;
  private String endDesc;
  /**
   * Starts at 0, which is also what identityString, equals and hashCode use until setPid is
   * called.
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

  /**
   * Read by equals, hashCode and identityString; null when setType received an unknown code.
   */
  private AuctionType type;
  private String title;
  private String subtitle;
  /**
   * Starts as an empty list, but setImgs can store null, and both clone and writeToParcel handle a
   * null list.
   */
  private List<String> imgs = new ArrayList<>();
  /**
   * 开始、结束时间(ms)
   **/
  private long startTime;
  private long endTime;
  /**
   * 预展直购在开拍前多少分钟结束
   **/
  private int okBuyTime;
  /**
   * 当前领先者
   **/
  private long curUid;
  private String curNickName;
  /**
   * 已支付定金的用户
   **/
  private String payUserNick;
  /**
   * The six BigDecimal amounts start null, unlike the double fields below.
   */
  private BigDecimal rebateDeposit;
  private BigDecimal guessDeposit;
  private BigDecimal guessPrice;
  private BigDecimal nextMinRebateBidPrice;
  private BigDecimal startGuessPriceRange;
  private BigDecimal endGuessPriceRange;
  private double deposit;
  private double nextRebate;
  private double rebatePool;
  private double curPrice;
  private double price;
  private double step;
  private double startPrice;
  /**
   * 竞猜价格范围(百分比)
   **/
  private int priceRange;
  private int bidCnt;
  private int userCnt;
  private int retbidCnt;
  private int gueCnt;
  private int guessCnt;
  private int extendCount;
  private boolean purchase;
  /**
   * Null until setUseCouponConstraint finds a matching code.
   */
  private UseCouponConstraint useCouponConstraint;

  /**
   * Codes 0 and 1 map to Forbidden and Allowed; setUseCouponConstraint matches the code field, not
   * the ordinal.
   */
  public enum UseCouponConstraint {
    Forbidden(0), Allowed(1);
    public final int code;

    UseCouponConstraint(int code) {this.code = code;}
  }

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

  /**
   * May be null before setStatus is called.
   */
  public AuctionStatus getStatus() {
    return status;
  }

  /**
   * Takes the numeric code and stores AuctionStatus.of(status).
   */
  public void setStatus(int status) {
    // Replaces any earlier status; since RemindType.from and isFinished read this field, changing
    // it changes the reminder kind and the finished flag.
    this.status = AuctionStatus.of(status);
  }

  /**
   * Deal, PassIn and Withdraw are finished; PreView and Auctioning are not.
   */
  public boolean isFinished() {
    // A null status counts as not finished.
    return status != null && status != AuctionStatus.PreView && status != AuctionStatus.Auctioning;
  }

  public AuctionType getType() {
    return type;
  }

  /**
   * Takes the numeric code and stores AuctionType.of(type).
   */
  public void setType(int type) {
    // AuctionType.of returns null for a code outside 2 to 4, so setType(1) leaves type null, which
    // equals and hashCode then handle like any other value.
    this.type = AuctionType.of(type);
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

  /**
   * May return null if setImgs stored null.
   */
  public List<String> getImgs() {
    return imgs;
  }

  public void setImgs(List<String> imgs) {
    // Stores the given list itself, so later changes made by the caller show up here.
    this.imgs = imgs;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public int getOkBuyTime() {
    return okBuyTime;
  }

  public void setOkBuyTime(int okBuyTime) {
    this.okBuyTime = okBuyTime;
  }

  public long getCurUid() {
    return curUid;
  }

  public void setCurUid(long curUid) {
    this.curUid = curUid;
  }

  public String getCurNickName() {
    return curNickName;
  }

  public void setCurNickName(String curNickName) {
    this.curNickName = curNickName;
  }

  public String getPayUserNick() {
    return payUserNick;
  }

  public void setPayUserNick(String payUserNick) {
    this.payUserNick = payUserNick;
  }

  public BigDecimal getRebateDeposit() {
    return rebateDeposit;
  }

  public void setRebateDeposit(BigDecimal rebateDeposit) {
    this.rebateDeposit = rebateDeposit;
  }

  public BigDecimal getGuessDeposit() {
    return guessDeposit;
  }

  public void setGuessDeposit(BigDecimal guessDeposit) {
    this.guessDeposit = guessDeposit;
  }

  public BigDecimal getGuessPrice() {
    return guessPrice;
  }

  public void setGuessPrice(BigDecimal guessPrice) {
    this.guessPrice = guessPrice;
  }

  public BigDecimal getNextMinRebateBidPrice() {
    return nextMinRebateBidPrice;
  }

  public void setNextMinRebateBidPrice(BigDecimal nextMinRebateBidPrice) {
    this.nextMinRebateBidPrice = nextMinRebateBidPrice;
  }

  public BigDecimal getStartGuessPriceRange() {
    return startGuessPriceRange;
  }

  public void setStartGuessPriceRange(BigDecimal startGuessPriceRange) {
    this.startGuessPriceRange = startGuessPriceRange;
  }

  public BigDecimal getEndGuessPriceRange() {
    return endGuessPriceRange;
  }

  public void setEndGuessPriceRange(BigDecimal endGuessPriceRange) {
    this.endGuessPriceRange = endGuessPriceRange;
  }

  public double getDeposit() {
    return deposit;
  }

  public void setDeposit(double deposit) {
    this.deposit = deposit;
  }

  public double getNextRebate() {
    return nextRebate;
  }

  public void setNextRebate(double nextRebate) {
    this.nextRebate = nextRebate;
  }

  public double getRebatePool() {
    return rebatePool;
  }

  public void setRebatePool(double rebatePool) {
    this.rebatePool = rebatePool;
  }

  public double getCurPrice() {
    return curPrice;
  }

  public void setCurPrice(double curPrice) {
    this.curPrice = curPrice;
  }

  public double getPrice() {
    return price;
  }

  public void setPrice(double price) {
    this.price = price;
  }

  public double getStep() {
    return step;
  }

  public void setStep(double step) {
    this.step = step;
  }

  public double getStartPrice() {
    return startPrice;
  }

  public void setStartPrice(double startPrice) {
    this.startPrice = startPrice;
  }

  public int getPriceRange() {
    return priceRange;
  }

  public void setPriceRange(int priceRange) {
    this.priceRange = priceRange;
  }

  public int getBidCnt() {
    return bidCnt;
  }

  public void setBidCnt(int bidCnt) {
    this.bidCnt = bidCnt;
  }

  public int getUserCnt() {
    return userCnt;
  }

  public void setUserCnt(int userCnt) {
    this.userCnt = userCnt;
  }

  public int getRetbidCnt() {
    return retbidCnt;
  }

  public void setRetbidCnt(int retbidCnt) {
    this.retbidCnt = retbidCnt;
  }

  public int getGueCnt() {
    return gueCnt;
  }

  public void setGueCnt(int gueCnt) {
    this.gueCnt = gueCnt;
  }

  public int getGuessCnt() {
    return guessCnt;
  }

  public void setGuessCnt(int guessCnt) {
    this.guessCnt = guessCnt;
  }

  public int getExtendCount() {
    return extendCount;
  }

  public void setExtendCount(int extendCount) {
    this.extendCount = extendCount;
  }

  public boolean isPurchase() {
    return purchase;
  }

  public void setPurchase(boolean purchase) {
    this.purchase = purchase;
  }

  public UseCouponConstraint getUseCouponConstraint() {
    return useCouponConstraint;
  }

  /**
   * Takes the numeric code; an unknown code leaves null.
   */
  public void setUseCouponConstraint(int useCouponConstraint) {
    // Reset first so an unknown code clears any earlier value; for example 1 gives Allowed and 5
    // gives null.
    this.useCouponConstraint = null;
    for (UseCouponConstraint constraint : UseCouponConstraint.values()) {
      if (constraint.code == useCouponConstraint) {
        this.useCouponConstraint = constraint;
      }
    }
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

  /**
   * The identity as text, e.g. "Rebate-12".
   */
  public String identityString() {
    // A null type prints as "null", giving "null-12".
    return type + "-" + pid;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Auction)) return false;
    Auction auction = (Auction) o;
    // Enums compare by identity here, and two null types count as equal.
    return pid == auction.pid && type == auction.type;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit pid into an int by xoring its halves; for pid 12 and a null type this gives
    // 31 * 12 + 0 = 372.
    return 31 * (int) (pid ^ (pid >>> 32)) + (type == null ? 0 : type.hashCode());
  }

  /**
   * A shallow copy; the image list is copied.
   */
  @Override
  public Auction clone() {
    try {
      // Object.clone copies every field by reference, so BigDecimal, String and enum fields are
      // shared; these types are immutable, and the list is the one mutable field, so it gets its
      // own copy.
      Auction auction = (Auction) super.clone();
      auction.imgs = imgs == null ? null : new ArrayList<>(imgs);
      return auction;
    } catch (CloneNotSupportedException e) {
      // Auction implements Cloneable, so super.clone does not throw here.
      throw new AssertionError(e);
    }
  }

  @Override
  public String toString() {
    // Prints only a subset of the fields.
    return "Auction{" +
        "status=" + status +
        ", type=" + type +
        ", title='" + title + '\'' +
        ", pid=" + pid +
        ", myremindbeginminutems=" + myremindbeginminutems +
        ", myremindendminutems=" + myremindendminutems +
        ", startDesc='" + startDesc + '\'' +
        ", endDesc='" + endDesc + '\'' +
        ", surpluTime=" + surpluTime +
        ", notify='" + notify + '\'' +
        '}';
  }

  /**
   * Declared explicitly because declaring Auction(Parcel) removes the implicit no-argument
   * constructor.
   */
  public Auction() {
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The read order in Auction(Parcel) must match this write order. Enums go over as their
    // ordinal, with -1 for null; BigDecimals as Serializable, which keeps null.
    dest.writeInt(this.status == null ? -1 : this.status.ordinal());
    dest.writeString(this.endDesc);
    dest.writeLong(this.pid);
    dest.writeString(this.startDesc);
    dest.writeLong(this.myremindbeginminutems);
    dest.writeLong(this.myremindendminutems);
    dest.writeLong(this.surpluTime);
    dest.writeString(this.notify);
    dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    dest.writeString(this.title);
    dest.writeString(this.subtitle);
    // writeStringList writes a null list as a marker that createStringArrayList reads back as
    // null.
    dest.writeStringList(this.imgs);
    dest.writeLong(this.startTime);
    dest.writeLong(this.endTime);
    dest.writeInt(this.okBuyTime);
    dest.writeLong(this.curUid);
    dest.writeString(this.curNickName);
    dest.writeString(this.payUserNick);
    dest.writeSerializable(this.rebateDeposit);
    dest.writeSerializable(this.guessDeposit);
    dest.writeSerializable(this.guessPrice);
    dest.writeSerializable(this.nextMinRebateBidPrice);
    dest.writeSerializable(this.startGuessPriceRange);
    dest.writeSerializable(this.endGuessPriceRange);
    dest.writeDouble(this.deposit);
    dest.writeDouble(this.nextRebate);
    dest.writeDouble(this.rebatePool);
    dest.writeDouble(this.curPrice);
    dest.writeDouble(this.price);
    dest.writeDouble(this.step);
    dest.writeDouble(this.startPrice);
    dest.writeInt(this.priceRange);
    dest.writeInt(this.bidCnt);
    dest.writeInt(this.userCnt);
    dest.writeInt(this.retbidCnt);
    dest.writeInt(this.gueCnt);
    dest.writeInt(this.guessCnt);
    dest.writeInt(this.extendCount);
    // The flag goes over as byte 1 or 0, and the reader treats any non-zero byte as true.
    dest.writeByte(this.purchase ? (byte) 1 : (byte) 0);
    // Uses the ordinal like status and type, so Forbidden is written as 0 and Allowed as 1; these
    // match their codes only because of declaration order.
    dest.writeInt(this.useCouponConstraint == null ? -1 : this.useCouponConstraint.ordinal());
  }

  /**
   * Reads the fields back in writeToParcel's order; an int of -1 restores a null enum, and any
   * other int indexes values() by the ordinal that was written.
   */
  protected Auction(Parcel in) {
    int tmpStatus = in.readInt();
    this.status = tmpStatus == -1 ? null : AuctionStatus.values()[tmpStatus];
    this.endDesc = in.readString();
    this.pid = in.readLong();
    this.startDesc = in.readString();
    this.myremindbeginminutems = in.readLong();
    this.myremindendminutems = in.readLong();
    this.surpluTime = in.readLong();
    this.notify = in.readString();
    int tmpType = in.readInt();
    this.type = tmpType == -1 ? null : AuctionType.values()[tmpType];
    this.title = in.readString();
    this.subtitle = in.readString();
    this.imgs = in.createStringArrayList();
    this.startTime = in.readLong();
    this.endTime = in.readLong();
    this.okBuyTime = in.readInt();
    this.curUid = in.readLong();
    this.curNickName = in.readString();
    this.payUserNick = in.readString();
    this.rebateDeposit = (BigDecimal) in.readSerializable();
    this.guessDeposit = (BigDecimal) in.readSerializable();
    this.guessPrice = (BigDecimal) in.readSerializable();
    this.nextMinRebateBidPrice = (BigDecimal) in.readSerializable();
    this.startGuessPriceRange = (BigDecimal) in.readSerializable();
    this.endGuessPriceRange = (BigDecimal) in.readSerializable();
    this.deposit = in.readDouble();
    this.nextRebate = in.readDouble();
    this.rebatePool = in.readDouble();
    this.curPrice = in.readDouble();
    this.price = in.readDouble();
    this.step = in.readDouble();
    this.startPrice = in.readDouble();
    this.priceRange = in.readInt();
    this.bidCnt = in.readInt();
    this.userCnt = in.readInt();
    this.retbidCnt = in.readInt();
    this.gueCnt = in.readInt();
    this.guessCnt = in.readInt();
    this.extendCount = in.readInt();
    this.purchase = in.readByte() != 0;
    int tmpConstraint = in.readInt();
    this.useCouponConstraint = tmpConstraint == -1 ? null : UseCouponConstraint.values()[tmpConstraint];
  }

  /**
   * Android instantiates Parcelable classes through this public static CREATOR field, so its name
   * and modifiers must stay as they are.
   */
  public static final Creator<Auction> CREATOR = new Creator<Auction>() {
    @Override
    public Auction createFromParcel(Parcel source) {
      return new Auction(source);
    }

    @Override
    public Auction[] newArray(int size) {
      // Supports reading Auction arrays from a Parcel; the entries start null.
      return new Auction[size];
    }
  };
}
