/*
 * Shows a one-line notice of who earned reward money, cycling through a list of Notice every three
 * seconds in a TextSwitcher. showRebateUserInfo decides whether the list is new or changed and, if
 * so, restarts the cycle through setUserInfoTimer, which shows the first notice at once and then
 * advances on an Rx interval delivered on the main thread. The timer, the setter and the attach
 * and detach callbacks share index, lastNotices and subscription: detaching stops the interval,
 * and attaching restarts it from the first notice of lastNotices.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.pojo.Notice;
import com.os.aucauc.utils.DisplayUtil;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Resources;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RebateUserInfoVIew extends RelativeLayout {

    @Bind(R.id.rebate_user_info_textSwitcher)
    TextSwitcher mRebateUserInfoSwitcher;

    @Bind(R.id.rebate_user_info_parent)
    RelativeLayout mRebateUserInfoParent;

    /**
     * The running interval; null until the first cycle starts, and replaced on each restart.
     */
    Subscription subscription;

    /**
     * Counts ticks since the last restart; it is only ever used modulo the list size.
     */
    private int index = 0;

    /**
     * The list being cycled; null until the first non-empty call, and the reference for deciding
     * whether a new list restarts the cycle.
     */
    private List<Notice> lastNotices;

    public RebateUserInfoVIew(Context context) {
        this(context, null);
    }

    public RebateUserInfoVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebateUserInfoVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_rebate_user_info, this);
        ButterKnife.bind(this);
        // The factory builds the switcher's child TextViews, which it alternates between: single
        // line, ending in an ellipsis, so long notices are cut to one row.
        mRebateUserInfoSwitcher.setFactory(() -> {
            TextView tw = new TextView(context);
            tw.setSingleLine();
            tw.setTextSize(DisplayUtil.px2sp(context, 24));
            tw.setTextColor(Color.parseColor("#4A4A4A"));
            tw.setEllipsize(TextUtils.TruncateAt.END);
            // FrameLayout params because TextSwitcher is a FrameLayout subclass; the width is
            // fixed from a dimension resource, which is what makes the ellipsis apply.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    Resources.dimenInPx(R.dimen._580), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            tw.setLayoutParams(lp);
            return tw;
        });
    }

    public void showRebateUserInfo(@NonNull List<Notice> notices){
        // An empty list hides the whole block; a non-empty one shows it again.
        if(notices.size() <=0){
            mRebateUserInfoParent.setVisibility(View.GONE);
        }else{
            mRebateUserInfoParent.setVisibility(View.VISIBLE);
            // The first non-empty list always starts the cycle.
            if(lastNotices == null){
                lastNotices = notices;
                setUserInfoTimer(lastNotices);
            }else if(lastNotices.size() != notices.size() || !lastNotices.toString().equals(notices.toString())){
                lastNotices = notices;
                setUserInfoTimer(lastNotices);
            }
        }
    }

    private void setUserInfoTimer(@NonNull //每三秒切换显示下一条数据
                                          final List<Notice> notices){
        // Needs a non-empty list; callers only pass lists that passed the size check in
        // showRebateUserInfo.
        showSingleUser(notices.get(0));
        // Without this, an old interval would keep running and the notices would advance twice as
        // often.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The rotation starts again from the first notice, so the next tick shows the second.
        index = 0;
        // The first tick comes three seconds after the first notice is shown; with three notices
        // the ticks set index to 1, 2, 3 and show items 1, 2, 0.
        subscription = Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    index++;
                    // Uses the list captured when the timer started, not the field.
                    showSingleUser(notices.get(index % notices.size()));
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The rotation stopped at detach starts again with the last notices.
        if (lastNotices != null) {
            // Restarting resets index, so the cycle begins again at the first notice.
            setUserInfoTimer(lastNotices);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Null check because the view can detach before any notice list has arrived.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Joins fixed Chinese phrases with the user name, the rebate formatted by MoneyFormatter, and
     * the auction name.
     */
    private void showSingleUser(Notice notice){
        mRebateUserInfoSwitcher.setText("恭喜"
                + notice.getUserName() + "获得奖励金"
                + MoneyFormatter.formatMoney(notice.getRebate()) + "元 "
                + notice.getAuctionName());
    }

}
