/*
 * Shows who won a finished auction, taking every text from the AuctionPresenter passed in.
 * onCreate inflates and binds the layout, registers the dialog on the shared Otto bus and fills
 * the views. onStop unregisters it, so the two calls stay paired across the dialog's life. The
 * text shown depends on login state and on whether the presenter reports the current user as
 * leading.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.aucauc.R;
import com.os.aucauc.activity.TabActivity;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.Tab;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.utils.BusProvider;
import com.squareup.otto.Bus;

public class DetailEndDialog extends Dialog {
    /**
     * 拍卖表现者
     */
    private AuctionPresenter mPresenter;
    private Bus mProvider;

    @Bind(R.id.detail_end_rebate_btn)
    Button mDetailEndRebateBtn;
    @Bind(R.id.detail_end_win_user_iv)
    ImageView mDetailEndWinUserIv;
    @Bind(R.id.detail_end_user_tv)
    TextView mDetailEndUserTv;
    @Bind(R.id.detail_end_money_tv)
    TextView mDetailEndMoneyTv;
    @Bind(R.id.detail_end_action_tv)
    TextView mDetailEndActionTv;
    @Bind(R.id.dialog_detail_close_iv)
    Button mDialogDetailCloseIv;

    public DetailEndDialog(Context context, AuctionPresenter presenter) {
        super(context, R.style.PopupDialog);
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_detail_end);
        ButterKnife.bind(this);
        mProvider = BusProvider.getDefault();
        mProvider.register(this);
        showLeaderInfo();
    }

    /**
     * 判斷摸個用戶展示的信息
     */
    private void showLeaderInfo(){
        // A logged-out user always gets the generic leader view; a logged-in user gets it too
        // unless they are leading.
        if(UserInfoBo.isLogin() == true){
            showLoginInfo();
        }else{
            showUnLoginInfo();
        }
    }

    /**
     * 登陸之後的提示
     */
    private void showLoginInfo(){
        if(mPresenter.isMySelfLeading() == true){
            // The winner branch shows the icon but leaves the user text as the layout set it,
            // filling only the money and action texts.
            mDetailEndWinUserIv.setVisibility(View.VISIBLE);
            mDetailEndMoneyTv.setText(mPresenter.getEarnMoneyInfo());
            mDetailEndActionTv.setText(mPresenter.getEndAuctionName());
        }else{
            showUnLoginInfo();
        }
    }

    /**
     * 未登陸 或者不是本用戶時候的提示信息
     */
    private void showUnLoginInfo(){
        // Hides the winner icon explicitly, since this path is also reached after login when
        // another user leads.
        mDetailEndWinUserIv.setVisibility(View.GONE);
        mDetailEndUserTv.setText(mPresenter.getLeaderUserInfo());
        mDetailEndMoneyTv.setText(mPresenter.getEarnMoneyInfo());
        mDetailEndActionTv.setText(mPresenter.getEndAuctionName());
    }

    @OnClick({R.id.detail_end_rebate_btn,R.id.dialog_detail_close_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.detail_end_rebate_btn:
                dismiss();
                TabActivity.startFotShowTab(getContext(), Tab.REBATE);
                break;
            case R.id.dialog_detail_close_iv:
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mProvider is only set in onCreate, so a dialog stopped without having been created skips
        // the unregister.
        if(mProvider != null){
            mProvider.unregister(this);
        }
    }
}
