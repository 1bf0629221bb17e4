/*
 * Shows the user's deposit coupons for a guess deposit, with the first coupon checked, and returns
 * the chosen coupon id to the calling activity. startForPayDeposit packs the deposit and the
 * coupons into the intent, onCreate reads them back, and onConfirmPay ends the screen with the
 * result. A re-login event on the shared bus closes it.
 */
package com.os.aucauc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.os.aucauc.bo.PayDeposit;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.BusProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜递交保证金可使用选择定金券的界面
 */

public class PayGuessDepositByCouponActivity extends BasePayByCouponActivity {
    private PayDeposit payDeposit;
    private List<UserCoupon> mUserCouponList;

    public static void startForPayDeposit(@NonNull Activity context, @NonNull PayDeposit payDeposit, @NonNull List<UserCoupon> coupons, int requestCode){
        Intent starter = new Intent(context, PayGuessDepositByCouponActivity.class);
        // Both extras are keyed by class name, the same keys onCreate reads back. The list is
        // copied into an ArrayList because putParcelableArrayListExtra only accepts that type.
        starter.putExtra(PayDeposit.class.getName(), payDeposit)
                .putParcelableArrayListExtra(UserCoupon.class.getName(), new ArrayList<>(coupons));
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected CharSequence getPageTitle() {
        return "选择定金券";
    }

    @Override
    protected void onConfirmPay(Context context, long userCouponId) {
        Intent intent = new Intent();
        // The caller reads the selected id from the "couponId" extra in onActivityResult, under
        // the request code it passed to startForPayDeposit.
        intent.putExtra("couponId", userCouponId);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        payDeposit = getIntent().getParcelableExtra(PayDeposit.class.getName());
        List<UserCoupon> coupons = getIntent().getParcelableArrayListExtra(UserCoupon.class.getName());
        super.onCreate(savedInstanceState);
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(()->bus.unregister(this));
        showUserCoupons(coupons);
        // Expects a non-empty coupon list, since the first coupon is marked as checked by default.
        checkStateAccessor.setCheckedCouponId(coupons.get(0).getId());
    }

    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent tipsReLoginEvent) {
        finish();
    }
}
