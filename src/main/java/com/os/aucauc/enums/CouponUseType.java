/*
 * Guava predicates over a user's coupons: Valid keeps a coupon whose status is 0 and whose end
 * time lies strictly after SysTime's imprecise current time.
 */
package com.os.aucauc.enums;

import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.utils.SysTime;
import com.google.common.base.Predicate;

/**
 * Filters of the user's coupons.
 */
public enum CouponUseType implements Predicate<UserCoupon> {
    /**
     * 可用：未使用且未过期
     */
    Valid {
        @Override
        public boolean apply(UserCoupon coupon) {
            return coupon.getStatus() == 0 && coupon.getEndDate() > SysTime.getImpreciseCurrentTime();
        }
    }
}
