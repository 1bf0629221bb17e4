/*
 * Checks that parsePayResult maps the pay_result extra to PayResult ignoring case, and gives null
 * for an unknown value, a missing extra or a null intent.
 */
package com.os.aucauc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnionPayUtilsTest {
    /**
     * Puts the value in the pay_result extra, the one the parser reads.
     */
    private static Intent result(String value) {
        return new Intent().putExtra("pay_result", value);
    }

    @Test
    public void parsesThePayResultIgnoringCase() {
        assertEquals(UnionPayUtils.PayResult.SUCCESS, UnionPayUtils.parsePayResult(result("SUCCESS")));
        assertEquals(UnionPayUtils.PayResult.USER_CANCEL, UnionPayUtils.parsePayResult(result("cancel")));
        assertNull(UnionPayUtils.parsePayResult(result("paid")));
        assertNull(UnionPayUtils.parsePayResult(new Intent().putExtra("other", "success")));
        assertNull(UnionPayUtils.parsePayResult(null));
    }
}
