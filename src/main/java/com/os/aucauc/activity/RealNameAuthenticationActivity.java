/*
 * Takes a real name and ID number, checks that both are non-empty after trimming, and sends them
 * under a progress dialog. On success it writes the typed values into the stored user, marks the
 * user identified, saves the user and closes. For a user already identified, it fills the fields
 * with masked values, locks them and disables the button.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.Toasts;

/**
 * Real-name check of the logged-in user. On success the stored user reads as identified; an
 * identified user sees the masked name and ID number instead of the form.
 */
public class RealNameAuthenticationActivity extends BaseActivity {

    private EditText mNameEt;
    private EditText mIdNumberEt;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RealNameAuthenticationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        mNameEt = (EditText) findViewById(R.id.real_name_et);
        mIdNumberEt = (EditText) findViewById(R.id.real_name_id_number_et);
        Button confirmBtn = (Button) findViewById(R.id.real_name_confirm_btn);
        confirmBtn.setOnClickListener(v -> onConfirmClick());
        UserInfo userInfo = UserInfoBo.getUserInfo();
        // With no stored user, or one not yet identified, the empty editable form stays.
        if (userInfo != null && userInfo.isIdentified()) {
            mNameEt.setText(UserInfoBo.getHideEndRealName(userInfo));
            mIdNumberEt.setText(UserInfoBo.getHideMiddleIDNumber(userInfo));
            mNameEt.setEnabled(false);
            mIdNumberEt.setEnabled(false);
            confirmBtn.setEnabled(false);
            confirmBtn.setText("已认证");
        }
    }

    private void onConfirmClick() {
        String name = mNameEt.getText().toString().trim();
        String idNumber = mIdNumberEt.getText().toString().trim();
        // The name is checked before the ID number, so at most one prompt shows and focus goes to
        // the first empty field.
        if (name.isEmpty()) {
            Toasts.show(getContext(), "请输入真实姓名");
            mNameEt.requestFocus();
            return;
        }
        if (idNumber.isEmpty()) {
            Toasts.show(getContext(), "请输入身份证号码");
            mIdNumberEt.requestFocus();
            return;
        }
        // The dialog is cancelled in both callbacks, so it closes whether the request succeeds or
        // fails.
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(this).message("正在提交...").show();
        Request request = UserInfoBo.realNameAuth(name, idNumber, () -> {
            dialog.cancel();
            // The stored user is updated locally with the typed values, so later checks of
            // isIdentified are true without another fetch.
            UserInfo userInfo = UserInfoBo.getUserInfo();
            userInfo.setRealname(name);
            userInfo.setIdcardno(idNumber);
            userInfo.setIdentified(true);
            UserInfoBo.save(userInfo);
            Toasts.show(getContext(), "认证成功");
            finish();
        }, rc -> {
            dialog.cancel();
            Toasts.show(getContext(), rc.reason);
        });
        // A request still pending when the screen is destroyed is cancelled, so neither callback
        // reaches a finished screen.
        beforeOnDestroy(request::cancel);
    }
}
