/*
 * Parses Alipay result strings into PayResult, where each field's value sits in braces and fields
 * are separated by semicolons. Status 9000 maps to SUCCESS and 6001 to CANCEL; an unknown or
 * missing status, an empty string and null all map to FAILURE.
 */
package com.os.aucauc.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void parsesTheAlipayResultString() {
        PayResult paid = new PayResult("resultStatus={9000};memo={成功};result={out_trade_no=\"1\"&success=\"true\"}");
        assertEquals(PayResult.PayResultCode.SUCCESS, paid.getResultCode());
        assertEquals("成功", paid.getMemo());
        // The result field is kept whole, with its quotes and ampersands.
        assertEquals("out_trade_no=\"1\"&success=\"true\"", paid.getResult());

        assertEquals(PayResult.PayResultCode.CANCEL, new PayResult("resultStatus={6001};memo={};result={}").getResultCode());
        // An empty memo field gives an empty string, whereas a string with no memo field gives
        // null, as the second test shows.
        assertEquals("", new PayResult("resultStatus={6001};memo={};result={}").getMemo());
    }

    @Test
    public void anUnknownMissingOrEmptyStatusIsAFailure() {
        assertEquals(PayResult.PayResultCode.FAILURE, new PayResult("resultStatus={1234};memo={x}").getResultCode());
        assertEquals(PayResult.PayResultCode.FAILURE, new PayResult("memo={x}").getResultCode());
        PayResult empty = new PayResult("");
        assertEquals(PayResult.PayResultCode.FAILURE, empty.getResultCode());
        assertNull(empty.getMemo());
        assertEquals(PayResult.PayResultCode.FAILURE, new PayResult(null).getResultCode());
    }
}
