/*
 * Shows an update prompt whose message and preference key are given at construction. onCreate
 * inflates the layout, binds the views through ButterKnife, applies the app font, fills in the
 * message and fakes bold on the title and two buttons. The ignore and no-tip actions both dismiss
 * and then call PopupBo.checkPopup, and no-tip first stores true under the given key. The update
 * action calls ForceUpdate.update and leaves the dialog open.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.aucauc.R;
import com.os.aucauc.bo.ForceUpdate;
import com.os.aucauc.bo.PopupBo;
import com.os.aucauc.utils.FontManager;
import com.os.soft.rad.utils.SharedPreferencesUtils;

public class AutoUpdateDialog extends Dialog {

    @Bind(R.id.dialog_up_message)
    TextView tv_message;
    @Bind(R.id.dialog_up_ignore_btn)
    TextView btn_ignore;
    @Bind(R.id.dialog_up_update_btn)
    TextView btn_update;
    @Bind(R.id.dialog_up_notip)
    TextView tv_noTip;
    @Bind(R.id.dialog_up_title)
    TextView tv_title;

    String mMessage;
    String mKey;
    Context mContext;

     /**
      * Scratch holder reused for each view's paint in setTvBold; changing that paint changes how
      * its own view draws.
      */
     TextPaint mPaint;


    public AutoUpdateDialog(Context context, String message, String key) {
        super(context, R.style.AutoUpdateDialog);
        mContext = context;
        mMessage = message;
        mKey = key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_autoupdate);
        // Must follow setContentView, since binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        FontManager.changeFont(this);
        tv_message.setText(mMessage);
        setTvBold();
    }

    private void setTvBold(){
        mPaint = btn_ignore.getPaint();
        mPaint.setFakeBoldText(true);
        mPaint = btn_update.getPaint();
        mPaint.setFakeBoldText(true);
        mPaint = tv_title.getPaint();
        mPaint.setFakeBoldText(true);
    }


    @OnClick(R.id.dialog_up_ignore_btn)
    public void ignoreBtnClick(View view){
        this.dismiss();
        PopupBo.checkPopup(mContext);
    }

    @OnClick(R.id.dialog_up_update_btn)
    public void updateBtnClick(View view){
        ForceUpdate.update(mContext);
    }

    @OnClick(R.id.dialog_up_notip)
    public void noTipClick(View view){
        SharedPreferencesUtils.savePreference(mKey, true);
        this.dismiss();
        PopupBo.checkPopup(mContext);
    }

}
