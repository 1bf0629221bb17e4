/*
 * Starts a UnionPay payment and reads its result. pay hands tpn to UPPayAssistEx with the fixed
 * mode, and the calling activity later passes the returned Intent to parsePayResult. That method
 * reads the pay_result extra and matches it, ignoring case, against the codes of PayResult.
 */
package com.os.aucauc.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayUtils {

    private static final String PARSE_KEY = "pay_result";
    
    /**
     * ************* 参数说明 ****************
     * mMode参数解释：
     * "00" - 启动银联正式环境
     * "01" - 连接银联测试环境
     */
    private static final String mMode = "00";

    /**
     * 跳转到银联
     * @param activity
     * @param tpn
     */
    public static void pay(Activity activity, String tpn){
        // tpn is forwarded unchanged to startPayByJAR, and PayActivity is the activity class given
        // to the SDK.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tpn, mMode);
    }

    /**
     * 解析支付结果
     * @param data
     * @return
     */
    public static PayResult parsePayResult(Intent data) {
        // A null Intent, missing extras or a missing key all return null, so callers must check
        // for null.
        if(data == null || data.getExtras() == null
                || !data.getExtras().containsKey(PARSE_KEY)){
            return null;
        }

        // The value is final so the anonymous predicate below can capture it.
        final String payResult = data.getExtras().getString(PARSE_KEY);
        // firstMatch checks the values in declaration order. "SUCCESS" matches the success code,
        // while an unknown code such as "error" leaves the Optional absent, and orNull then
        // returns null.
        Optional<PayResult> responseOptional = FluentIterable.from(PayResult.values())
                .firstMatch(new Predicate<PayResult>() {
                    public boolean apply(PayResult payStatus) {
                        return payResult.equalsIgnoreCase(payStatus.code);
                    }
                });
        return responseOptional.orNull();
    }

    /**
     * 银联支付结果
     */
    public enum PayResult {
        SUCCESS("success", "支付成功"),FAIL("fail","支付失败"),USER_CANCEL("cancel","你已取消了本次支付");
        /**
         * description holds the readable message for the result. code is the raw value matched
         * against the extra, and it is package-private.
         */
        public final String description;
        final String code;
        PayResult(String code, String description) {
            this.description = description;
            this.code = code;

        }
    }
}
