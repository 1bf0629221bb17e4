/*
 * Fills one two-cell row of a grid from the list handed to the constructor, binding its views with
 * ButterKnife once the view exists. On each refresh, the row position picks two list entries. Each
 * entry is wrapped in an AuctionPresenter, which supplies the title, price texts, enabled state,
 * first image and tap handler. The right cell is hidden when the list has no entry for it.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.SetLVHeightUtil;

import java.util.List;

/**
 * Each row shows two auctions from the list given at construction, the detail screen's own
 * recommendations. Row n shows item 2n on the left and item 2n+1 on the right. The Auction passed
 * to refresh is not used.
 */
public class HolderPreviewAuction extends BaseViewHolder<Auction> {

    @Bind(R.id.holder_auction_product_iv)
    ImageView mProductIV;
    @Bind(R.id.holder_auction_product_intro_tv)
    TextView mProductNameTV;
    @Bind(R.id.holder_auction_label_left_1)
    TextView mProductFreeTV;
    @Bind(R.id.holder_auction_label_left_2)
    TextView mProductRealTV;
    @Bind(R.id.holder_auction_label_left_3)
    TextView mProductCreditTV;
    @Bind(R.id.holder_auction_price_tv)
    TextView mProductPriceTV;
    @Bind(R.id.holder_auction_ordinary_price)
    TextView mProductOrdinaryPriceTV;

    @Bind(R.id.holder_auction_product_iv2)
    ImageView mProductIV2;
    @Bind(R.id.holder_auction_product_intro_tv2)
    TextView mProductNameTV2;
    @Bind(R.id.holder_auction_label_right_1)
    TextView mProductFreeTV2;
    @Bind(R.id.holder_auction_label_right_2)
    TextView mProductRealTV2;
    @Bind(R.id.holder_auction_label_right_3)
    TextView mProductCreditTV2;
    @Bind(R.id.holder_auction_price_tv2)
    TextView mProductPriceTV2;
    @Bind(R.id.holder_auction_ordinary_price2)
    TextView mProductOrdinaryPriceTV2;

    @Bind(R.id.holder_auction_rl_left)
    RelativeLayout mParentLeft;
    @Bind(R.id.holder_auction_rl_right)
    RelativeLayout mParentRight;

    /**
     * Every refresh reads from this list. A position whose left index, position * 2, is at or past
     * the list size makes list.get throw, so the row count must be size / 2 rounded up.
     */
    private final List<Auction> mList;

    public HolderPreviewAuction(List<Auction> list) {
        mList = list;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Binding fills the annotated fields; refresh must come after it, or those fields are
        // still null.
        ButterKnife.bind(this, view);
    }


    @Override
    public void refresh(View view, Auction data, int position) {

        List<Auction> list = mList;
        // With 5 items, row 2 holds only item 4: 5 % 2 == 1 and 5 / 2 == 2, so the right cell is
        // gone. Row 1 fails the test and stays visible. The else branch sets VISIBLE explicitly,
        // so the result does not depend on what an earlier refresh of this holder left.
        if (list.size() % 2 == 1 && position == list.size() / 2) {//如果集合有奇数条，最后一条的右半侧不显示
            mParentRight.setVisibility(View.GONE);
        } else {
            mParentRight.setVisibility(View.VISIBLE);
        }
        setAuctionLeft(position, list);
        // Guards the right index: with 5 items and row 2 it asks 5 <= 4 and skips, so get(5) is
        // never reached. With 4 items and row 1 it asks 3 <= 3 and fills item 3.
        if (position * 2 + 1 <= list.size() - 1) {
            setAuctionRight(position, list);
        }
    }

    private void setAuctionLeft(int position, List<Auction> list) {
        AuctionPresenter presenterLeft = new AuctionPresenter(list.get(position * 2));
        // A finished auction disables the title, price and the three labels, which changes how
        // they look. The ordinary price is set without an enabled state.
        boolean isEnabled = (!presenterLeft.isFinished());
        mProductNameTV.setText(presenterLeft.getTitle());
        mProductNameTV.setEnabled(isEnabled);
        mProductPriceTV.setText(presenterLeft.getCurrentPayedDepositHolder());
        mProductPriceTV.setEnabled(isEnabled);
        mProductOrdinaryPriceTV.setText(presenterLeft.getBuinessPriceHolder());
        setImageShow(presenterLeft, mProductIV);
        SetLVHeightUtil.setIconEnableInfo(isEnabled, mProductFreeTV, mProductRealTV, mProductCreditTV);
        //set click listener
        mParentLeft.setOnClickListener(presenterLeft.onClickForShowDetail());
    }

    private void setAuctionRight(int position, List<Auction> list) {
        AuctionPresenter presenterRight = new AuctionPresenter(list.get((position * 2) + 1));
        // Same steps as the left cell, on the second set of views and the entry one past it.
        boolean isEnabled = (!presenterRight.isFinished());
        mProductNameTV2.setText(presenterRight.getTitle());
        mProductNameTV2.setEnabled(isEnabled);
        mProductPriceTV2.setText(presenterRight.getCurrentPayedDepositHolder());
        mProductPriceTV2.setEnabled(isEnabled);
        mProductOrdinaryPriceTV2.setText(presenterRight.getBuinessPriceHolder());
        setImageShow(presenterRight, mProductIV2);
        SetLVHeightUtil.setIconEnableInfo(isEnabled, mProductFreeTV2, mProductRealTV2, mProductCreditTV2);
        //set click listener
        mParentRight.setOnClickListener(presenterRight.onClickForShowDetail());
    }

    /**
     * 根据拍品图片数量决定是否显示第一张图片
     *
     * @param presenter
     * @param imageView
     */
    private void setImageShow(AuctionPresenter presenter, ImageView imageView) {
        // Hidden first, so an auction with no images leaves the image gone; any count of one or
        // more shows the first image, centre-cropped.
        imageView.setVisibility(View.GONE);
        int size = presenter.getAuctionImgsSize();
        switch (size) {
            case 0:
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView.getContext(), presenter.getAuctionImages(0))
                        .centerCrop()
                        .into(imageView);
                break;
            default:
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView.getContext(), presenter.getAuctionImages(0))
                        .centerCrop()
                        .into(imageView);
                break;
        }
    }

}
