/*
 * Holds an auction and its detail for the detail-page presenters, exposing the product properties
 * and a helper that styles key/value pairs.
 */
package com.os.aucauc.modalpresenter;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.os.aucauc.R;
import com.os.aucauc.pojo.AucDetail;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.ProductProperty;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.Resources;

import java.util.List;

/**
 * 拍品详情页的展示数据: 拍品与其详情.
 */
public class BaseAucDetailPresenter {
    protected final Auction auction;
    protected final AucDetail aucDetail;

    public BaseAucDetailPresenter(@NonNull Auction auction, @NonNull AucDetail aucDetail) {
        this.auction = auction;
        this.aucDetail = aucDetail;
    }

    public List<ProductProperty> getProductProperties() {
        return aucDetail.getProperties();
    }

    /* 灰色的 key 在前, 放大的 value 在后 (同 AuctionPresenter) */
    protected static CharSequence relativeText(CharSequence value, CharSequence key) {
        // Longer values get a smaller boost: a 7-character value is scaled by 13/12 (about 1.08),
        // while one of 6 or fewer characters gets 7/6 (about 1.17).
        float scale = value.length() > 6 ? 13f / 12f : 7f / 6f;
        return new SpannableStringBuilder(new Font(key).color(Resources.color(R.color.text_grey)))
                .append(new Font(value).relativeSize(scale));
    }
}
