/*
 * Lets a signed-in user link a phone number. On create it reads the cached user info and either
 * shows the masked bound number with the bind button disabled, or shows the number and code
 * inputs. The send-code button validates the number, requests a code and starts a countdown on the
 * button; a failed send stops the countdown, and its unsubscribe hook re-enables the button. The
 * bind button validates both inputs and sends the bind request, saving the returned user info and
 * finishing with RESULT_OK. Requests and the bus registration are released through
 * beforeOnDestroy, and a re-login event closes the screen.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.LogError;
import com.os.aucauc.utils.Toasts;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.at_bind_phone_nobind_container)
    RelativeLayout mNoBindContainer;
    @Bind(R.id.at_bind_phone_number_et)
    EditText mBindNumberEt;
    @Bind(R.id.at_bind_phone_code_et)
    EditText mBindCodeEt;
    @Bind(R.id.at_bind_phone_send_verify_code_btn)
    Button mSendVerifyBtn;
    @Bind(R.id.at_bind_phone_nicky)
    TextView mBindNickyTv;
    @Bind(R.id.at_bind_phone_bind_container)
    TextView mBindMobileTv;
    @Bind(R.id.at_bind_phone_bind_btn)
    TextView mBindBtn;


    /**
     * Countdown length in seconds: interval emits one tick per second, and take stops after this
     * many ticks.
     */
    public static final int COUNT_DOWN_INTERVAL = 60;

    public static void start(Context context){
        Intent starter = new Intent(context,BindPhoneActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // Registration is paired with unregister through beforeOnDestroy, so the bus drops this
        // activity when it is destroyed; onReLoginEvent is only delivered while registered.
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(() -> {
            bus.unregister(this);
        });


        // If no user info is cached, neither branch runs and the views keep the layout's initial
        // state.
        UserInfo userInfo = UserInfoBo.getUserInfo();
        if (userInfo != null) {
            mBindNickyTv.setText(userInfo.getNikcy());
            if (userInfo.isBindCellphone()) {
                mBindBtn.setEnabled(false);
                mBindBtn.setText("已绑定");
                mNoBindContainer.setVisibility(View.GONE);
                mBindMobileTv.setVisibility(View.VISIBLE);
                String mobile = userInfo.getMobile();
                int length = mobile.length();
                // Keeps the first three and last three characters with five asterisks between
                // them, so 13812345678 becomes 138*****678. A number shorter than three characters
                // makes substring throw.
                String format = String.format(Locale.CHINA, "%1$s*****%2$s", mobile.substring(0, 3), mobile.substring(length - 3, length));
                mBindMobileTv.setText(format);
            } else {
                mBindBtn.setEnabled(true);
                mBindBtn.setText("绑定");
                mNoBindContainer.setVisibility(View.VISIBLE);
                mBindMobileTv.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.at_bind_phone_bind_btn)
    public final void onFinishBtnClick(View v) {
        // The checks run in order: the code is checked only after the number passes, so at most
        // one toast shows per click.
        if (validatePhoneNumbersFail()) {
            return;
        }
        if (validateVerificationCodeFail()) {
            return;
        }
        Request request = requestBindPhone(getPhoneNumber(), getVerificationCode());
        // The request is cancelled when the activity is destroyed, so Volley does not deliver its
        // callbacks to a finished screen.
        beforeOnDestroy(request::cancel);
    }

    protected Request requestBindPhone(String phone, String verifyCode) {
        // The progress dialog is cancelled in both the success and the failure callback. On
        // success, the server's user info replaces the cached copy before the result is set.
        CycleProgressDialog proDlg = new CycleProgressDialog.Builder(this).message("正在保存...").show();
        return UserInfoBo.bindPhone(getPhoneNumber(), getVerificationCode(), userInfo -> {
            proDlg.cancel();
            UserInfoBo.save(userInfo);
            Toasts.show(getContext(), "绑定手机成功");
            setResult(RESULT_OK);
            finish();
        }, rc -> {
            proDlg.cancel();
            Toasts.show(getContext(), rc.reason);
        });
    }

    @OnClick(R.id.at_bind_phone_send_verify_code_btn)
    public void onSendVerifyCodeBtnClick(View v) {
        if (validatePhoneNumbersFail()) {
            return;
        }
        // 1.发送验证码
        sendVerifyCode();
        // 2.计数
        countdown();
    }

    /**
     * Returns true after focusing the field and toasting the reason. Only emptiness and a length
     * of exactly eleven characters are checked, not whether the characters are digits.
     */
    private boolean validatePhoneNumbersFail() {
        String phoneNumber = getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            mBindNumberEt.requestFocus();
            Toasts.show(getContext(), "请填写手机号码");
            return true;
        } else if (phoneNumber.length() != 11) {
            Toasts.show(getContext(), "您输入的手机号码有误");
            mBindNumberEt.requestFocus();
            return true;
        }
        return false;
    }

    protected final String getPhoneNumber() {
        return mBindNumberEt.getText().toString();
    }

    /**
     * Kept so that resetCountdownState and onDestroy can stop a running countdown; it is null
     * until the first countdown starts.
     */
    private Subscription countdownSubscription;

    private void sendVerifyCode() {
        Request request = UserInfoBo.sendVerificationCodeForRegister(getPhoneNumber(), rc -> {
            // On success nothing more is needed, since the countdown is already running. Any other
            // result code shows a message and stops the countdown, which re-enables the button.
            if (rc == ResultCode.Success) {
                return;
            }
            if (rc == ResultCode.UserNotExist) {
                Toasts.show(getContext(), "该手机号不存在");
            } else {
                Toasts.show(getContext(), rc.reason);
            }
            resetCountdownState();
        });
        beforeOnDestroy(request::cancel);
    }

    private void resetCountdownState() {
        // Unsubscribing fires the doOnUnsubscribe hook set in countdown, which restores the
        // button's text and enables it.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    private void countdown() {
        mSendVerifyBtn.setEnabled(false);
        // Tick i runs from 0 to 59 and maps to 60 - i - 1, so the label counts 59 down to 0. Both
        // completion and unsubscribing reset the button, while errors only go to LogError. Results
        // are observed on the main thread because the button is updated.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(COUNT_DOWN_INTERVAL)
                .map(i -> COUNT_DOWN_INTERVAL - i - 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> resetSendVerifyCodeBtnState())
                .subscribe(this::showRemindTime, new LogError(), this::resetSendVerifyCodeBtnState);
    }

    final void resetSendVerifyCodeBtnState(){
        mSendVerifyBtn.setText("发送验证码");
        mSendVerifyBtn.setEnabled(true);
    }

    final void showRemindTime(Long v){
        // %2d pads one-digit counts with a leading space, for example " 5秒 重发", so the label keeps
        // the same width.
        mSendVerifyBtn.setText(String.format("%2d秒 重发", v));
    }

    private boolean validateVerificationCodeFail() {
        // Only emptiness is checked; the code's length and characters are not validated here.
        if (getVerificationCode().isEmpty()) {
            Toasts.show(this, "请填写验证码");
            mBindCodeEt.requestFocus();
            return true;
        }
        return false;
    }

    protected final String getVerificationCode() {
        return mBindCodeEt.getText().toString();
    }

    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and stops any running countdown, so the interval no longer
        // updates the button of a destroyed activity.
        resetCountdownState();
    }
}
