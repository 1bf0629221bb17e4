package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.android.volley.Request;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.StarString;
import com.os.aucauc.utils.Toasts;

import rx.functions.Action1;

/**
 * Sets the pay password by an SMS code to the bound phone. Afterwards the stored user has a pay
 * password, so UserInfoBo.hasSetPayPwd() is true.
 */
public class ResetPayPasswordActivity extends FindBackPassWordActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetPayPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle("设置支付密码");
        mPasswordEt.setHint("请设置6位数字支付密码");
        mPasswordEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    protected boolean validatePasswordFail(String password) {
        if (password.matches("^[0-9]{6}$")) {
            return false;
        }
        Toasts.show(getContext(), "支付密码为6位数字");
        return true;
    }

    @Override
    protected Request submit(String phone, String code, String password, Action1<ResultCode> onFail) {
        return UserInfoBo.resetPayPassword(phone, code, password, () -> {
            UserInfo userInfo = UserInfoBo.getUserInfo();
            if (userInfo != null) {
                // Only whether one is set is kept, never the password itself.
                userInfo.setPaypwd(StarString.getStarByCount(password.length()));
                UserInfoBo.save(userInfo);
            }
            onSubmitSuccess("支付密码设置成功");
        }, onFail);
    }
}
