/*
 * Shows two auctions side by side in one list row, read from the shared HomeFragment.homeList
 * rather than from the model passed to refresh. onViewCreated must run first so the views are
 * bound. refresh treats position as a row index: it fills the left cell from list item 2*position
 * and the right cell from 2*position+1, and hides the right cell on the last row of an odd-length
 * list. Each cell builds its own AuctionPresenter and takes from it the title, prices, image,
 * status icon, label state and click handler.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.fragment.HomeFragment;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.SetLVHeightUtil;

import java.util.List;

/**
 * Description: 拍卖列表ViewHolder, two auctions per row
 */
public class HomeAuctionHolder extends BaseViewHolder<Auction> {

    /**
     * The left cell's views, filled by setAuctionLeft. They are package-private so
     * HomeAuctionHolder$$ViewBinder can assign them.
     */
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
    ImageView mProductStatusIV;

    /**
     * The right cell's views, filled only by setAuctionRight.
     */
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
    ImageView mProductStatusIV2;

    /**
     * Containers of the two cells, each given its auction's detail click listener. mParentRight is
     * hidden when the row has no second auction.
     */
    @Bind(R.id.holder_auction_rl_left)
    RelativeLayout mParentLeft;
    @Bind(R.id.holder_auction_rl_right)
    RelativeLayout mParentRight;

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // Runs after super so the fields are bound before refresh reads them.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void refresh(View rootView, Auction auction, int position) {
        // The auction argument is ignored. Row p covers list items 2p and 2p+1 of this static
        // list.
        List<Auction> auctionList = HomeFragment.homeList;

        // With size 5, row 2 meets both tests (5 % 2 == 1 and 5 / 2 == 2), so its right cell is
        // hidden. With size 4, every row shows both cells. The else branch is needed because a
        // reused row may have been hidden before.
        if (auctionList.size() % 2 != 0 && position == auctionList.size() / 2) {
            mParentRight.setVisibility(View.GONE);
        } else {
            mParentRight.setVisibility(View.VISIBLE);
        }

        setAuctionLeft(position, auctionList);
        // Checks that item 2p+1 exists. With size 5 and row 2, 5 <= 4 is false, so get(5) is never
        // called, and the hidden right cell keeps whatever it last showed.
        if (position * 2 + 1 <= auctionList.size() - 1) {
            setAuctionRight(position, auctionList);
        }
    }

    /**
     * A finished auction disables the title and current price; the ordinary price text is not
     * toggled. Label state and status icon go through SetLVHeightUtil. setAuctionRight must stay
     * in step with this method.
     */
    private void setAuctionLeft(int position, List<Auction> auctionList) {
        Auction auction = auctionList.get(position * 2);
        AuctionPresenter presenter = new AuctionPresenter(auction);
        boolean enable = presenter.isFinished() ? false : true;
        mProductNameTV.setText(presenter.getTitle());
        mProductNameTV.setEnabled(enable);
        mProductPriceTV.setText(presenter.getCurrentPayedDepositHolder());
        mProductPriceTV.setEnabled(enable);
        mProductOrdinaryPriceTV.setText(presenter.getBuinessPriceHolder());
        setImageShow(presenter, mProductIV);
        SetLVHeightUtil.setProductStatus(presenter, mProductStatusIV);
        SetLVHeightUtil.setIconEnableInfo(enable, mProductFreeTV, mProductRealTV, mProductCreditTV);
        mParentLeft.setOnClickListener(presenter.onClickForShowDetail());
    }

    /**
     * Same steps as setAuctionLeft, applied to item 2p+1 and the right-cell views.
     */
    private void setAuctionRight(int position, List<Auction> auctionList) {
        Auction auction2 = auctionList.get(position * 2 + 1);
        AuctionPresenter presenter2 = new AuctionPresenter(auction2);
        boolean enable = presenter2.isFinished() ? false : true;
        mProductNameTV2.setText(presenter2.getTitle());
        mProductNameTV2.setEnabled(enable);
        mProductPriceTV2.setText(presenter2.getCurrentPayedDepositHolder());
        mProductPriceTV2.setEnabled(enable);
        mProductOrdinaryPriceTV2.setText(presenter2.getBuinessPriceHolder());
        setImageShow(presenter2, mProductIV2);
        SetLVHeightUtil.setProductStatus(presenter2, mProductStatusIV2);
        SetLVHeightUtil.setIconEnableInfo(enable, mProductFreeTV2, mProductRealTV2, mProductCreditTV2);
        mParentRight.setOnClickListener(presenter2.onClickForShowDetail());
    }
    /**
     * The image is hidden first, so an auction with zero images leaves it GONE instead of showing
     * the last image loaded into a reused view. Any count of one or more shows the first image,
     * center-cropped; both non-zero branches do the same thing.
     */
    private void setImageShow(AuctionPresenter presenter,ImageView imageView) {
        imageView.setVisibility(View.GONE);
        switch (presenter.getAuctionImgsSize()) {
            case 0:
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView.getContext(), presenter.getAuctionImages(0)).centerCrop()
                        .into(imageView);

                break;
            default:
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView.getContext(), presenter.getAuctionImages(0)).centerCrop()
                        .into(imageView);
                break;

        }
    }
}
