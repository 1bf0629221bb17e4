package com.os.aucauc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts from epoch milliseconds, in the device's time zone. The preview lists find a day's
 * auctions by the "MM月dd日" part of formatTimeWithoutYearField.
 */
public class BDDateFormat {

    private BDDateFormat() {}

    public static CharSequence formatTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static CharSequence formatTimeWithoutYearField(long time) {
        return format("MM月dd日 HH:mm", time);
    }

    /**
     * For a sentence, e.g. "即将于5月2日 10:00开拍".
     */
    public static CharSequence formatTimeWithoutYearUnpaddedField(long time) {
        return format("M月d日 HH:mm", time);
    }

    public static CharSequence formatTimeWithoutYearSecondField(long time) {
        return format("MM月dd日 HH:mm:ss", time);
    }

    /**
     * Digits only, "MMddHHmmss", so characters from 8 on are the seconds.
     */
    public static CharSequence formatTimeWithoutYearSecondDigits(long time) {
        return format("MMddHHmmss", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
