/*
 * Inflates the rebate statistics layout into itself, binds its four text views and the total row,
 * and fills them with text and a click action taken from a RebateStatisticsPresenter built over a
 * RebateStatistics. The constructor shows a zero-valued statistics right away, so every text is
 * set before any caller supplies data. Each later showRebateStatistics call builds a fresh
 * presenter and replaces all four texts and the row's click listener.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.modalpresenter.RebateStatisticsPresenter;
import com.os.aucauc.pojo.RebateStatistics;

public class RebateStatisticsView extends LinearLayout{

    /**
     * Kept so each new presenter can build the total row's click listener with it.
     */
    Context mContext;

    @Bind(R.id.view_home_header_rebate_auction_count_tv)
    TextView mSumRebateCountTv;

    @Bind(R.id.view_home_header_single_rebate_count_tv)
    TextView mSingleRebateCountTv;

    @Bind(R.id.view_home_header_earned_people_count_tv)
    TextView mEarnedPeopleCountTv;

    @Bind(R.id.view_home_header_rebate_total_tv2)
    TextView mTotalRetCountTv;

    @Bind(R.id.view_home_header_rebate_total_rl)
    RelativeLayout mTotalRl;


    public RebateStatisticsView(Context context) {
        this(context, null);
    }

    public RebateStatisticsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebateStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_rebate_statistics, this);
        mContext = context;
        // Must follow inflate, because the ids are looked up among the children just added; before
        // this line all bound fields are null.
        ButterKnife.bind(this);
        // Zero placeholder values, so the texts come from the presenter even before real data
        // arrives.
        showRebateStatistics(new RebateStatistics(0.0,0,0.0,0.0));
    }

    public void showRebateStatistics(@NonNull RebateStatistics statistics){

        RebateStatisticsPresenter presenter = new RebateStatisticsPresenter(statistics);
        mSumRebateCountTv.setText(presenter.getSumRebateCountDescription());
        mEarnedPeopleCountTv.setText(presenter.getRewardPeopleDescription());
        mSingleRebateCountTv.setText(presenter.getAverageRebateDescription());
        mTotalRetCountTv.setText(presenter.getTotalRetCountDescription());
        // Replaces the previous listener, so a click always acts on the most recently shown
        // statistics.
        mTotalRl.setOnClickListener(presenter.onClickForShowMyTotalRet(mContext));

    }


}
