/*
 * Builds asterisk strings that mask text, keeping only its first character visible.
 */
package com.os.aucauc.utils;

import android.text.TextUtils;

public class StarString {
    /**
     * 构造指定数量*字符串
     * @param n 指定数量
     * @return
     */
    public static String getStarByCount(int n) {
        String target = "";
        for (int i = 0; i < n; i++) {
            target += "*";
        }
        return target;
    }
    /**
     * 保留第一个字符，其余显示*符号
     * @param str 源字符串
     * @return
     */
    public static String keepFirstAndReplaceOtherWithStart(String str) {
        // Null or empty input gives "", and "abc" gives "a**". Length is counted in UTF-16 units.
        return TextUtils.isEmpty(str) ? "" : str.substring(0,1) + getStarByCount(str.length() - 1);
    }
}
