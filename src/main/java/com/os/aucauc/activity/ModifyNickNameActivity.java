/*
 * Changes the logged-in user's nickname. The field starts with the stored nickname, and on save a
 * trimmed, non-empty name is sent through UserInfoBo.modifyNickName while a progress dialog is
 * shown. On success the stored user is updated locally with the new name and saved again. On
 * failure the reason is shown and the screen stays open.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.CycleProgressDialog;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.Toasts;

/**
 * Changes the nickname of the logged-in user; the stored user takes the new one on success.
 */
public class ModifyNickNameActivity extends BaseActivity {

    private EditText mNickNameEt;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyNickNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        mNickNameEt = (EditText) findViewById(R.id.modify_nick_name_et);
        mNickNameEt.setText(UserInfoBo.getUserNicky());
        findViewById(R.id.modify_nick_name_confirm_btn).setOnClickListener(v -> onSaveClick());
    }

    private void onSaveClick() {
        String nickname = mNickNameEt.getText().toString().trim();
        // Only emptiness after trimming is checked, so a name of spaces counts as empty.
        if (nickname.isEmpty()) {
            Toasts.show(getContext(), "请输入昵称");
            mNickNameEt.requestFocus();
            return;
        }
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(this).message("正在保存...").show();
        Request request = UserInfoBo.modifyNickName(nickname, () -> {
            dialog.cancel();
            // The stored user is read again at success time, and only its nickname is changed
            // before saving.
            UserInfo userInfo = UserInfoBo.getUserInfo();
            userInfo.setNikcy(nickname);
            UserInfoBo.save(userInfo);
            Toasts.show(getContext(), "修改成功");
            finish();
        }, rc -> {
            dialog.cancel();
            Toasts.show(getContext(), rc.reason);
        });
        // Cancelled on destroy, so the callbacks do not run after the screen is gone.
        beforeOnDestroy(request::cancel);
    }
}
