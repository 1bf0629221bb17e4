/*
 * Shows a registration popup whose tappable image opens the coupon screen, and announces through
 * the event bus when it stops. onCreate registers the dialog on the default bus. onStop posts a
 * RegisterPopupEvent and then unregisters, so closing by either button or any other dismissal
 * triggers the post.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.aucauc.R;
import com.os.aucauc.activity.MyCouponActivity;
import com.os.aucauc.event.RegisterPopupEvent;
import com.os.aucauc.utils.BusProvider;

public class RegisterPopupDialog extends Dialog {

    @Bind(R.id.dialog_popup_iv)
    ImageView mPopupIV;
    @Bind(R.id.dialog_popup_close)
    ImageView mPopupClose;
    @Bind(R.id.dialog_popup_click_iv)
    ImageView mClickIv;

    private Context mContext;
    private String mImgUrl;
    private int mType = -1;//0注册 1 登录 2 外链跳转
    private String mPath;
    private String mCurrentFlag;

    public RegisterPopupDialog(Context context, String imgUrl, int type, String path, String currentFlag) {
        super(context, R.style.PopupDialog);
        mContext = context;
        mImgUrl = imgUrl;
        mType = type;
        mPath = path;
        mCurrentFlag = currentFlag;
    }

    /**
     * Leaves the URL, path and flag null and the type at -1. Layout setup and both click handlers
     * work the same with either constructor.
     */
    public RegisterPopupDialog(Context context) {
        super(context, R.style.PopupDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_register_popup);
        ButterKnife.bind(this);
        // Registration here is paired with the unregister in onStop; showing the dialog again
        // registers it again.
        BusProvider.getDefault().register(this);
    }

    @OnClick(R.id.dialog_popup_close)
    public void onPopupClose(View view) {
        dismiss();
    }

    @OnClick(R.id.dialog_popup_click_iv)
    public void onPopupIV(View view) {
        MyCouponActivity.start(mContext);
        dismiss();
    }

    /**
     * The event is posted before unregistering, while this dialog is still on the bus.
     */
    @Override protected void onStop() {
        super.onStop();
        BusProvider.getDefault().post(new RegisterPopupEvent());
        BusProvider.getDefault().unregister(this);
    }
}
