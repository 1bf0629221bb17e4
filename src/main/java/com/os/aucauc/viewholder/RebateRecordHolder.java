/*
 * Draws one bid record row and styles position 0 apart from all others. That row gets bold text,
 * its own color and a visible icon. Every other row gets plain text, a second color and a hidden
 * icon. Text comes from a BidRecordPresenter built on each refresh. onViewCreated binds the views
 * and applies FontManager's font before any refresh.
 */
package com.os.aucauc.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.activity.AuctionRecordActivity;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.modalpresenter.BidRecordPresenter;
import com.os.aucauc.pojo.BidRecord;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.FontManager;

public class RebateRecordHolder extends BaseViewHolder<BidRecord> {

    @Bind(R.id.holder_rebate_record_username)
    TextView mUsername;
    @Bind(R.id.holder_rebate_record_price)
    TextView mPrice;
    @Bind(R.id.holder_rebate_create_date)
    TextView mCreateDate;
    @Bind(R.id.holder_rebate_record_icon)
    ImageView mImageView;

    @Override
    public void refresh(View view, BidRecord data, int position) {
        BidRecordPresenter bidRecordPresenter = new BidRecordPresenter(data);
        // Both branches set the text, color and icon visibility of every view, because one holder
        // may show row 0 and later another row. For example, a holder that moves from position 0
        // to position 3 gets its icon hidden again.
        if (position == 0) {
            mUsername.setText(new Font(bidRecordPresenter.getUserName()).bold());
            mPrice.setText(new Font(bidRecordPresenter.getPrice()).bold());
            mCreateDate.setText(new Font(bidRecordPresenter.getCreateDate()).bold());

            mUsername.setTextColor(Color.parseColor("#2F2F2F"));
            mPrice.setTextColor(Color.parseColor("#2F2F2F"));
            mCreateDate.setTextColor(Color.parseColor("#2F2F2F"));

            mImageView.setVisibility(View.VISIBLE);
            // The icon depends on the static AuctionRecordActivity.STATUS read at refresh time,
            // not on the record. Deal picks icon_record_sang, and any other status picks
            // icon_record_leader.
            mImageView.setImageResource(AuctionRecordActivity.STATUS == AuctionStatus.Deal ? R.drawable.icon_record_sang : R.drawable.icon_record_leader);
        } else {
            mUsername.setText(bidRecordPresenter.getUserName());

            mUsername.setTextColor(Color.parseColor("#A4A4A4"));
            mPrice.setTextColor(Color.parseColor("#A4A4A4"));
            mCreateDate.setTextColor(Color.parseColor("#A4A4A4"));

            mPrice.setText(bidRecordPresenter.getPrice());
            mCreateDate.setText(bidRecordPresenter.getCreateDate());

            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
        FontManager.changeFont(view);
    }

}
