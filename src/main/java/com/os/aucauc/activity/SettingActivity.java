/*
 * Builds the settings screen from stored state. The remind box reads and writes RemindManager, the
 * cache label reads the image cache size from CustomGlideModule, and logout deletes the stored
 * user and closes.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.receiver.RemindManager;
import com.os.aucauc.utils.CustomGlideModule;
import com.os.aucauc.utils.Toasts;

import java.util.Locale;

/**
 * 设置: whether auction reminders are shown, the image cache (its size; a tap clears it) and
 * logging out.
 */
public class SettingActivity extends BaseActivity {

    private TextView mCacheSizeTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        CheckBox acceptRemind = (CheckBox) findViewById(R.id.setting_accept_remind);
        acceptRemind.setChecked(RemindManager.acceptRemind());
        // Each change is saved immediately; there is no separate save step.
        acceptRemind.setOnCheckedChangeListener((button, checked) -> RemindManager.setAcceptRemind(checked));
        mCacheSizeTv = (TextView) findViewById(R.id.setting_cache_size);
        showCacheSize();
        findViewById(R.id.setting_clear_cache).setOnClickListener(v -> {
            CustomGlideModule.clearImageCache(getContext());
            // The size is read again after the clear, so the label shows what remains.
            showCacheSize();
            Toasts.show(getContext(), "已清除图片缓存");
        });
        findViewById(R.id.setting_logout_btn).setOnClickListener(v -> {
            // The stored user is deleted before finish, so any screen checking the login finds
            // none.
            UserInfoBo.deleteUserInfo();
            finish();
        });
    }

    private void showCacheSize() {
        long size = CustomGlideModule.getImageCacheSize(getContext());
        // Bytes are shown in MB to two decimals; for example, 1572864 bytes gives 1.50MB.
        // Locale.CHINA keeps the decimal point a dot.
        mCacheSizeTv.setText(String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024.0));
    }
}
