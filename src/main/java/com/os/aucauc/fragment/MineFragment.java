/*
 * Shows the "mine" tab: the user's avatar, nickname, an edit control, red-dot badges, and entries
 * that open order, rebate, remind, wallet, settings, share, recharge, reward, withdraw and
 * withdraw-record screens. Every entry goes through loginFirst, which sends a logged-out user to
 * the login screen instead. onLoginStateChanged redraws the header from UserInfoBo and RemindBo.
 * It runs on each resume and on login and logout bus events, and a remind-balance event updates
 * the remind badge alone. Bus registration and view binding both start in onCreateView and end in
 * onDestroyView, so event handlers only ever see bound views.
 */
package com.os.aucauc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.aucauc.R;
import com.os.aucauc.activity.LoginActivity;
import com.os.aucauc.activity.MyOrderActivity;
import com.os.aucauc.activity.MyRebateActivity;
import com.os.aucauc.activity.MyRemindActivity;
import com.os.aucauc.activity.MyWalletActivity;
import com.os.aucauc.activity.PersonalActivity;
import com.os.aucauc.activity.RechargeActivity;
import com.os.aucauc.activity.RewardDetailActivity;
import com.os.aucauc.activity.SettingActivity;
import com.os.aucauc.activity.ShareActivity;
import com.os.aucauc.activity.WithdrawActivity;
import com.os.aucauc.activity.WithdrawRecordActivity;
import com.os.aucauc.bo.RemindBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.StatEvents;
import com.squareup.otto.Subscribe;

import rx.subscriptions.CompositeSubscription;

public class MineFragment extends BaseFragment {
    @Bind(R.id.fg_mine_avatar)
    ImageView mAvatar;
    @Bind(R.id.fg_mine_nick_name)
    TextView mNickName;
    @Bind(R.id.fg_mine_rebate_red_point)
    ImageView mRebateRedPoint;
    @Bind(R.id.fg_mine_remind_red_point)
    ImageView mRemindRedPoint;
    @Bind(R.id.fg_mine_order_red_point)
    ImageView mOrderRedPoint;
    @Bind(R.id.fg_mine_reward_red_point)
    ImageView mRewardRedPoint;
    @Bind(R.id.fg_mine_withdraw_record_red_point)
    ImageView mWithDrawRecordRedPoint;
    @Bind(R.id.fg_mine_avatar_container)
    View mAvatarContainer;
    @Bind(R.id.fg_mine_edit)
    View mEdit;
    @Bind(R.id.fg_mine_my_share_tv)
    TextView mShareTipsTv;
    /**
     * Created anew for each view in onCreateView and unsubscribed in onDestroyView, so its
     * lifetime matches the fragment's view rather than the fragment.
     */
    private CompositeSubscription subscription;

    /**
     * Each entry handler reads the Context from the clicked view inside the lambda, so the screen
     * is started from whatever context hosts the view at click time.
     */
    @OnClick(R.id.my_rebate_rl)
    public void onMyRebateClick(View view) {
        loginFirst(view.getContext(), () -> MyRebateActivity.start(view.getContext()));
    }

    @OnClick(R.id.my_order_rl)
    public void onMyOrderClick(View view) {
        loginFirst(view.getContext(), () -> MyOrderActivity.start(view.getContext()));
    }

    @OnClick(R.id.my_remind_rl)
    public void onMyRemindClick(View view) {
        loginFirst(view.getContext(), () -> MyRemindActivity.start(view.getContext()));
    }

    @OnClick(R.id.fg_mine_my_wallet)
    public void onMyWalletClick(View view) {
        loginFirst(view.getContext(), () -> MyWalletActivity.start(view.getContext()));
    }

    @OnClick(R.id.fg_mine_setting)
    public void onSettingClick(View view) {
        loginFirst(view.getContext(), () -> SettingActivity.start(view.getContext()));
    }

    @OnClick(R.id.fg_mine_my_share)
    public void onShareClick(View view) {
        loginFirst(view.getContext(), () -> ShareActivity.start(view.getContext()));
    }

