/*
 * Turns the string extras of a MiPush message into typed fields: a message id, an ActionType, a
 * URL, an auction id, type and status, and a click-report flag. fromMiPushMessage looks up each
 * key with a default, parses it, and passes the results to the constructor; the getters return
 * them unchanged.
 */
package com.os.aucauc.push;

import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

public class PushMessage {
  private static final String MESSAGE_ID = "messageId";
  private static final String ACTION_TYPE = "actionType";
  private static final String URL = "url";
  private static final String AUCTION_ID = "auctionId";
  private static final String AUCTION_TYPE = "auctionType";
  private static final String REPORT_CLICK = "reportClick";
  private static final String AUCTION_STATUS = "auctionStatus";

  /**
   * Every one of these defaults is overwritten by the class's single constructor.
   */
  private long messageId = -1;
  private ActionType actionType = ActionType.NoAction;
  private String url = "";
  private long auctionId = -1;
  private int auctionType = 1;
  private int auctionStatus = 1;
  private boolean reportClick = false;

  /**
   * A key that is present with a null value returns null, not def.
   */
  private static <K, V> V getOrDefault(final Map<K, V> map, final K k, final V def) {
    if(map.containsKey(k)) {
      return map.get(k);
    } else {
      return def;
    }
  }

  public static PushMessage fromMiPushMessage(final MiPushMessage message) {
    final Map<String, String> extras = message.getExtra();

    Log.d("PushMessage","PushMessage  "+extras.toString());

    // A missing key gives -1; a value that is not a number throws NumberFormatException out of
    // this method, as do the other parse calls.
    final long messageId = Long.parseLong(getOrDefault(extras, MESSAGE_ID, "-1"));
    // For example, actionType "6" gives ShowAuctionDetail and "42" gives NoAction.
    final ActionType type = ActionType.of(Integer.parseInt(getOrDefault(extras, ACTION_TYPE, "-1")));
    final String url = getOrDefault(extras, URL, "");
    final long auctionId = Long.parseLong(getOrDefault(extras, AUCTION_ID, "-1"));
    final int auctionType = Integer.parseInt(getOrDefault(extras, AUCTION_TYPE, "1"));
    // Boolean.valueOf ignores case, so "TRUE" gives true and any other text gives false.
    final Boolean reportClick = Boolean.valueOf(getOrDefault(extras, REPORT_CLICK, "false"));
    final int auctionStatus = Integer.parseInt(getOrDefault(extras, AUCTION_STATUS, "1"));
    return new PushMessage(messageId, type, url, auctionId, auctionType, auctionStatus, reportClick);
  }

  public PushMessage(final long messageId, final ActionType actionType, final String url,
      final long auctionId, final int auctionType, final int auctionStatus, final boolean reportClick) {
    this.messageId = messageId;
    this.actionType = actionType;
    this.url = url;
    this.auctionId = auctionId;
    this.auctionType = auctionType;
    this.auctionStatus = auctionStatus;
    this.reportClick = reportClick;
  }

  public int getAuctionStatus() {
    return auctionStatus;
  }

  public long getMessageId() {
    return messageId;
  }

  public ActionType getActionType() {
    return actionType;
  }

  public String getUrl() {
    return url;
  }

  public long getAuctionId() {
    return auctionId;
  }

  public int getAuctionType() {
    return auctionType;
  }

  public boolean isReportClick() {
    return reportClick;
  }

  @Override
  public String toString() {
    return "PushMessage{" +
        "messageId=" + messageId +
        ", actionType=" + actionType +
        ", url='" + url + '\'' +
        ", auctionId=" + auctionId +
        ", auctionType=" + auctionType +
        ", auctionStatus=" + auctionStatus +
        ", reportClick=" + reportClick +
        '}';
  }
}
