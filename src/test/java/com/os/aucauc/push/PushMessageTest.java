/*
 * Builds MiPushMessage extras from key-value pairs and checks how PushMessage.fromMiPushMessage
 * reads them, including the default for each missing key.
 */
package com.os.aucauc.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static PushMessage parse(String... keysAndValues) {
        MiPushMessage message = new MiPushMessage();
        // Arguments are taken in pairs, key then value; an odd count would make the last i + 1
        // index throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.getExtra().put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return PushMessage.fromMiPushMessage(message);
    }

    @Test
    public void readsTheExtrasAndDefaultsTheMissingOnes() {
        PushMessage detail = parse("messageId", "12", "actionType", "6", "auctionId", "101", "auctionType", "2", "reportClick", "TRUE");
        assertEquals(12, detail.getMessageId());
        assertEquals(ActionType.ShowAuctionDetail, detail.getActionType());
        assertEquals(101, detail.getAuctionId());
        assertEquals(2, detail.getAuctionType());
        // The upper-case TRUE is accepted as true.
        assertTrue(detail.isReportClick());

        PushMessage empty = parse();
        // With no extras the action is NoAction, the message id -1, the url empty, the auction
        // status 1 and reportClick false; an unknown action code such as 42 also gives NoAction.
        assertEquals(ActionType.NoAction, empty.getActionType());
        assertEquals(-1, empty.getMessageId());
        assertEquals("", empty.getUrl());
        assertEquals(1, empty.getAuctionStatus());
        assertFalse(empty.isReportClick());
        assertEquals(ActionType.NoAction, parse("actionType", "42").getActionType());
    }

}
