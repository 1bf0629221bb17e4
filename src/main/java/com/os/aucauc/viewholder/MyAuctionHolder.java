/*
 * Fills one row of the user's auction list from a UserAuction. onViewCreated binds the view fields
 * once, then refresh runs for every item shown and wraps the item's auction in an AuctionPresenter
 * that supplies the texts, image, click listeners and state flags. Whether the auction is finished
 * decides the title text, the enabled state of the three text views, and what the bottom bar and
 * its button show and do. Because a holder is reused across items, refresh sets visibility,
 * background, text and listener again on each call.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.activity.OrderDetailActivity;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.UserAuction;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Resources;

public class MyAuctionHolder extends BaseViewHolder<UserAuction> {
    @Bind(R.id.holder_auction_image)
    ImageView mImage;

    @Bind(R.id.holder_auction_type_indicator_img)
    ImageView mTypeIndicatorImg;

    @Bind(R.id.holder_auction_out_indicator_view)
    TextView mOutIndicatorView;

    @Bind(R.id.holder_auction_title_tv)
    TextView mTitleTv;

    @Bind(R.id.holder_auction_intro_tv)
    TextView mIntroTv;

    @Bind(R.id.holder_auction_times_tv)
    TextView mTimesTv;

    @Bind(R.id.holder_auction_status_tv)
    TextView mStatusTv;

    @Bind(R.id.rl_layout_holder_auction_rebate)
    RelativeLayout mRLDisplayActionAgainView;

    @Bind(R.id.holder_auction_title_rebate_info)
    TextView mAuctionRebateInfo;

    @Bind(R.id.btn_holder_auction_my_rebate)
    Button mBtnHolderActionMyRebate;

    @Override
    public void onViewCreated(View view) {
        // Binding must follow super and come before any refresh, since refresh dereferences the
        // bound fields.
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void refresh(View view, UserAuction userAuction, int position) {

        mTypeIndicatorImg.setVisibility(View.INVISIBLE);

        // A fresh presenter is made on every refresh, so nothing about the previous item survives
        // in it.
        AuctionPresenter auction = new AuctionPresenter(userAuction.getAuction());

        boolean activated = !(auction.isFinished());

        if (activated) {
            mTitleTv.setText(auction.getMyRebateCurrentPriceDescription());
        } else {
            // Finished auctions show the closing price, taken from getCurPrice and formatted by
            // MoneyFormatter, between the fixed label and unit.
            mTitleTv.setText("成交价 " + MoneyFormatter.formatMoney(userAuction.getAuction().getCurPrice()) + "元");
        }

        mTitleTv.setEnabled(activated);

        mIntroTv.setText(auction.getTitle());

        mIntroTv.setEnabled(activated);

        mTimesTv.setText(auction.getMyRebateTimesDescription());

        mTimesTv.setEnabled(activated);

        mStatusTv.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not shift
        // between items.
        mOutIndicatorView.setVisibility(auction.isMyselfOut() ? View.VISIBLE : View.INVISIBLE);

        ImageLoader.loadImage(mImage.getContext(),
                auction.getAuctionFirstImage(),
                Resources.dimenInPx(R.dimen._140),
                Resources.dimenInPx(R.dimen._140),
                R.drawable.list_place_bitmap)
                .centerCrop()
                .into(mImage);

        view.setOnClickListener(auction.onClickForShowDetail());
        boolean isCompleted = auction.isFinished();
        if (isCompleted) {
            mRLDisplayActionAgainView.setVisibility(View.VISIBLE);
            mRLDisplayActionAgainView.setBackgroundResource(R.drawable.radius_bottom_grey);
            if (auction.isMyselfOut() || auction.getAuctionStatus() == AuctionStatus.Withdraw) {
                mBtnHolderActionMyRebate.setText("奖励明细");
                mAuctionRebateInfo.setText(auction.getPriceIntroOfMine());
                mBtnHolderActionMyRebate.setOnClickListener(auction.onClickForRebateDetail());
            } else {
                mBtnHolderActionMyRebate.setText("查看订单");
                mAuctionRebateInfo.setText(auction.getPriceIntroOfMine());
                // getOrder() is read only when the button is clicked, so the item must carry an
                // order by then.
                mBtnHolderActionMyRebate.setOnClickListener(v -> OrderDetailActivity.startForShowOrderDetail(v.getContext(),
                        userAuction.getOrder().getId()));
            }
        } else {
            // While the auction runs, the bar appears only for a user who is out; in the other
            // case it is GONE, and its stale label and listener stay hidden.
            mRLDisplayActionAgainView.setVisibility(auction.isMyselfOut() ? View.VISIBLE : View.GONE);
            if (auction.isMyselfOut()) {
                // The layout's own label and (no) background, as a finished item may have set others.
                mBtnHolderActionMyRebate.setText("查看详情");
                mRLDisplayActionAgainView.setBackgroundResource(0);
                mAuctionRebateInfo.setText(auction.getPriceIntroOfMine());
                mBtnHolderActionMyRebate.setOnClickListener(auction.onClickForShowDetail());
            }
        }

    }
}
