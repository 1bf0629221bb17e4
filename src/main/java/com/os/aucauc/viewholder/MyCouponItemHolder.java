/*
 * Fills one coupon row from a UserCoupon and can act as a single-choice picker. refresh wraps the
 * coupon in a CouponPresenter for texts, colours and the indicator drawable. When a real
 * CheckStateAccessor was given, refresh also draws the checked state and makes a click toggle the
 * coupon id held by that accessor. The accessor is the shared place where the chosen id lives, so
 * the holder itself keeps no selection.
 */
package com.os.aucauc.viewholder;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.modalpresenter.CouponPresenter;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.Resources;

public class MyCouponItemHolder extends BaseViewHolder<UserCoupon> {
    /**
     * Whoever owns the selection implements this; INVALID_ID stands for no coupon chosen, and
     * EMPTY ignores writes and always reports INVALID_ID.
     */
    public interface CheckStateAccessor {
        long INVALID_ID = -1;
        CheckStateAccessor EMPTY = new CheckStateAccessor() {
            @Override
            public void setCheckedCouponId(long checkedCouponId) {

            }

            @Override
            public long getCheckedCouponId() {
                return INVALID_ID;
            }
        };

        void setCheckedCouponId(long couponId);

        long getCheckedCouponId();
    }

    @Bind(R.id.holder_coupon_amount_tv)
    TextView mAmountTv;

    @Bind(R.id.holder_coupon_type_tv)
    CheckedTextView mTypeTv;

    @Bind(R.id.holder_coupon_description_tv)
    TextView mDescriptionTv;

    @Bind(R.id.holder_coupon_end_date)
    TextView mEndDate;

    @Bind(R.id.holder_coupon_indicator_img)
    ImageView mIndicatorImg;

    private final CheckStateAccessor mCheckStateAccessor;

    public MyCouponItemHolder() {
        this(null);
    }

    public MyCouponItemHolder(@Nullable CheckStateAccessor checkStateAccessor) {
        // A null argument becomes EMPTY, so the field is always set and isCheckable can tell a
        // real accessor apart by identity.
        mCheckStateAccessor = checkStateAccessor == null ? CheckStateAccessor.EMPTY : checkStateAccessor;
    }

    private boolean isCheckable() {
        return mCheckStateAccessor != null && mCheckStateAccessor != CheckStateAccessor.EMPTY;
    }

    /**
     * Reads the shared id at call time; for example, an accessor holding 42 marks only the coupon
     * whose id is 42.
     */
    private boolean isChecked(UserCoupon coupon) {
        return mCheckStateAccessor.getCheckedCouponId() == coupon.getId();
    }

    private int getColorCode(CouponPresenter couponPresenter) {
        if (couponPresenter.isValid()) {
            return Resources.color(R.color.text_brown);
        } else {
            return Color.parseColor("#DCDCDC");
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void refresh(View view, UserCoupon userCoupon, int position) {

        CouponPresenter coupon = new CouponPresenter(userCoupon);

        mAmountTv.setText(coupon.getColorfulAmountDescription());

        mTypeTv.setText(coupon.getCouponTypeDescription());
        mTypeTv.setBackgroundColor(getColorCode(coupon));

        mDescriptionTv.setText(coupon.getCouponUsageDescription());
        mDescriptionTv.setTextColor(getColorCode(coupon));


        mEndDate.setText(coupon.getEndDateDescription());
        mEndDate.setTextColor(getColorCode(coupon));

        mIndicatorImg.setImageResource(coupon.getTypeIndicatorStatusDrawable(false));

        boolean isValid = coupon.isValid();
        if (isValid) {

        }

        // The default background is set on every refresh so that a reused row drops a checked
        // background; checkable rows then overwrite it.
        view.setBackgroundResource(R.color.bg_default);
        // A disabled view performs no click, so an invalid coupon cannot be toggled.
        view.setEnabled(isValid);

        if (isCheckable()) {
            view.setOnClickListener(null);
            boolean isChecked = isChecked(userCoupon);
            view.setBackgroundResource(isChecked ? R.drawable.bg_coupon_checked : R.color.bg_white);
            mIndicatorImg.setImageResource(coupon.getTypeIndicatorStatusDrawable(isChecked));
            // The click reads the shared id afresh: if the accessor holds this coupon's id, say 7,
            // clicking stores INVALID_ID and unchecks it; otherwise it stores 7. Only this row is
            // redrawn; other rows show the new id on their next refresh.
            view.setOnClickListener(view1 -> {
                boolean checked = !isChecked(userCoupon);
                view.setBackgroundResource(checked ? R.drawable.bg_coupon_checked : R.color.bg_white);
                mIndicatorImg.setImageResource(coupon.getTypeIndicatorStatusDrawable(checked));
                mCheckStateAccessor.setCheckedCouponId(checked ? userCoupon.getId() : CheckStateAccessor.INVALID_ID);
            });
        }


    }

}
