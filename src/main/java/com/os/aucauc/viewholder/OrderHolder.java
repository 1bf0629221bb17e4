/*
 * Fills one order row. refresh wraps the Order in an OrderPresenter and takes its
 * AuctionPresenter. From these it sets the price, bid-times text, auction title, status text,
 * click listener and first auction image on views that onViewCreated binds. onViewCreated must
 * therefore run before any refresh.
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

public class OrderHolder extends BaseViewHolder<Order> {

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

    @Override
    public void refresh(View view, Order data, int position) {
        // The presenters and the click listener are rebuilt on every call, so a reused row always
        // acts on the order it now shows.
        OrderPresenter orderPresenter = new OrderPresenter(data);
        AuctionPresenter auctionPresenter = orderPresenter.getAuctionPresenter();
        view.setOnClickListener(orderPresenter.onOrderClick());
        // The view named for the title shows the order price. The auction title goes into the
        // intro view below.
        mTitleTv.setText(orderPresenter.getOrderPrice());
        mTimesTv.setText(auctionPresenter.getOrderBidTimesDescription());
        mIntroTv.setText(auctionPresenter.getTitle());
        mStatusTv.setText(orderPresenter.getColorfulStatusDescription());
        // Width and height come from the same dimension resource, so the request is square, and
        // centerCrop fills that square.
        ImageLoader.loadImage(mImage.getContext(), auctionPresenter.getAuctionFirstImage(), Resources.dimenInPx(R.dimen._140), Resources.dimenInPx(R.dimen._140), R.drawable.list_place_bitmap)
                .centerCrop()
                .into(mImage);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The views are bound once per created view, and every later refresh reuses the same
        // fields.
        ButterKnife.bind(this, view);
    }
}
