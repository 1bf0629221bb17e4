package com.os.aucauc.modalpresenter;

import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.os.aucauc.R;
import com.os.aucauc.bo.CouponBo;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.Font;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Wraps one UserCoupon and turns its fields into display text. Valid means unused and not
 * expired (CouponUseType.Valid).
 */
public final class CouponPresenter {
    private final UserCoupon mCoupon;

    public CouponPresenter(@NonNull UserCoupon coupon) {
        mCoupon = coupon;
    }

    public boolean isValid() {
        return CouponBo.isValidCoupon(mCoupon);
    }

    /**
     * "￥50" with a large bold amount, brown when valid, light grey otherwise.
     */
    public CharSequence getColorfulAmountDescription() {
        int color = isValid() ? Resources.color(R.color.text_brown) : Color.parseColor("#DCDCDC");
        return new SpannableStringBuilder(new Font("￥").color(color))
                .append(new Font(MoneyFormatter.formatMoney(mCoupon.getAmount())).relativeSize(1.5f).bold().color(color));
    }

    /**
     * The auction type the coupon pays for: rebate deposits, guess deposits, or any type.
     */
    public CharSequence getCouponTypeDescription() {
        AuctionType type = AuctionType.of(mCoupon.getType());
        if (type == AuctionType.Rebate) {
            return "保证金券";
        } else if (type == AuctionType.Guess) {
            return "定金券";
        }
        return "通用券";
    }

    public CharSequence getCouponUsageDescription() {
        return mCoupon.getLimitMoney() > 0
                ? "满" + MoneyFormatter.formatMoney(mCoupon.getLimitMoney()) + "元可用"
                : "无门槛使用";
    }

    public CharSequence getEndDateDescription() {
        return "有效期至 " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(mCoupon.getEndDate()));
    }

    /**
     * The row's indicator: checked, unchecked, or invalid (used or expired) when not checked.
     */
    @DrawableRes
    public int getTypeIndicatorStatusDrawable(boolean checked) {
        if (checked) {
            return R.drawable.indicator_coupon_checked;
        }
        return isValid() ? R.drawable.indicator_coupon_unchecked : R.drawable.indicator_coupon_invalid;
    }
}
