/*
 * Every decimal path turns its value into a BigDecimal and formats it with a DecimalFormat built
 * for one pattern, using Chinese-locale symbols and HALF_UP rounding. The int and long overloads
 * print plain digits with no formatting.
 */
package com.os.aucauc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money texts in yuan, rounded half up. formatMoney drops a zero fraction (500 -> "500",
 * 12.5 -> "12.5"); formatDecimalMoney always shows two decimals (12.5 -> "12.50");
 * formatGroupedDecimalMoney also groups thousands (12345.5 -> "12,345.50").
 */
public class MoneyFormatter {

    private static final String MONEY = "0.##";
    private static final String DECIMAL_MONEY = "0.00";
    private static final String DECIMAL_GROUPED_MONEY = "#,##0.00";

    private MoneyFormatter() {}

    /**
     * Whole-yuan amounts print with no grouping and no decimals, even in the grouped style.
     */
    public static String formatMoney(int money) {
        return String.valueOf(money);
    }

    public static String formatMoney(long money) {
        return String.valueOf(money);
    }

    public static String formatMoney(double money) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 stays 2.675 and rounds to
        // 2.68; the raw binary double would have rounded to 2.67.
        return format(MONEY, BigDecimal.valueOf(money));
    }

    public static String formatMoney(BigDecimal money) {
        return format(MONEY, money);
    }

    public static String formatDecimalMoney(double money) {
        return format(DECIMAL_MONEY, BigDecimal.valueOf(money));
    }

    public static String formatDecimalMoney(BigDecimal money) {
        return format(DECIMAL_MONEY, money);
    }

    public static String formatGroupedDecimalMoney(double money) {
        return format(DECIMAL_GROUPED_MONEY, BigDecimal.valueOf(money));
    }

    public static String formatGroupedDecimalMoney(BigDecimal money) {
        return format(DECIMAL_GROUPED_MONEY, money);
    }

    private static String format(String pattern, BigDecimal money) {
        // A new formatter is built on each call, so no DecimalFormat instance is shared between
        // calls or threads. The Locale.CHINA symbols fix '.' as the decimal point and ',' as the
        // grouping mark on any device.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.CHINA));
        // DecimalFormat rounds HALF_EVEN by default; HALF_UP makes 0.125 show as 0.13 rather than
        // 0.12.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(money);
    }
}
