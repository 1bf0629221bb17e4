/*
 * List screen for the account's withdrawal records, built on CommonListViewActivity by overriding
 * its hooks: the title and empty-list text, a row adapter backed by WithdrawItemHolder,
 * AccountWithdrawRecord as the JSON parse class and "mycashes" as the request method. It also
 * listens on the shared event bus and closes itself when a re-login event arrives.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.os.aucauc.R;
import com.os.aucauc.pojo.AccountWithdrawRecord;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.viewholder.WithdrawItemHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Collections;

public class WithdrawRecordActivity extends CommonListViewActivity<AccountWithdrawRecord> {

  /**
   * 启动活动
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, WithdrawRecordActivity.class);
    context.startActivity(starter);
  }

  @Override protected void setTitle() {
    titleView.setTitle("提现记录");
  }

  @Override protected void setEmptyTv() {
    emptyView.setText("您暂时还没有提现记录");
  }

  /**
   * The adapter starts from an empty list; each row inflates holder_with_draw_detail and is bound
   * through a new WithdrawItemHolder.
   */
  @Override protected ViewHolderAdapter<AccountWithdrawRecord> createAdapter() {
    return new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_with_draw_detail,
        WithdrawItemHolder::new);
  }

  @Override protected Class<AccountWithdrawRecord> getJsonParseClass() {
    return AccountWithdrawRecord.class;
  }

  @Override protected String getRequestMethod() {
    return "mycashes";
  }

  /**
   * The bus registration is undone through the callback handed to beforeOnDestroy, so
   * onReLoginEvent only fires while this screen is alive.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bus bus = BusProvider.getDefault();
    bus.register(this);
    beforeOnDestroy(() -> {
      bus.unregister(this);
    });
  }

 @Subscribe public void onReLoginEvent(TipsReLoginEvent tipsReLoginEvent) {
    finish();
  }
}
