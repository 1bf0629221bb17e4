/*
 * Resets the login password with an SMS code and serves as the base for forms that differ only in
 * title and submit call. The send button checks the phone, asks UserInfoBo for a code, and starts
 * a one-second countdown that keeps the button disabled until the countdown ends or the request
 * reports a failure. The confirm button checks phone, code and password in that order, shows a
 * progress dialog and calls submit. Subclasses override submit and finish through onSubmitSuccess,
 * which closes the dialog and returns RESULT_OK. Requests and the countdown are released through
 * beforeOnDestroy hooks.
 */
package com.os.aucauc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.LogError;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.widget.TitleView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Resets the login password with an SMS code (smsCodeType 2). The server answers the user, who is
 * stored as logged in, so RESULT_OK lets LoginActivity close as after a login.
 * ResetLoginPasswordActivity and ResetPayPasswordActivity reuse this form.
 */
public class FindBackPassWordActivity extends BaseActivity {

    /**
     * Countdown length in seconds before the code can be requested again.
     */
    public static final int COUNT_DOWN_INTERVAL = 60;

    /**
     * Protected, like mPhoneEt and mPasswordEt, so subclasses can change the title and these
     * fields.
     */
    protected TitleView mTitleView;
    protected EditText mPhoneEt;
    protected EditText mPasswordEt;
    private EditText mCodeEt;
    private Button mSendCodeBtn;
    /**
     * Replaced on each send; the destroy hook reads this field only when it runs, so it stops the
     * latest countdown.
     */
    private Subscription countdownSubscription;
    /**
     * Set in onConfirmClick before submit, and onSubmitSuccess cancels it, so success may only be
     * reported after a confirm.
     */
    private CycleProgressDialog progressDialog;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FindBackPassWordActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_back_pass_word);
        mTitleView = (TitleView) findViewById(R.id.find_pwd_title);
        mPhoneEt = (EditText) findViewById(R.id.find_pwd_phone_et);
        mCodeEt = (EditText) findViewById(R.id.find_pwd_code_et);
        mPasswordEt = (EditText) findViewById(R.id.find_pwd_password_et);
        mSendCodeBtn = (Button) findViewById(R.id.find_pwd_send_code_btn);
        mSendCodeBtn.setOnClickListener(v -> onSendVerifyCodeClick());
        findViewById(R.id.find_pwd_confirm_btn).setOnClickListener(v -> onConfirmClick());
        // A logged-in user resets for the bound phone only.
        UserInfo userInfo = UserInfoBo.getUserInfo();
        // With the field disabled, the code can only go to the bound phone.
        if (userInfo != null && userInfo.isBindCellphone()) {
            mPhoneEt.setText(userInfo.getMobile());
            mPhoneEt.setEnabled(false);
        }
        // Registered once; the lambda reads countdownSubscription at destroy time, so a countdown
        // started later is still stopped.
        beforeOnDestroy(() -> {
            if (countdownSubscription != null) {
                countdownSubscription.unsubscribe();
            }
        });
    }

    private String getPhoneNumber() {
        // Not trimmed, so a number with a space fails the 11-character check.
        return mPhoneEt.getText().toString();
    }

    /**
     * Returns true on failure, after showing a toast and moving focus to the phone field; for
     * example, "1380013800" has 10 characters and fails.
     */
    private boolean validatePhoneNumberFail() {
        if (getPhoneNumber().isEmpty()) {
            Toasts.show(getContext(), "请填写手机号码");
        } else if (getPhoneNumber().length() != 11) {
            Toasts.show(getContext(), "您输入的手机号码有误");
        } else {
            return false;
        }
        mPhoneEt.requestFocus();
        return true;
    }

    private void onSendVerifyCodeClick() {
        if (validatePhoneNumberFail()) {
            return;
        }
        // Any result but Success ends the countdown at once.
        Request request = UserInfoBo.sendVerificationCodeForResetPassword(getPhoneNumber(), rc -> {
            if (rc != ResultCode.Success) {
                Toasts.show(getContext(), rc.reason);
                countdownSubscription.unsubscribe();
                // Unsubscribing does not call onCompleted, so the button is reset here directly.
                resetSendVerifyCodeBtnState();
            }
        });
        // Each send adds one more cancel hook; the set keeps all of them until destroy.
        beforeOnDestroy(request::cancel);
        // Disabled before the countdown starts, so a second tap cannot send again while it runs.
        mSendCodeBtn.setEnabled(false);
        // Counts 59 down to 0, one tick a second, as in BindPhoneActivity.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(COUNT_DOWN_INTERVAL)
                .map(i -> COUNT_DOWN_INTERVAL - i - 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> mSendCodeBtn.setText(String.format("%2d秒 重发", v)), new LogError(),
                        this::resetSendVerifyCodeBtnState);
    }

    /**
     * Also the countdown's onCompleted action, which runs after the tick that shows 0.
     */
    private void resetSendVerifyCodeBtnState() {
        mSendCodeBtn.setText("发送验证码");
        mSendCodeBtn.setEnabled(true);
    }

    private void onConfirmClick() {
        if (validatePhoneNumberFail()) {
            return;
        }
        // Neither the code nor the password is trimmed.
        String code = mCodeEt.getText().toString();
        String password = mPasswordEt.getText().toString();
        if (code.isEmpty()) {
            Toasts.show(getContext(), "请填写验证码");
            mCodeEt.requestFocus();
            return;
        }
        // validatePasswordFail shows its own toast; only the focus is moved here.
        if (validatePasswordFail(password)) {
            mPasswordEt.requestFocus();
            return;
        }
        // Kept in a field because onSubmitSuccess, reached from submit's success callback, cancels
        // it.
        progressDialog = new CycleProgressDialog.Builder(this).message("正在保存...").show();
        // onFail only closes the dialog and shows the reason; success is handled inside submit.
        Request request = submit(getPhoneNumber(), code, password, rc -> {
            progressDialog.cancel();
            Toasts.show(getContext(), rc.reason);
        });
        beforeOnDestroy(request::cancel);
    }

    /**
     * The rules of RegisterActivity: 6 to 12 letters or digits. Returns true when invalid.
     */
    protected boolean validatePasswordFail(String password) {
        // The checks run in order and the first failure wins: "abc12" fails on length, while
        // "abc12!" passes length but fails the letters-and-digits pattern.
        if (password.isEmpty()) {
            Toasts.show(getContext(), "请填写密码");
        } else if (password.length() < 6) {
            Toasts.show(getContext(), "密码不能小于6位");
        } else if (password.length() > 12) {
            Toasts.show(getContext(), "密码不能超过12位");
        } else if (!password.matches("^[a-zA-Z0-9]*$")) {
            Toasts.show(getContext(), "密码只能使用字母、数字");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Subclasses override this to call their own request; the base stores the returned user as
     * logged in before reporting success.
     */
    protected Request submit(String phone, String code, String password, Action1<ResultCode> onFail) {
        return UserInfoBo.resetLoginPassword(phone, code, password, userInfo -> {
            UserInfoBo.save(userInfo);
            onSubmitSuccess("密码修改成功");
        }, onFail);
    }

    /**
     * Final, so every form ends the same way; RESULT_OK reaches the caller that started the screen
     * for a result.
     */
    protected final void onSubmitSuccess(String message) {
        progressDialog.cancel();
        Toasts.show(getContext(), message);
        setResult(RESULT_OK);
        finish();
    }
}
