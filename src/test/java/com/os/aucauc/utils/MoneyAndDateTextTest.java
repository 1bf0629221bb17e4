/*
 * Checks the money and date texts made by MoneyFormatter and BDDateFormat, with the default time
 * zone fixed so that one timestamp gives the same expected texts on any machine.
 */
package com.os.aucauc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.TimeZone;

public class MoneyAndDateTextTest {
    // 2024-05-02 09:05:07 in Beijing
    private static final long TIME = 1714611907000L;
    /**
     * Kept so that restoreZone can put the JVM-wide default back.
     */
    private TimeZone savedZone;

    @Before
    public void useBeijingTime() {
        savedZone = TimeZone.getDefault();
        // The formatters use the default zone, so the expected hours hold only in Asia/Shanghai.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        // Runs after each test, so a failing assertion still leaves the zone as it was for other
        // tests.
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void moneyTexts() {
        // A whole amount loses its decimals, and a BigDecimal its trailing zero.
        assertEquals("500", MoneyFormatter.formatMoney(500.0));
        assertEquals("12.5", MoneyFormatter.formatMoney(new BigDecimal("12.50")));
        // The double 1.005 is stored just below 1.005, yet the text must still round up to 1.01.
        assertEquals("1.01", MoneyFormatter.formatMoney(1.005));
        assertEquals("12", MoneyFormatter.formatMoney(12L));
        assertEquals("12.50", MoneyFormatter.formatDecimalMoney(12.5));
        assertEquals("0.00", MoneyFormatter.formatDecimalMoney(BigDecimal.ZERO));
        assertEquals("12,345.50", MoneyFormatter.formatGroupedDecimalMoney(new BigDecimal("12345.5")));
    }

    @Test
    public void dateTexts() {
        assertEquals("05月02日 09:05", BDDateFormat.formatTimeWithoutYearField(TIME).toString());
        // The unpadded variant drops the leading zeros of month and day: 05月02日 becomes 5月2日.
        assertEquals("即将于5月2日 09:05开拍", "即将于" + BDDateFormat.formatTimeWithoutYearUnpaddedField(TIME) + "开拍");
        assertEquals("05月02日 09:05:07", BDDateFormat.formatTimeWithoutYearSecondField(TIME).toString());
        assertEquals("07", BDDateFormat.formatTimeWithoutYearSecondDigits(TIME).toString().substring(8));
        assertEquals("2024-05-02 09:05:07", BDDateFormat.formatTime(TIME).toString());
    }
}
