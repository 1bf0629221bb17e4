/*
 * Base screen for choosing one coupon: onCreate inflates the layout, binds the views, takes its
 * title from the subclass and connects the list adapter and the confirm button. The subclass
 * passes coupons to showUserCoupons, and every row holder shares checkStateAccessor, which holds
 * the single selected coupon id and enables the confirm button to match it. Confirming with a
 * coupon selected passes its id to onConfirmPay.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.MyCouponItemHolder;
import com.os.aucauc.viewholder.base.ViewHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;
import com.os.aucauc.widget.TitleView;
import com.google.common.base.Supplier;

import java.util.Collections;
import java.util.List;

/**
 * 选择优惠卷用户界面
 */
public abstract class BasePayByCouponActivity extends BaseActivity {

    @Bind(R.id.at_choose_coupon_title)
    TitleView mTitle;
    @Bind(R.id.at_choose_coupon_list)
    ListView mCouponListView;
    @Bind(R.id.at_choose_coupon_confirm_btn)
    Button mConfirmBtn;

    protected final void showUserCoupons(List<UserCoupon> list) {
        // Sorts the caller's list in place by UserCoupon's natural order, so the list passed in
        // must be mutable.
        Collections.sort(list);
        mAdapter.clearAndAddAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public MyCouponItemHolder.CheckStateAccessor checkStateAccessor = new MyCouponItemHolder.CheckStateAccessor() {

        // -1 means no coupon is selected.
        long checkedCouponId = -1;

        @Override
        public void setCheckedCouponId(long couponId) {
            // Setting the same id again does nothing; setting -1 clears the selection and disables
            // the confirm button.
            if (checkedCouponId != couponId) {
                checkedCouponId = couponId;

                if (checkedCouponId == -1) {
                    mConfirmBtn.setEnabled(false);
                } else {
                    mConfirmBtn.setEnabled(true);
                }

                if (mAdapter != null) {
                    // Redraws all rows so each holder can compare its coupon with the new selected
                    // id.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public long getCheckedCouponId() {
            return checkedCouponId;
        }
    };

    /**
     * Each row holder gets the same accessor, so selecting one coupon replaces any earlier choice
     * across the list.
     */
    private Supplier<ViewHolder<UserCoupon>> mSupplier = new Supplier<ViewHolder<UserCoupon>>() {
        @Override
        public ViewHolder<UserCoupon> get() {
            return new MyCouponItemHolder(checkStateAccessor);
        }
    };

    /**
     * Must stay declared after mSupplier: field initializers run in order, and moving it above
     * would pass a null supplier. It starts empty until showUserCoupons fills it.
     */
    private ViewHolderAdapter<UserCoupon> mAdapter = new ViewHolderAdapter<>(
            Collections.<UserCoupon>emptyList(), R.layout.holder_my_coupon_item, mSupplier);

    private View.OnClickListener onConfirmClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long checkedCouponId = checkStateAccessor.getCheckedCouponId();
            // The button's enabled state only changes on a selection change, so a click before any
            // selection reaches this check and shows a toast.
            if (checkedCouponId == -1) {
                Toasts.show(v.getContext(), "请选择优惠券");
                return;
            }

            onConfirmPay(v.getContext(), checkedCouponId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_coupon);

        // Binding must follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);

        mTitle.setTitle(getPageTitle());

        mConfirmBtn.setOnClickListener(onConfirmClick);

        mCouponListView.setAdapter(mAdapter);
    }

    protected abstract void onConfirmPay(Context context, long selectedCouponId);

    protected abstract CharSequence getPageTitle();
}
