/*
 * Checks that StarString keeps the first character and stars the rest, gives empty text for null,
 * and no stars for a negative count.
 */
package com.os.aucauc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StarStringTest {
    @Test
    public void keepsTheFirstCharacterAndStarsTheRest() {
        assertEquals("张**", StarString.keepFirstAndReplaceOtherWithStart("张三丰"));
        assertEquals("", StarString.keepFirstAndReplaceOtherWithStart(null));
        assertEquals("", StarString.getStarByCount(-1));
    }
}
