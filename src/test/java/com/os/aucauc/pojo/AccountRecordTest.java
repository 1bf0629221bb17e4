/*
 * Round-trips an AccountRecord through a Parcel with AuctionTest.roundTrip, checking that stored
 * codes come back as their enums and that a null order number stays null. A record with an unknown
 * auction type code and no flow type must come back with null enums and an empty title rather than
 * failing.
 */
package com.os.aucauc.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.os.aucauc.enums.AccountFlowType;
import com.os.aucauc.enums.AccountUseType;
import com.os.aucauc.enums.AuctionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRecordTest {

    @Test
    public void parcelKeepsCodesEnumsAndNulls() {
        AccountRecord record = new AccountRecord();
        record.setType(AccountFlowType.Expense.code);
        record.setUseType(AccountUseType.Deposit.code);
        record.setAuctionType(AuctionType.Guess.code);
        record.setAmount(12.5);
        record.setOrderNo(null);
        record.setCreatedDate("2016-05-01 10:00");
        record.setAuctionId(42);

        // Equal toString output checks, in one step, every field the record prints.
        AccountRecord copy = AuctionTest.roundTrip(record, AccountRecord.CREATOR);
        assertEquals(record.toString(), copy.toString());
        assertEquals(AccountFlowType.Expense, copy.getType());
        assertEquals(AccountUseType.Deposit, copy.getUseType());
        assertEquals(AuctionType.Guess, copy.getAuctionType());
        assertNull(copy.getOrderNo());

        AccountRecord unknown = new AccountRecord();
        // 99 matches no AuctionType, and the flow type is left unset, so both must read back as
        // null.
        unknown.setAuctionType(99);
        AccountRecord unknownCopy = AuctionTest.roundTrip(unknown, AccountRecord.CREATOR);
        assertNull(unknownCopy.getAuctionType());
        assertNull(unknownCopy.getType());
        assertEquals("", unknownCopy.getTitle());
    }
}
