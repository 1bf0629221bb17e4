/*
 * Runs phone-number registration: the user enters a phone number, requests an SMS code, sets a
 * password and submits. Two flags drive the send-code button. readyForSendVerifyCode is false
 * while a 60-second resend countdown runs, and phoneNumberComplete is true when the phone field
 * holds exactly 11 characters. The click handler, the countdown subscriber and the text watcher
 * all read or write these flags, and the button is enabled only when both allow it. Network
 * requests, the countdown subscription and the bus registration are each passed to
 * beforeOnDestroy, and a successful registration returns RESULT_OK to the caller and finishes.
 */
package com.os.aucauc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.dialog.RegisterPopupDialog;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.event.RegisterPopupEvent;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.Resources;
import com.os.aucauc.utils.StatEvents;
import com.os.aucauc.utils.StaticPages;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.widget.TitleView;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.at_register_title)
    TitleView mTitleView;
    @Bind(R.id.at_register_phone_et)
    EditText mPhoneEt;
    @Bind(R.id.at_register_verification_code_et)
    EditText mVerificationCodeEt;
    @Bind(R.id.at_register_password_et)
    EditText mPasswordEt;
    @Bind(R.id.at_register_passWd_visibility_ck)
    CheckBox mPassWdVisibilityCk;
    @Bind(R.id.at_register_legal_confirm_tv)
    TextView mLegalConfirmTv;
    @Bind(R.id.at_register_agree_btn)
    Button mAgreeBtn;
    @Bind(R.id.at_register_send_verify_code_btn)
    Button mSendVerifyCodeBtn;

    /**
     * Starts true so the first tap can send. It is false from sending a code until the countdown
     * ends or the send fails.
     */
    private boolean readyForSendVerifyCode = true;
    private boolean phoneNumberComplete = false;
    private Subscription mSubscription;

    /**
     * Uses startActivityForResult so the caller gets RESULT_OK through requestCode after a
     * successful registration. startWithContext gives no result back.
     */
    public static void start(Activity context, int requestCode) {
        final Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    public static void startWithContext(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @OnClick(R.id.at_register_send_verify_code_btn)
    public void onSendVerifyCodeBtnClick(View view) {
        // Taps during a countdown are ignored, even if the button was enabled some other way.
        if (readyForSendVerifyCode) {
            String phoneNumber = getPhoneNumber();
            if (phoneNumber.isEmpty()) {
                mPhoneEt.requestFocus();
                Toasts.show(getContext(), "请填写手机号码");
            } else if (phoneNumber.length() != 11) {
                Toasts.show(getContext(), "您输入的手机号码有误");
                mPhoneEt.requestFocus();
            } else {
                // 发送验证码
                final Request request = UserInfoBo.sendVerificationCodeForRegister(phoneNumber, result -> {
                    // Success leaves the countdown running. Any other result stops it and restores
                    // the button at once.
                    if (result == ResultCode.Success) {
                    } else {
                        Toasts.show(getContext(), result.reason);
                        if (mSubscription != null) {
                            mSubscription.unsubscribe();
                        }
                        mSendVerifyCodeBtn.setEnabled(true);
                        mSendVerifyCodeBtn.setText("发送验证码");
                        readyForSendVerifyCode = true;
                    }
                });
                // readyForSendVerifyCode is cleared only after the request is dispatched. The
                // failure callback sets it back to true and stops the countdown.
                beforeOnDestroy(request::cancel);
                readyForSendVerifyCode = false;

                // interval emits 0, 1, 2… one second apart, and take(60) stops after 60 ticks.
                // Because count is decremented before display, the label runs "59秒 重发" down to "
                // 0秒 重发", then onCompleted restores the button.
                mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                        .take(60)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Long>() {

                            // Holds the seconds left. It starts at 60 so the first tick shows 59.
                            private int count = 60;

                            @Override
                            public void onCompleted() {
                                // The button is re-enabled only if the phone field still holds 11
                                // characters. Otherwise it stays off until the text watcher sees a
                                // complete number.
                                mSendVerifyCodeBtn.setEnabled(phoneNumberComplete);
                                mSendVerifyCodeBtn.setText("发送验证码");
                                readyForSendVerifyCode = true;
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Long aLong) {
                                // The button is disabled again on every tick, which overrides the
                                // text watcher if the phone field changes mid-countdown.
                                mSendVerifyCodeBtn.setEnabled(false);
                                count--;
                                // %2d pads to two columns, so 9 seconds shows as " 9秒 重发".
                                mSendVerifyCodeBtn.setText(String.format("%2d秒 重发", count));
                            }
                        });
                beforeOnDestroy(mSubscription::unsubscribe);
            }

        }
    }

    private String getPhoneNumber() {
        return mPhoneEt.getText().toString();
    }

    private String getPassWord() {
        return mPasswordEt.getText().toString();
    }

    private String getVerificationCode() {
        return mVerificationCodeEt.getText().toString();
    }

    @OnClick(R.id.at_register_agree_btn)
    public void onAgreeBtnClick(View view) {
        // Checks run in a fixed order and only the first failure is shown. For example, "abc12"
        // fails the under-six-characters check, and "abc_1234" passes both length checks but fails
        // the letters-and-digits pattern.
        if (getPhoneNumber().isEmpty()) {
            Toasts.show(this, "请填写手机号码");
        } else if (getPhoneNumber().length() != 11) {
            Toasts.show(getContext(), "您输入的手机号码有误");
            mPhoneEt.requestFocus();
        } else if (getVerificationCode().isEmpty()) {
            Toasts.show(this, "请填写验证码");

        } else if (getPassWord().isEmpty()) {
            Toasts.show(this, "请填写密码");

        } else if (getPassWord().length() < 6) {
            Toasts.show(this, "密码不能小于6位");

        } else if (getPassWord().length() > 12) {
            Toasts.show(this, "密码不能超过12位");

        } else if (!getPassWord().matches("^[a-zA-Z0-9]*$")) {
            Toasts.show(this, "密码只能使用字母、数字");

        } else {
            // The button is disabled while the request is in flight, so a second submit cannot
            // start. Both callbacks re-enable it and close the progress dialog.
            mAgreeBtn.setEnabled(false);
            final CycleProgressDialog dialog = new CycleProgressDialog.Builder(getContext())
                    .message("正在保存...")
                    .show();
            final Context context = view.getContext();
            final Request request = UserInfoBo.register(getPhoneNumber(), getVerificationCode(), getPassWord(), info -> {
                dialog.cancel();
                mAgreeBtn.setEnabled(true);
                SharedPreferencesUtils.savePreference("update_user_field", "2.0.7");
                Toasts.show(context, "注册成功");
                StatEvents.onUserRegisterSuccess(context);
                // RESULT_OK tells a caller that used start(Activity, int) that registration
                // succeeded, and then the screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }, error -> {
                dialog.cancel();
                mAgreeBtn.setEnabled(true);
                Toasts.show(this, error.reason);
            });
            beforeOnDestroy(request::cancel);
        }
    }

    private void showRegisterSuccessPop(Context context) {
        RegisterPopupDialog registerPopupDialog = new RegisterPopupDialog(context);
        registerPopupDialog.setCanceledOnTouchOutside(true);
        registerPopupDialog.show();
    }

    /**
     * Called when a RegisterPopupEvent is posted on the bus this activity registers with in
     * onCreate, and it closes the screen.
     */
    @Subscribe
    public void onRegisterPopDismissEvent(RegisterPopupEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The views must be bound before any of the listener and text setup below touches them.
        ButterKnife.bind(this);

        Bus bus = BusProvider.getDefault();
        bus.register(this);
        // Unregistering is tied to beforeOnDestroy so the bus does not keep delivering events to
        // this activity.
        beforeOnDestroy(() -> bus.unregister(this));

        // Listeners go on before setChecked(true), so if checking changes the box's state, the
        // listener shows the password as plain text with the "隐藏" label.
        setListeners();
        // The send button starts disabled because the phone field has not reached 11 characters
        // yet. PhoneEtChangeListener enables it later.
        mSendVerifyCodeBtn.setEnabled(false);
        mPhoneEt.addTextChangedListener(new PhoneEtChangeListener());
        mPassWdVisibilityCk.setChecked(true);

        final Spannable legal = new Font("《相关协议与通知》")
                .clickableWithUnderline(
                        v -> WebContentActivity.startWithUrl(v.getContext(), StaticPages.readme()),
                        Resources.color(R.color.text_brown)
                );

        // LinkMovementMethod lets the clickable span in the agreement text receive taps, which
        // open the static readme page.
        mLegalConfirmTv.setMovementMethod(LinkMovementMethod.getInstance());
        mLegalConfirmTv.setText(new SpannableStringBuilder("了解并同意几折的").append(legal));
    }

    private void setListeners() {
        mPassWdVisibilityCk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPassWdVisibilityCk.setText("隐藏");
                mPasswordEt.setTransformationMethod(null);
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text in both branches.
                mPasswordEt.setSelection(mPasswordEt.getText().length());
            } else {
                mPassWdVisibilityCk.setText("可见");
                mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mPasswordEt.setSelection(mPasswordEt.getText().length());
            }
        });
    }

    class PhoneEtChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when the field has exactly 11 characters and no countdown
            // is running. Typing a 12th character or deleting one disables it again.
            phoneNumberComplete = s.length() == 11;
            if (phoneNumberComplete && readyForSendVerifyCode) {
                mSendVerifyCodeBtn.setEnabled(true);
            } else {
                mSendVerifyCodeBtn.setEnabled(false);
            }
        }
    }
}
