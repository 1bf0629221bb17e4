/*
 * Fills one row of a two-column grid of auctions: row position n shows list items 2n on the left
 * and 2n+1 on the right. ButterKnife binds the views in onViewCreated, which must run before
 * refresh. refresh decides whether the right column is visible, then fills each column in turn.
 * setAuctionLeft and setAuctionRight each wrap one item in an AuctionPresenter and copy its title,
 * deposit, price, image, status icon, label state and click listener into that column's views.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.fragment.SinglePreViewAuctionFragment;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.SetLVHeightUtil;

import java.util.List;

public class TodayAuctionHolder extends BaseViewHolder<Auction> {

    @Bind(R.id.holder_auction_rl_left)
    RelativeLayout mParentLeft;                         // LEFT PARENT
    @Bind(R.id.holder_auction_rl_right)
    RelativeLayout mParentRight;                        // RIGHT PARENT

    // LEFT PART
    @Bind(R.id.holder_auction_product_iv)
    ImageView mProductIV;                               // 商品图片
    @Bind(R.id.holder_auction_product_intro_tv)
    TextView mProductNameTV;                            // 商品简介
    @Bind(R.id.holder_auction_label_left_1)
    TextView mProductFreeTV;                            // 免拍次数
    @Bind(R.id.holder_auction_label_left_2)
    TextView mProductRealTV;                            // 真实性
    @Bind(R.id.holder_auction_label_left_3)
    TextView mProductCreditTV;
    @Bind(R.id.holder_auction_price_tv)
    TextView mProductPriceTV;                           // 抵用金
    @Bind(R.id.holder_auction_ordinary_price)
    TextView mProductOrdinaryPriceTV;                   // 商品价格
    @Bind(R.id.holder_auction_coming_iv)
    ImageView mProductStatusIV;


    // RIGHT PART
    @Bind(R.id.holder_auction_product_iv2)
    ImageView mProductIV2;                               // 商品图片
    @Bind(R.id.holder_auction_product_intro_tv2)
    TextView mProductNameTV2;                            // 商品简介
    @Bind(R.id.holder_auction_label_right_1)
    TextView mProductFreeTV2;                            // 免拍次数
    @Bind(R.id.holder_auction_label_right_2)
    TextView mProductRealTV2;                            // 真实性
    @Bind(R.id.holder_auction_label_right_3)
    TextView mProductCreditTV2;
    @Bind(R.id.holder_auction_price_tv2)
    TextView mProductPriceTV2;                           // 抵用金
    @Bind(R.id.holder_auction_ordinary_price2)
    TextView mProductOrdinaryPriceTV2;                   // 商品价格
    @Bind(R.id.holder_auction_coming_iv2)
    ImageView mProductStatusIV2;

    /**
     * Holds the list reference taken at construction. Items added to or removed from that list
     * show up on the next refresh, but reassigning the source field later does not.
     */
    private final List<Auction> mList;

    public TodayAuctionHolder() {
        // Reads the static field once, when the holder is constructed.
        this(SinglePreViewAuctionFragment.previewList);
    }

    public TodayAuctionHolder(List<Auction> list) {
        mList = list;
    }

    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        // The bound fields stay null until this runs once for the created view.
        ButterKnife.bind(this, root);
    }


    @Override
    public void refresh(View root, Auction today, int position) {
        // Items come from the list given at construction (previewList by default), not from the
        // passed auction. The list must hold the same items the adapter counts rows for.
        List<Auction> todayList = mList;

        // An odd-sized list leaves its last row with one item. Example: 5 items give rows 0 to 2,
        // and at position 2 both 5 % 2 != 0 and 2 == 5 / 2 hold, so the right column is hidden.
        // With 4 items no row hides it. Visibility is set in both branches, so it always follows
        // the current position.
        if (todayList.size() % 2 != 0 && position == todayList.size() / 2)
            mParentRight.setVisibility(View.GONE);
        else
            mParentRight.setVisibility(View.VISIBLE);

        setAuctionLeft(position, todayList);
        // Stops the right column from reading past the end. With 5 items at position 2, 2*2+1 = 5
        // is greater than the last index 4, so setAuctionRight is not called and the hidden column
        // is not refreshed.
        if (position * 2 + 1 <= todayList.size() - 1)
            setAuctionRight(position, todayList);
    }

    /**
     * Index 2*position must exist, so positions must stay below (size + 1) / 2; a larger position
     * makes List.get throw.
     */
    private void setAuctionLeft(int position, List<Auction> todayList) {
        AuctionPresenter auctionPresenter = new AuctionPresenter(todayList.get(position * 2));
        // A finished auction disables the title, the deposit text and, through SetLVHeightUtil,
        // the three labels. The ordinary price text keeps its enabled state.
        boolean enable = !auctionPresenter.isFinished();
        mProductNameTV.setText(auctionPresenter.getTitle());
        mProductNameTV.setEnabled(enable);
        mProductPriceTV.setText(auctionPresenter.getCurrentPayedDepositHolder());
        mProductPriceTV.setEnabled(enable);
        mProductOrdinaryPriceTV.setText(auctionPresenter.getBuinessPriceHolder());
        setImageShow(auctionPresenter, mProductIV);
        SetLVHeightUtil.setProductStatus(auctionPresenter, mProductStatusIV);
        SetLVHeightUtil.setIconEnableInfo(enable, mProductFreeTV, mProductRealTV, mProductCreditTV);
        // setOnClickListener replaces any listener set on an earlier refresh with the one for this
        // item.
        mParentLeft.setOnClickListener(auctionPresenter.onClickForShowDetail());
    }

    private void setAuctionRight(int position, List<Auction> todayList) {
        // Same steps as setAuctionLeft, but for item 2*position+1 and writing into the
        // right-column views.
        final AuctionPresenter auctionPresenter = new AuctionPresenter(todayList.get(position * 2 + 1));
        boolean enable = !auctionPresenter.isFinished();
        mProductNameTV2.setText(auctionPresenter.getTitle());
        mProductNameTV2.setEnabled(enable);
        mProductPriceTV2.setText(auctionPresenter.getCurrentPayedDepositHolder());
        mProductPriceTV2.setEnabled(enable);
        mProductOrdinaryPriceTV2.setText(auctionPresenter.getBuinessPriceHolder());
        setImageShow(auctionPresenter, mProductIV2);
        SetLVHeightUtil.setProductStatus(auctionPresenter, mProductStatusIV2);
        SetLVHeightUtil.setIconEnableInfo(enable, mProductFreeTV2, mProductRealTV2, mProductCreditTV2);
        mParentRight.setOnClickListener(auctionPresenter.onClickForShowDetail());
    }

    /**
     * The image is hidden first and shown only when the presenter reports at least one image. With
     * one or more images it loads image 0, centre-cropped, so any further images are not shown
     * here. With zero images the view stays GONE.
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
