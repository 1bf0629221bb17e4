package com.os.aucauc.push;

public final class R {
  public static final class string {
    public static final int app_name = 0x7f070012;
    public static final int arrive_notification_message = 0x7f070013;
    public static final int click_notification_message = 0x7f07002b;
    public static final int recv_passthrough_message = 0x7f07002c;
    public static final int register_fail = 0x7f07002d;
    public static final int register_success = 0x7f07002e;
    public static final int set_accept_time_fail = 0x7f07002f;
    public static final int set_accept_time_success = 0x7f070030;
    public static final int set_account_fail = 0x7f070031;
    public static final int set_account_success = 0x7f070032;
    public static final int set_alias_fail = 0x7f070033;
    public static final int set_alias_success = 0x7f070034;
    public static final int subscribe_topic_fail = 0x7f070035;
    public static final int subscribe_topic_success = 0x7f070036;
    public static final int unset_account_fail = 0x7f070037;
    public static final int unset_account_success = 0x7f070038;
    public static final int unset_alias_fail = 0x7f070039;
    public static final int unset_alias_success = 0x7f07003a;
    public static final int unsubscribe_topic_fail = 0x7f07003b;
    public static final int unsubscribe_topic_success = 0x7f07003c;
  }
}
