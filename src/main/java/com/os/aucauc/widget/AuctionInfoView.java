/*
 * Shows an auction's title and subtitle and drives an outside reminder CheckBox for that auction.
 * showAuction must run before setCheckedRemind, because it sets the presenter and the checkbox
 * that method reads. Ticking the box while signed out opens login. When signed in, it adds or
 * cancels a reminder through the presenter and puts the box back if the request fails.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.activity.LoginActivity;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.StaticHandler;
import com.os.aucauc.utils.Toasts;

import java.util.concurrent.TimeUnit;

public class AuctionInfoView extends RelativeLayout {

    Context mContext;
    AuctionPresenter presenter;
    @Bind(R.id.view_auction_info_title)
    TextView mTitle;
    @Bind(R.id.view_auction_info_vise_title)
    TextView mViseTitle;
    CheckBox mConcern;

    public AuctionInfoView(Context context) {
        this(context, null);
    }

    public AuctionInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout is inflated into this view before binding, since the bound ids live in that
        // layout; edit mode skips binding.
        inflate(context, R.layout.view_auction_info, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    public void setCheckedRemind() {
        mConcern.setChecked(presenter.hasSetRemind());
        mConcern.setEnabled(!presenter.isFinished());
    }

    public void showAuction(@NonNull Auction auction, CheckBox concern) {
        mConcern = concern;
        presenter = new AuctionPresenter(auction);
        if (!presenter.isFinished()) {
        }
        mTitle.setText(presenter.getTitle());
        mViseTitle.setText(presenter.getSubtitle());
        mConcern.setOnCheckedChangeListener(null);
        // The sync runs 100 ms later, after the listener below is installed, so it does fire that
        // listener. It sends no request, because the listener acts only when the checked state
        // differs from hasSetRemind.
        StaticHandler.delay(100L, TimeUnit.MILLISECONDS, () -> setCheckedRemind());
        mConcern.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {

            if (!UserInfoBo.isLogin()) {
                LoginActivity.startForLogin(buttonView.getContext());
                buttonView.setChecked(false);
            } else {
                boolean hasSetRemind = presenter.hasSetRemind();
                // A request is sent only when the new checked state disagrees with the presenter's
                // state. The rollback setChecked calls in the failure callbacks re-enter this
                // listener, but if the presenter's state is unchanged they then match it and do
                // nothing.
                if (!hasSetRemind && isChecked) {
                    presenter.addRemind(() -> Toasts.show(buttonView.getContext(), "设置提醒成功"), () -> {
                        Toasts.show(buttonView.getContext(), "设置提醒失败");
                        buttonView.setChecked(false);
                    });
                }
                if (hasSetRemind && isChecked == false) {
                    presenter.cancelRemind(() -> {
                        Toasts.show(buttonView.getContext(), "取消提醒成功");
                    }, () -> {
                        Toasts.show(buttonView.getContext(), "取消提醒失败");
                        buttonView.setChecked(true);
                    });
                }
            }
        });
    }
}
