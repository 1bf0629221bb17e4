/*
 * Fills a one-auction row from the model passed to refresh: status and time descriptions, current
 * price, title, a remind count and the first image, with a click on the whole row opening the
 * detail. onViewCreated binds the views first. Each refresh builds a new AuctionPresenter and sets
 * every bound view, so a reused row keeps nothing from its previous auction.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.Resources;

public class IndexAuctionHolder extends BaseViewHolder<Auction> {


    /**
     * Package-private so IndexAuctionHolder$$ViewBinder can assign them.
     */
    @Bind(R.id.holder_auction_image)
    ImageView mImage;
    @Bind(R.id.holder_auction_title_tv)
    TextView mTitleTv;
    @Bind(R.id.holder_auction_intro_tv)
    TextView mIntroTv;
    @Bind(R.id.holder_auction_times_tv)
    TextView mTimesTv;
    @Bind(R.id.holder_auction_status_tv)
    TextView mStatusTv;
    @Bind(R.id.holder_auction_endtime_tv)
    TextView mEndTimeTv;

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void refresh(View rootView, Auction model, int position) {
        AuctionPresenter presenter = new AuctionPresenter(model);
        mStatusTv.setText(presenter.getRemindStatusDescription());
        mEndTimeTv.setText(presenter.getTimeDescription());

        // A finished auction disables the price, title and times views. The status and end-time
        // views stay enabled.
        boolean enable = presenter.isFinished() ? false : true;
        mTitleTv.setText(presenter.getMyRemindCurrentPriceDescription());
        mTitleTv.setEnabled(enable);
        mIntroTv.setText(presenter.getTitle());
        mIntroTv.setEnabled(enable);
        mTimesTv.setText(presenter.getMyRemindTimesDescription());
        mTimesTv.setEnabled(enable);
        // The image is requested as a square whose side is the _140 dimension in pixels.
        // list_place_bitmap is shown until the image arrives, and the result is center-cropped.
        int bitmapWidthAndHeight = Resources.dimenInPx(R.dimen._140);
        ImageLoader.loadImage(mImage.getContext(), presenter.getAuctionFirstImage(), bitmapWidthAndHeight, bitmapWidthAndHeight, R.drawable.list_place_bitmap).centerCrop()//list items load a downsized image
                .into(mImage);
        // The listener is replaced on every refresh, so a reused row opens its current auction.
        rootView.setOnClickListener(presenter.onClickForShowDetail());
    }
}
