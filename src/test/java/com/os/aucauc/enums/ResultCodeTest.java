/*
 * Checks that ResultCode.of maps a known server code to its constant, -1 to VolleyError, and an
 * unknown code such as 99 to Fail.
 */
package com.os.aucauc.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultCodeTest {
    @Test
    public void mapsTheServersCodeAndAnUnknownOneToFail() {
        assertEquals(ResultCode.AuctionFinished, ResultCode.of(12));
        assertEquals(ResultCode.VolleyError, ResultCode.of(-1));
        assertEquals(ResultCode.Fail, ResultCode.of(99));
    }
}
