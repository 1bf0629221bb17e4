package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Changes the login password of the logged-in user by an SMS code to the bound phone; the form and
 * the request are FindBackPassWordActivity's.
 */
public class ResetLoginPasswordActivity extends FindBackPassWordActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResetLoginPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setTitle("修改登录密码");
    }
}
