/*
 * Shows the signed-in user's nickname, masked phone number, phone-binding state and identity-check
 * state, and routes each row tap to the screen that edits it. onResume reloads the user info every
 * time the screen comes back to the front, so changes made in child screens show up and isBind
 * stays current. Changing either password requires a bound phone; otherwise a dialog offers to
 * bind one. A re-login event on the shared bus closes the screen.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.ConfirmDialog;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.BusProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class PersonalActivity extends BaseActivity {

    @Bind(R.id.personal_nick_name)
    TextView mNickName;
    @Bind(R.id.personal_phone_number)
    TextView mPhoneNumber;
    @Bind(R.id.personal_real_name_authentication_indicator)
    TextView mIndicator;
    @Bind(R.id.personal_modify_bind_phone_indicator)
    TextView mBindIndicator;
    /**
     * Set only by showUserInfo. Until user info is loaded it is false, so either password row
     * leads to the bind dialog.
     */
    private boolean isBind;
    private String mModifyType;// 修改类型是修改支付密码还是登录密码

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.personal_modify_nick_name)
    public void onModifyNickNameClick(View v) {
        ModifyNickNameActivity.start(v.getContext());
    }

    @OnClick(R.id.personal_modify_login_password)
    public void onModifyLoginPasswordClick(View v) {
        if (isBind) {
            ResetLoginPasswordActivity.start(v.getContext());
        } else {
            // Set before showBindPhoneDialog because the dialog message is built from it, giving
            // "无法修改登录密码" here.
            mModifyType = "登录";
            showBindPhoneDialog();
        }
    }

    @OnClick(R.id.personal_modify_pay_password)
    public void onModifyPayPasswordClick(View v) {
        if (isBind) {
            ResetPayPasswordActivity.start(v.getContext());
        } else {
            mModifyType = "支付";
            showBindPhoneDialog();
        }

    }

    @OnClick(R.id.personal_real_name_authentication_container)
    public void onRealNameAuthClick(View v) {
        RealNameAuthenticationActivity.start(v.getContext());
    }

    @OnClick(R.id.personal_modify_delivery_address)
    public void onModifyDeliveryAddressClick(View v) {
        startActivity(new Intent(this, DeliveryAddressActivity.class));
    }

    @OnClick(R.id.personal_modify_bind_phone_rl)
    public void onBindPhoneClick(View v) {
        goToBindPhone();
    }

    private void goToBindPhone() {
        BindPhoneActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(()->bus.unregister(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume rather than once in onCreate, so returning from BindPhoneActivity or
        // RealNameAuthenticationActivity refreshes the labels.
        UserInfo userInfo = UserInfoBo.getUserInfo();
        showUserInfo(userInfo);
    }

    private void showUserInfo(@Nullable UserInfo userInfo) {
        // With no user info, the views keep their previous text and isBind keeps its last value.
        if (userInfo != null) {
            mNickName.setText(userInfo.getNikcy());
            isBind = userInfo.isBindCellphone();
            mPhoneNumber.setText(isBind ? getPhoneNumber(userInfo) : "尚未绑定");
            mBindIndicator.setText(isBind ? "已绑定" : "立即绑定");
            if (isBind) {
                mBindIndicator.setTextColor(getResources().getColor(R.color.text_black));
            }
            boolean identified = userInfo.isIdentified();
            mIndicator.setText(identified ? "已认证" : "立即认证");
            if (identified) {
                mIndicator.setTextColor(getResources().getColor(R.color.text_black));
            }

        }
    }

    private void showBindPhoneDialog() {
        // cancelable(false) and cancelOnTouchOutSide(false) leave the two buttons as the only way
        // out. With dontDismiss(true) set, the positive handler dismisses the dialog itself after
        // starting the bind screen.
        mConfirmDialog = new ConfirmDialog.Builder(this).message("您尚未绑定手机号\n无法修改" + mModifyType + "密码")
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .negativeBtnName("取消")
                .positiveBtnName("绑定手机号")
                .dontDismiss(true)
                .onPositiveClick((dialog, which) -> {
                    goToBindPhone();
                    dialog.dismiss();
                }).build();
        mConfirmDialog.show();
    }

    private ConfirmDialog mConfirmDialog;

    private CharSequence getPhoneNumber(UserInfo userInfo) {
        CharSequence phoneNumber;
        String mobile = userInfo.getMobile();
        // Numbers shorter than 11 characters are shown whole. Longer ones keep only the first and
        // last three characters, so "12345678901" becomes "手机号： 123*****901". The two branches
        // also use different labels.
        if (mobile.length() < 11) {
            phoneNumber = "手机号码：" + userInfo.getMobile();
        } else {
            int length = mobile.length();
            String prefix = mobile.substring(0, 3);
            String cutPhone = mobile.substring(length - 3, length);
            phoneNumber = String.format("手机号： %1$s*****%2$s", prefix, cutPhone);
        }
        return phoneNumber;
    }

    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent tipsReLoginEvent) {
        finish();
    }
}
