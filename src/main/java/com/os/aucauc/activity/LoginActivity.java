/*
 * Login screen that accepts a phone number and password, or a WeChat authorization, and finishes
 * with RESULT_OK when login succeeds. Phone login validates the input, then calls
 * UserInfoBo.login. WeChat login sends an OAuth SendAuth request through the WeChat SDK. The
 * response comes back as a BaseResp posted on the Otto bus, and its code is passed to
 * UserInfoBo.wxLogin. Both paths show a progress dialog, treat a non-null UserInfoBo.getUserInfo()
 * in the success callback as logged in, and queue a hook that cancels the request before destroy.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.wxapi.WXPayEntryActivity;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private static final String GUIDE_REGISTER = "guide_register";
    @Bind(R.id.at_login_pw_et)
    EditText mPassWdEt;
    @Bind(R.id.at_login_btn)
    Button mLoginBtn;
    @Bind(R.id.at_login_phone_number_et)
    EditText mPhoneNumberEt;
    /**
     * Holds the WeChat progress dialog so that onWeiXinLoginResult can dismiss it; login and
     * wxLogin each use their own local dialog instead.
     */
    CycleProgressDialog dialog = null;

    private Map<String, String> params = new HashMap<>();

    /**
     * Plain startActivity, so no result is delivered back to the starter.
     */
    public static void startForLogin(@NonNull Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Shared by both the forgot-password and register screens; onActivityResult does not tell them
     * apart.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that ends with RESULT_OK is handled like a successful login: the result
        // is passed up and this screen closes.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.at_login_forget_pw_tv)
    public void onForgetPassWd(View view) {
        FindBackPassWordActivity.start(this, REQUEST_CODE);
    }

    @OnClick(R.id.at_login_register_btn)
    public void onRegisterClick(View view) {
        RegisterActivity.start(this, REQUEST_CODE);
    }

    @OnClick(R.id.at_login_btn)
    public void onLoginClick(View view) {
        String phoneNumber = mPhoneNumberEt.getText().toString();
        String passWd = mPassWdEt.getText().toString();
        // validateUserInput returns true for invalid input, having already shown a toast, so this
        // returns early.
        if (validateUserInput(phoneNumber, passWd))
            return;
        login(view, phoneNumber, passWd);
    }

    @OnClick(R.id.at_login_wx_iv)
    public void onLoginFromWX(View view){
        // The dialog is shown before the install and version checks, so each early-return path
        // must dismiss it itself.
        dialog = new CycleProgressDialog.Builder(this)
                .message("正在登录...")
                .show();
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        boolean installed = api.isWXAppInstalled();
        if (!installed){
            Toasts.show(this, getString(R.string.wxNoInstalled));
            if (dialog != null)
                dialog.dismiss();
            return ;
        }
        // Compares the installed client's supported API level with a fixed minimum; a lower level
        // gets an error toast.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported){
            Toasts.show(this, getString(R.string.wxVersionError));
            if (dialog != null)
                dialog.dismiss();
            return ;
        }
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // The result arrives later through the bus in onWeiXinLoginResult, which dismisses the
        // dialog.
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registered here and unregistered through the beforeOnDestroy hook, so the bus delivers
        // events only while the activity is alive.
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(() -> bus.unregister(this));
    }

    /**
     * Dismisses the dialog before any checks, so a null, foreign or failed response still clears
     * the spinner.
     */
    @Subscribe
    public void onWeiXinLoginResult(BaseResp resp) {
        if (dialog != null)
            dialog.dismiss();
        if (resp == null)
            return;
        // type 1: SendAuth response
        if (resp.getType() != 1)
            return;
        // Only ERR_OK proceeds; any other error code ends silently with the dialog already
        // dismissed.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // authorised: exchange the code for a login
                String code = ((SendAuth.Resp)resp).code;
                wxLogin(code);
                break;
        }
    }

    private void wxLogin(String code){
        final CycleProgressDialog dialog = new CycleProgressDialog.Builder(this)
                .message("正在登录...")
                .show();
        // Success is judged by the stored user info, not by the callback argument. A null value
        // only closes the dialog. A non-null value saves the preference, toasts and returns
        // RESULT_OK.
        Request request = UserInfoBo.wxLogin(code, v -> {
            UserInfo userInfo = UserInfoBo.getUserInfo();
            if (userInfo == null) {
                dialog.cancel();
            } else {
                dialog.cancel();
                SharedPreferencesUtils.savePreference("update_user_field", "2.0.7");
                Toasts.show(getContext(), "登录成功");
                setResult(RESULT_OK);
                finish();
            }
        }, error -> {
            dialog.cancel();
            Toasts.show(getContext(), error.reason);
        });
        // Each call queues its own cancel hook, so every request started on this screen is
        // cancelled on destroy.
        beforeOnDestroy(() -> {
            request.cancel();
        });
    }

    // Returns true when the input is invalid.
    private boolean validateUserInput(String phoneNumber, String passWd) {
        // The checks run in order: empty phone, then length, then empty password. The first
        // failure focuses its field. Only the character count is checked, so a 10-character entry
        // gets the wrong-number toast and any 11 characters pass.
        if (phoneNumber.isEmpty()){
            Toasts.show(this, "请输入手机号码");
            mPhoneNumberEt.requestFocus();
            return true;
        } else if (phoneNumber.length() != 11){
            Toasts.show(this, "您输入的手机号码有误");
            mPhoneNumberEt.requestFocus();
            return true;
        } else if (passWd.isEmpty()){
            Toasts.show(this, "请输入密码");
            mPassWdEt.requestFocus();
            return true;
        }
        return false;
    }

    private void login(View view, String phoneNumber, String passWd) {
        // The button is disabled so a second submission can't start while the request is in
        // flight; every callback path enables it again.
        mLoginBtn.setEnabled(false);
        final CycleProgressDialog dialog = new CycleProgressDialog.Builder(this)
                .message("正在登录...")
                .show();
        // This mirrors wxLogin's handling, but also re-enables the button and takes its toast
        // context from the clicked view.
        Request request = UserInfoBo.login(phoneNumber, passWd, v -> {
            UserInfo userInfo = UserInfoBo.getUserInfo();
            if (userInfo == null) {
                dialog.cancel();
                mLoginBtn.setEnabled(true);
            } else {
                dialog.cancel();
                mLoginBtn.setEnabled(true);
                SharedPreferencesUtils.savePreference("update_user_field", "2.0.7");
                Toasts.show(view.getContext(), "登录成功");
                setResult(RESULT_OK);
                finish();
            }
        }, error -> {
            dialog.cancel();
            mLoginBtn.setEnabled(true);
            Toasts.show(view.getContext(), error.reason);
        });
        beforeOnDestroy(() -> {
            request.cancel();
        });
    }
}
