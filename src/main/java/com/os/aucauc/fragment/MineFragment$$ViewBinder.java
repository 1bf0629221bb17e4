/*
 * Binds MineFragment's views and click handlers from the fragment's inflated layout, and releases
 * the field references afterwards. bind looks up every required id in the given source; it stores
 * ten views in the fragment's fields and attaches ten click listeners that forward to the
 * fragment's handler methods. unbind clears only the stored fields. MineFragment calls bind from
 * onCreateView and unbind at the end of onDestroyView, so the fields are valid only between those
 * two calls.
 */
package com.os.aucauc.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.os.aucauc.R;

/**
 * The type parameter lets the same binder serve MineFragment or a subclass of it, because only
 * fields and methods declared on MineFragment are touched.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in layout-id order; if any id is absent from source, the first missing lookup
   * throws and the views after it are left unbound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error message raised when the id is not found,
    // naming which field or method needed it.
    view = finder.findRequiredView(source, R.id.fg_mine_avatar, "field 'mAvatar'");
    // castView converts the found View to the field's declared type, here ImageView, and fails
    // with the same description if the view is of another type.
    target.mAvatar = finder.castView(view, R.id.fg_mine_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.fg_mine_nick_name, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.fg_mine_nick_name, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.fg_mine_rebate_red_point, "field 'mRebateRedPoint'");
    target.mRebateRedPoint = finder.castView(view, R.id.fg_mine_rebate_red_point, "field 'mRebateRedPoint'");
    view = finder.findRequiredView(source, R.id.fg_mine_remind_red_point, "field 'mRemindRedPoint'");
    target.mRemindRedPoint = finder.castView(view, R.id.fg_mine_remind_red_point, "field 'mRemindRedPoint'");
    view = finder.findRequiredView(source, R.id.fg_mine_order_red_point, "field 'mOrderRedPoint'");
    target.mOrderRedPoint = finder.castView(view, R.id.fg_mine_order_red_point, "field 'mOrderRedPoint'");
    view = finder.findRequiredView(source, R.id.fg_mine_reward_red_point, "field 'mRewardRedPoint'");
    target.mRewardRedPoint = finder.castView(view, R.id.fg_mine_reward_red_point, "field 'mRewardRedPoint'");
    view = finder.findRequiredView(source, R.id.fg_mine_withdraw_record_red_point, "field 'mWithDrawRecordRedPoint'");
    target.mWithDrawRecordRedPoint = finder.castView(view, R.id.fg_mine_withdraw_record_red_point, "field 'mWithDrawRecordRedPoint'");
    // No cast is needed here or for mEdit because both fields are declared as plain View.
    view = finder.findRequiredView(source, R.id.fg_mine_avatar_container, "field 'mAvatarContainer'");
    target.mAvatarContainer = view;
    view = finder.findRequiredView(source, R.id.fg_mine_edit, "field 'mEdit'");
    target.mEdit = view;
    view = finder.findRequiredView(source, R.id.fg_mine_my_share_tv, "field 'mShareTipsTv'");
    target.mShareTipsTv = finder.castView(view, R.id.fg_mine_my_share_tv, "field 'mShareTipsTv'");
    // Views bound only for clicks are looked up but not stored, so the fragment keeps no reference
    // to them.
    view = finder.findRequiredView(source, R.id.my_rebate_rl, "method 'onMyRebateClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one screen rather
    // than two; each listener passes the clicked view on to the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyRebateClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_order_rl, "method 'onMyOrderClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyOrderClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_remind_rl, "method 'onMyRemindClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyRemindClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fg_mine_my_wallet, "method 'onMyWalletClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMyWalletClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fg_mine_setting, "method 'onSettingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSettingClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fg_mine_my_share, "method 'onShareClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClick(p0);
        }
      });
    // Handlers are matched by method name, so renaming recharge, withdraw or any other target
    // method in MineFragment also needs the matching call here.
    view = finder.findRequiredView(source, R.id.my_recharge_rl, "method 'recharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.recharge(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_reward_rl, "method 'onRewardDetailClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRewardDetailClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_withdraw_rl, "method 'withdraw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.withdraw(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_withdraw_record_rl, "method 'onWithdrawRecordClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWithdrawRecordClick(p0);
        }
      });
  }

  /**
   * Nulls the ten stored fields only; the click listeners stay attached to their views and keep a
   * reference to the target until those views are discarded.
   */
  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mNickName = null;
    target.mRebateRedPoint = null;
    target.mRemindRedPoint = null;
    target.mOrderRedPoint = null;
    target.mRewardRedPoint = null;
    target.mWithDrawRecordRedPoint = null;
    target.mAvatarContainer = null;
    target.mEdit = null;
    target.mShareTipsTv = null;
  }
}
