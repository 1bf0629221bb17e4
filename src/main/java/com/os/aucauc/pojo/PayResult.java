/*
 * Parses a semicolon-separated payment response of the form
 * "resultStatus={...};memo={...};result={...}" into a PayResultCode, a memo and a result string.
 * The constructor splits on ";", pulls each brace-wrapped value out with gatValue, and maps the
 * status text to a code. Null or empty input, or any status not in the table, leaves FAILURE.
 */
package com.os.aucauc.pojo;

import android.text.TextUtils;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public class PayResult {
    public static final String SPLIT_CHARACTER = ";";
    public static final String RESULT_STATUS = "resultStatus";
    public static final String MEMO = "memo";
    public static final String RESULT = "result";

    private PayResultCode resultCode = PayResultCode.FAILURE;

    private String memo;
    private String result;

    public PayResult(final String rsp) {
        if(!TextUtils.isEmpty(rsp)) {
            String resultStatus = "";

            String[] akey = rsp.split(SPLIT_CHARACTER);
            for(String anAkey: akey) {
                if(anAkey.startsWith(RESULT_STATUS)) {
                    resultStatus = gatValue(anAkey, RESULT_STATUS);
                }
                // Matching "result={" rather than "result" keeps the resultStatus part out of this
                // branch.
                if(anAkey.startsWith(RESULT + "={")) {
                    result = gatValue(anAkey, RESULT);
                }
                if(anAkey.startsWith(MEMO)) {
                    memo = gatValue(anAkey, MEMO);
                }
            }

            // When no part carried resultStatus it stays empty, matches no code and gives FAILURE.
            resultCode = PayResultCode.parseResultCode(resultStatus);
        }
    }

    @Override
    public String toString() {
        return "resultCode={" + resultCode + "};memo={"+memo+"};result={"+result+"}";
    }

    private String gatValue(final String content, final String key) {
        String prefix = key + "={";
        // Takes the text after the first "key={" up to the last "}"; for "memo={ok}" that is index
        // 6 up to 8, giving "ok".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public enum PayResultCode {
        SUCCESS("9000", "支付成功"),
        PROCESSING("8000", "支付结果确认中"),
        FAILURE("4000", "支付失败"),
        CANCEL("6001", "取消支付"),
        NETWORK_WRONG("6002", "网络不畅，请重试");
        final String code;
        final String description;

        PayResultCode(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public CharSequence getDescription() {
            return description;
        }

        public static PayResultCode parseResultCode(final String code) {
            // Returns the first constant whose code equals the text, so "6001" gives CANCEL and
            // unknown text gives FAILURE.
            return FluentIterable.from(PayResultCode.values())
                    .firstMatch(
                            new Predicate<PayResultCode>() {
                                @Override
                                public boolean apply(PayResultCode input) {
                                    return input.code.equals(code);
                                }
                            })
                    .or(FAILURE);
        }
    }


    public PayResultCode getResultCode() {
        return resultCode;
    }
    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

}