    @OnClick(R.id.my_recharge_rl)
    public void recharge(View v) {
        loginFirst(v.getContext(), () -> RechargeActivity.start(v.getContext()));
    }

    @OnClick(R.id.my_reward_rl)
    public void onRewardDetailClick(View v) {
        loginFirst(v.getContext(), () -> RewardDetailActivity.start(v.getContext()));
    }

    @OnClick(R.id.my_withdraw_rl)
    public void withdraw(View v) {
        // The statistic is sent before the login check, so it is counted even when the user is
        // sent to log in instead of reaching the withdraw screen.
        StatEvents.onMineToWithdraw(v.getContext());
        loginFirst(v.getContext(), () -> WithdrawActivity.startWithAccount(v.getContext()));
    }

    @OnClick(R.id.my_withdraw_record_rl)
    public void onWithdrawRecordClick(View v) {
        loginFirst(v.getContext(), () -> WithdrawRecordActivity.start(v.getContext()));
    }

    /**
     * Runs action only when a user is logged in; otherwise it opens login and the action is
     * dropped, not queued, so the user must tap the entry again after logging in.
     */
    private void loginFirst(Context context, Runnable action) {
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(context);
        } else {
            action.run();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        // Registration comes after binding so that a bus event delivered right away finds the view
        // fields already set.
        BusProvider.getDefault().register(this);
        subscription = new CompositeSubscription();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before ButterKnife.unbind ensures no bus handler runs after the view
        // fields are set to null.
        super.onDestroyView();
        BusProvider.getDefault().unregister(this);
        subscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    /**
     * Logged in: shows the nickname, the logged-in avatar and an enabled edit control, and the
     * remind badge appears only when RemindBo reports a balance above zero, e.g. 2 shows it and 0
     * hides it. Logged out: hides the badge and edit control and shows the register/login label.
     */
    private void onLoginStateChanged() {
        if (UserInfoBo.isLogin()) {
            mNickName.setText(UserInfoBo.getUserNicky());
            mAvatar.setImageResource(R.drawable.avatar_login);
            mEdit.setVisibility(View.VISIBLE);
            mEdit.setEnabled(true);
            // Disabling the container while logged in stops taps on it, so the visible edit
            // control becomes the way into the personal page.
            mAvatarContainer.setEnabled(false);
            if (RemindBo.getRemindBalance() > 0) {
                mRemindRedPoint.setVisibility(View.VISIBLE);
            } else {
                mRemindRedPoint.setVisibility(View.INVISIBLE);
            }
        } else {
            mEdit.setVisibility(View.INVISIBLE);
            mEdit.setEnabled(false);
            mAvatarContainer.setEnabled(true);
            mNickName.setText("注册/登录");
            mAvatar.setImageResource(R.drawable.avatar_unlogin);
            mRemindRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onRemindBalanceChanged(RemindBo.RemindBalanceChangeEvent event) {
        // The badge is shown only when both conditions hold: logged in with balance 3 gives
        // VISIBLE; logged out with balance 3, or logged in with balance 0, gives INVISIBLE.
        int visibility = (!UserInfoBo.isLogin() || event.remindBalance <= 0) ? View.INVISIBLE : View.VISIBLE;
        mRemindRedPoint.setVisibility(visibility);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener serves both the avatar container and the edit control; only whichever is
        // enabled for the current login state reacts to taps.
        View.OnClickListener gotoPersonPage = v -> loginFirst(v.getContext(), () ->
                PersonalActivity.start(v.getContext()));
        mAvatarContainer.setOnClickListener(gotoPersonPage);
        mEdit.setOnClickListener(gotoPersonPage);
    }

    @Subscribe
    public void onUserLoginSuccess(UserInfoBo.UserLoginSuccessEvent userLoginSuccessEvent) {
        onLoginStateChanged();
    }

    @Subscribe
    public void onUserLogout(UserInfoBo.UserLogoutEvent event) {
        onLoginStateChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume covers the first display and any login change made while no
        // login or logout event reached this fragment.
        onLoginStateChanged();
    }

    @Override
    protected boolean needStat() {
        return true;
    }
}
