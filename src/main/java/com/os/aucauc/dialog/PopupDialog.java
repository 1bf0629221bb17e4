/*
 * Displays a promotional popup whose image is loaded from a URL and, when tapped, opens the screen
 * chosen by the type passed to the constructor, then closes. Creating the dialog also saves the
 * given flag under PopupBo.CURRENT_FLAGS in shared preferences. The flag is therefore stored once
 * the popup is first shown, whether or not the user taps it.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.aucauc.R;
import com.os.aucauc.activity.LoginActivity;
import com.os.aucauc.activity.RegisterActivity;
import com.os.aucauc.activity.WebContentActivity;
import com.os.aucauc.bo.PopupBo;
import com.os.aucauc.utils.ImageLoader;
import com.os.soft.rad.utils.SharedPreferencesUtils;

public class PopupDialog extends Dialog {

    @Bind(R.id.dialog_popup_iv)
    ImageView mPopupIV;
    @Bind(R.id.dialog_popup_close)
    ImageView mPopupClose;

    private Context mContext;
    private String mImgUrl;
    private int mType = -1;//0注册 1 登录 2 外链跳转
    private String mPath;
    private String mCurrentFlag;

    public PopupDialog(Context context, String url, int type, String path, String currentFlag) {
        super(context, R.style.PopupDialog);
        mContext = context;
        mImgUrl = url;
        mType = type;
        mPath = path;
        mCurrentFlag = currentFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popup);
        // Binding must follow setContentView, since the views are looked up in that layout.
        ButterKnife.bind(this);
        //加载图片
        ImageLoader.loadImage(mContext, mImgUrl).into(mPopupIV);
        //保存当前展示首页弹窗活动标志
        SharedPreferencesUtils.savePreference(PopupBo.CURRENT_FLAGS, mCurrentFlag);
    }

    @OnClick(R.id.dialog_popup_close)
    public void onPopupClose(View view) {
        dismiss();
    }

    @OnClick(R.id.dialog_popup_iv)
    public void onPopupIV(View view) {
        // A negative type, including the default -1, or any value above 2 does nothing here, so
        // the popup stays open until the close button is used.
        if (mType >= 0) {
            switch (mType) {
                case 0:
                    RegisterActivity.startWithContext(mContext);
                    dismiss();
                    break;
                case 1:
                    LoginActivity.startForLogin(mContext);
                    dismiss();
                    break;
                case 2:
                    // A null or empty path skips the web screen but still dismisses the popup.
                    if (!TextUtils.isEmpty(mPath)) {
                        WebContentActivity.startWithUrl(mContext, mPath);
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
