/*
 * Shows one order's price, status, auction image, bid count and title. The constructor binds the
 * given view at once, so the holder can be used outside a list, and both refresh overloads fill
 * the same views from an OrderPresenter and the AuctionPresenter it returns.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.modalpresenter.OrderPresenter;
import com.os.aucauc.pojo.Order;
import com.os.aucauc.utils.ImageLoader;
import com.os.aucauc.utils.Resources;

public class OrderDetailHolder extends BaseViewHolder<Order> {
    @Bind(R.id.holder_order_image)
    ImageView mImage;

    @Bind(R.id.holder_order_title_tv)
    TextView mTitleTv;

    @Bind(R.id.holder_order_intro_tv)
    TextView mIntroTv;

    @Bind(R.id.holder_order_times_tv)
    TextView mTimesTv;

    @Bind(R.id.holder_order_status_tv)
    TextView mStatusTv;


    /**
     * Calling onViewCreated here binds the fields immediately, so refresh can follow without any
     * other setup.
     */
    public OrderDetailHolder(View view) {
        onViewCreated(view);
    }

    @Override
    public void refresh(View view, Order order, int position) {
        // The list position is not used.
        refresh(view, order);
    }

    public void refresh(View view, Order order) {

        OrderPresenter orderPresenter = new OrderPresenter(order);

        mTitleTv.setText(orderPresenter.getPriceDescription());
        mStatusTv.setText(orderPresenter.getColorfulStatusDescription());

        // The image, bid count and title come from the order's auction, reached through the order
        // presenter.
        AuctionPresenter auction = orderPresenter.getAuctionPresenter();

        ImageLoader.loadImage(mImage.getContext(),
                auction.getAuctionFirstImage(),
                Resources.dimenInPx(R.dimen._140),
                Resources.dimenInPx(R.dimen._140),
                R.drawable.list_place_bitmap)
                .centerCrop()
                .into(mImage);
        mTimesTv.setText(auction.getOrderBidTimesDescription());
        mIntroTv.setText(auction.getTitle());

    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
    }


}
