/*
 * Fills one row of the tomorrow-auction grid, two items per row: position n shows items 2n and
 * 2n+1. The items come from the static list PreViewTomorrowListFragment.tomList, read fresh on
 * every refresh. onViewCreated binds the views and must run first. refresh sets the right column's
 * visibility, then fills each column through an AuctionPresenter with title, deposit, ordinary
 * price, first image and a detail click listener. Unlike the today row, it sets no status icon or
 * labels.
 */
package com.os.aucauc.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.fragment.PreViewTomorrowListFragment;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.ImageLoader;

import java.util.List;

public class TomAuctionHolder extends BaseViewHolder<Auction> {

    @Bind(R.id.holder_auction_rl_left)
    RelativeLayout mParentLeft;                         // LEFT PARENT
    @Bind(R.id.holder_auction_rl_right)
    RelativeLayout mParentRight;                        // RIGHT PARENT

    // LEFT PART
    @Bind(R.id.holder_auction_product_iv)
    ImageView mProductIV;                               // 商品图片
    @Bind(R.id.holder_auction_product_intro_tv)
    TextView mProductNameTV;                            // 商品简介
    @Bind(R.id.holder_auction_price_tv)
    TextView mProductPriceTV;                           // 抵用金
    @Bind(R.id.holder_auction_ordinary_price)
    TextView mProductOrdinaryPriceTV;                   // 商品价格

    // RIGHT PART
    @Bind(R.id.holder_auction_product_iv2)
    ImageView mProductIV2;                               // 商品图片
    @Bind(R.id.holder_auction_product_intro_tv2)
    TextView mProductNameTV2;                            // 商品简介
    @Bind(R.id.holder_auction_price_tv2)
    TextView mProductPriceTV2;                           // 抵用金
    @Bind(R.id.holder_auction_ordinary_price2)
    TextView mProductOrdinaryPriceTV2;                   // 商品价格


    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        ButterKnife.bind(this, root);
        // Logs the current list size at error level each time a row view is created.
        Log.e("test tom", PreViewTomorrowListFragment.tomList.size() + "");
    }

    @Override
    public void refresh(View root, Auction today, int position) {
        List<Auction> tomList = PreViewTomorrowListFragment.tomList;

        // Example: 7 items give rows 0 to 3, and position 3 equals 7 / 2, so the right column is
        // hidden and the half-size is logged. With an even size the right column is always shown.
        if (tomList.size() % 2 != 0 && position == tomList.size() / 2) {
            mParentRight.setVisibility(View.GONE);
            Log.e(getClass().getSimpleName(), tomList.size() / 2 + "");
        } else
            mParentRight.setVisibility(View.VISIBLE);

        setAuctionLeft(position, tomList);
        // Skips the right item when 2*position+1 is past the last index, for example position 3
        // with 7 items gives 7, which is greater than 6.
        if (position * 2 + 1 <= tomList.size() - 1)
            setAuctionRight(position, tomList);
    }

    private void setAuctionLeft(int position, List<Auction> tomList) {
        // Index 2*position must exist, so position must stay below (size + 1) / 2.
        AuctionPresenter auctionPresenter = new AuctionPresenter(tomList.get(position * 2));
        // Finished auctions get a disabled title and deposit text; the ordinary price text keeps
        // its enabled state.
        boolean enable = !auctionPresenter.isFinished();

        mProductNameTV.setText(auctionPresenter.getTitle());
        mProductNameTV.setEnabled(enable);
        mProductPriceTV.setText(auctionPresenter.getCurrentPayedDepositHolder());
        mProductPriceTV.setEnabled(enable);
        mProductOrdinaryPriceTV.setText(auctionPresenter.getBuinessPriceHolder());
        setImageShow(auctionPresenter, mProductIV);

        // Replaces any listener from a previous refresh with the one for this item.
        mParentLeft.setOnClickListener(auctionPresenter.onClickForShowDetail());
    }

    private void setAuctionRight(int position, List<Auction> tomList) {
        // Same steps as setAuctionLeft, but for item 2*position+1 and the right-column views.
        AuctionPresenter auctionPresenter = new AuctionPresenter(tomList.get(position * 2 + 1));
        boolean enable = !auctionPresenter.isFinished();

        mProductNameTV2.setText(auctionPresenter.getTitle());
        mProductNameTV2.setEnabled(enable);
        mProductPriceTV2.setText(auctionPresenter.getCurrentPayedDepositHolder());
        mProductPriceTV2.setEnabled(enable);
        mProductOrdinaryPriceTV2.setText(auctionPresenter.getBuinessPriceHolder());
        setImageShow(auctionPresenter, mProductIV2);

        mParentRight.setOnClickListener(auctionPresenter.onClickForShowDetail());
    }

    private void setIconEnableInfo(boolean enable, ImageView v1, ImageView v2, ImageView v3) {
        v1.setEnabled(enable);
        v2.setEnabled(enable);
        v3.setEnabled(enable);
    }

    /**
     * Hidden by default. It is shown and loaded with image 0, centre-cropped, whenever the
     * presenter reports one or more images.
     */
    private void setImageShow(AuctionPresenter auctionPresenter, ImageView productIV) {
        productIV.setVisibility(View.GONE);
        switch (auctionPresenter.getAuctionImgsSize()) {
            case 0:
                break;
            case 1:
                productIV.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(productIV.getContext(), auctionPresenter.getAuctionImages(0))
                        .centerCrop().into(productIV);
                break;

            default:
                productIV.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(productIV.getContext(), auctionPresenter.getAuctionImages(0))
                        .centerCrop().into(productIV);
                break;

        }

    }
}
