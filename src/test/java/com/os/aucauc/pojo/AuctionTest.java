/*
 * Checks Auction's identity, copying and enum mapping, with each Auction parsed from JSON by
 * fastjson. Equality and hashCode depend only on pid and type, so a pushed copy with a different
 * status and price still finds the listed entry. Parcel round-trips and clone must keep every
 * value, including BigDecimal scale, and an empty Auction must parcel back with null status and
 * type. roundTrip is shared with AccountRecordTest.
 */
package com.os.aucauc.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.RemindType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuctionTest {

    private static Auction auction(String json) {
        return JSON.parseObject(json, Auction.class);
    }

    @Test
    public void equalsByPidAndTypeOnly() {
        Auction listed = auction("{\"pid\":12,\"type\":2,\"status\":0,\"curPrice\":10}");
        Auction pushed = auction("{\"pid\":12,\"type\":2,\"status\":1,\"curPrice\":99}");
        // The first entry has the same pid but another type, so indexOf must skip it and find the
        // listed auction at index 1.
        List<Auction> list = Arrays.asList(auction("{\"pid\":12,\"type\":3}"), listed);

        assertEquals(listed, pushed);
        assertEquals(listed.hashCode(), pushed.hashCode());
        assertEquals(1, list.indexOf(pushed));
        assertNotEquals(listed, auction("{\"pid\":13,\"type\":2}"));
        // The identity string joins the type's name and the pid.
        assertEquals("Rebate-12", listed.identityString());
    }

    @Test
    public void parcelAndCloneKeepEveryValue() {
        Auction auction = auction("{\"pid\":5,\"type\":3,\"status\":2,\"title\":\"表\",\"imgs\":[\"a\",\"b\"],"
                + "\"rebateDeposit\":1.50,\"endTime\":1700000000000,\"curUid\":7,\"bidCnt\":4,\"purchase\":true}");
        // The same checks run on a parcel copy and on a clone; each must be a separate object with
        // equal values.
        for (Auction a : Arrays.asList(roundTrip(auction, Auction.CREATOR), auction.clone())) {
            assertNotSame(auction, a);
            assertEquals(auction.toString(), a.toString());
            assertEquals(AuctionStatus.Deal, a.getStatus());
            assertTrue(a.isFinished());
            assertEquals(Arrays.asList("a", "b"), a.getImgs());
            // 1.50 keeps its scale of two, which matters because BigDecimal equals also compares
            // scale.
            assertEquals(new BigDecimal("1.50"), a.getRebateDeposit());
            assertEquals(1700000000000L, a.getEndTime());
            assertEquals(7, a.getCurUid());
            assertEquals(4, a.getBidCnt());
            assertTrue(a.isPurchase());
        }
        Auction empty = roundTrip(new Auction(), Auction.CREATOR);
        assertNull(empty.getStatus());
        assertNull(empty.getType());
    }

    /** The value written to a parcel and read back, as an Intent extra goes. */
    static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        // Writes the value, rewinds to position 0, reads it back with the creator, then recycles
        // the parcel; reading without the rewind would start after the written data.
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void remindTypeFollowsTheStatus() {
        // Status 0 gives a start reminder and 1 a finish reminder; status 2, or no status at all,
        // gives none.
        assertEquals(RemindType.StartRemind, RemindType.from(auction("{\"status\":0}")));
        assertEquals(RemindType.FinishRemind, RemindType.from(auction("{\"status\":1}")));
        assertNull(RemindType.from(auction("{\"status\":2}")));
        assertNull(RemindType.from(new Auction()));
    }

    @Test
    public void unknownCodesGiveNoEnum() {
        assertEquals(AuctionType.PreView, AuctionType.of(4));
        // Code 1 maps to no AuctionType, and unknown codes in JSON become null instead of failing
        // the parse.
        assertNull(AuctionType.of(1));
        assertNull(auction("{\"type\":9,\"status\":9}").getType());
        assertNull(auction("{\"status\":9}").getStatus());
    }
}
