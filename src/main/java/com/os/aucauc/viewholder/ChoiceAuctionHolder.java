/*
 * Draws a grid row that holds up to two auctions side by side. refresh takes its data from the
 * shared static RebateAuctionFragment.rebateList rather than from the item it is handed. Row
 * position p shows entry 2p on the left and entry 2p+1 on the right. Each cell gets its own
 * AuctionPresenter, which supplies the title, deposit, ordinary price, image, status icon, label
 * state and click action.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.fragment.RebateAuctionFragment;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.SetLVHeightUtil;

import java.util.List;

public class ChoiceAuctionHolder extends BaseViewHolder<Auction> {

    @Bind(R.id.holder_auction_rl_left)
    RelativeLayout mParentLeft;

    @Bind(R.id.holder_auction_rl_right)
    RelativeLayout mParentRight;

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

    @Bind(R.id.holder_auction_coming_iv)
    ImageView mProductStatus1;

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

    @Bind(R.id.holder_auction_coming_iv2)
    ImageView mProductStatus2;

    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        ButterKnife.bind(this, root);
    }

    @Override
    public void refresh(View root, Auction rebate, int position) {

        final List<Auction> rebateList = RebateAuctionFragment.rebateList;

        // An odd list size leaves the last row with only a left entry. For example, with 5
        // auctions rows 0 to 2 exist, and position 2 equals 5/2, so the right container is hidden.
        // Every other row, and every row for an even size, shows it again, because a reused row
        // may have hidden it earlier.
        if (rebateList.size()%2 != 0) {
            if (position == rebateList.size()/2) {
                mParentRight.setVisibility(View.GONE);
            } else {
                mParentRight.setVisibility(View.VISIBLE);
            }
        } else {
            mParentRight.setVisibility(View.VISIBLE);
        }
        setAuctionLeft(position, rebateList);
        // The right cell is filled only when index 2p+1 exists. With 5 auctions, position 2 gives
        // 5, which is past the last index 4, so only the left cell is set; with 4 auctions,
        // position 1 gives 3 and both cells are set.
        if (position * 2 + 1 <= rebateList.size() - 1) {
            setAuctionRight(position, rebateList);
        }
    }

    /**
     * The left cell uses index 2p, and its container opens that auction's detail on click.
     */
    private void setAuctionLeft(int position, List<Auction> rebateList) {
        final AuctionPresenter presenterLeft = new AuctionPresenter(rebateList.get(position * 2));
        // enabled is false once the presenter reports the auction finished, and it drives every
        // setEnabled call below, including the three labels.
        final boolean enabled = !presenterLeft.isFinished();
        mProductNameTV.setText(presenterLeft.getTitle());
        mProductNameTV.setEnabled(enabled);
        mProductPriceTV.setText(presenterLeft.getCurrentPayedDepositHolder());
        mProductPriceTV.setEnabled(enabled);
        mProductOrdinaryPriceTV.setText(presenterLeft.getBuinessPriceHolder());
        //图片
        setImageShow(presenterLeft, mProductIV);
        //图标
        SetLVHeightUtil.setProductStatus(presenterLeft, mProductStatus1);
        SetLVHeightUtil.setIconEnableInfo( enabled, mProductFreeTV, mProductRealTV, mProductCreditTV);
        mParentLeft.setOnClickListener(presenterLeft.onClickForShowDetail());
    }

    /**
     * Same steps as setAuctionLeft, but for index 2p+1 with the right-hand views. Callers must
     * first check that this index is inside the list, since get would throw otherwise.
     */
    private void setAuctionRight(int position, List<Auction> rebateList) {
        final AuctionPresenter presenterRight = new AuctionPresenter(rebateList.get(position * 2 + 1));
        final boolean enabled = !presenterRight.isFinished();
        mProductNameTV2.setText(presenterRight.getTitle());
        mProductNameTV2.setEnabled(enabled);
        mProductPriceTV2.setText(presenterRight.getCurrentPayedDepositHolder());
        mProductPriceTV2.setEnabled(enabled);
        mProductOrdinaryPriceTV2.setText(presenterRight.getBuinessPriceHolder());
        //图片
        setImageShow(presenterRight, mProductIV2);
        //图标
        SetLVHeightUtil.setProductStatus(presenterRight, mProductStatus2);
        SetLVHeightUtil.setIconEnableInfo(enabled, mProductFreeTV2, mProductRealTV2, mProductCreditTV2);
        mParentRight.setOnClickListener(presenterRight.onClickForShowDetail());
    }

    /**
     * The image is hidden first so a reused view never shows a picture from an earlier auction
     * when the new one has no images. With one or more images, only the first is loaded,
     * center-cropped and shown.
     */
    private void setImageShow(AuctionPresenter presenter, ImageView imageView) {
        imageView.setVisibility(View.GONE);
        switch (presenter.getAuctionImgsSize()) {
            case 0:
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView.getContext(), presenter.getAuctionImages(0)).centerCrop().into(imageView);
                break;
            default:
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView.getContext(), presenter.getAuctionImages(0)).centerCrop().into(imageView);
                break;
        }
    }
}
