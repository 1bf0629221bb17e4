/*
 * Checks how CheckSumUtil reorders a time string into its salt, what checksum it stores for a
 * timestamp, and that a short time throws.
 */
package com.os.aucauc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckSumUtilTest {
    @Test
    public void reordersTheSaltAndStoresTheChecksum() {
        // Pairs at 4–5, 8–9 and 6–7 come first, then 0–3: "45" + "89" + "67" + "0123".
        assertEquals("4589670123", CheckSumUtil.getSaltVlue("0123456789"));

        CheckSumUtil.saveMD5CheckSumStr("20240102030405");
        // chars 4..15 of MD5(chars 4..15 of MD5("BIDITV2.1.com") + "01030405022024")
        assertEquals("6bcc916268dd", CheckSumUtil.getMD5CheckSumStr());
    }

    /**
     * Seven characters must throw StringIndexOutOfBoundsException, so the salt reads at least
     * eight.
     */
    @Test(expected = StringIndexOutOfBoundsException.class)
    public void rejectsATimeShorterThanEightCharacters() {
        CheckSumUtil.getSaltVlue("0123456");
    }
}
