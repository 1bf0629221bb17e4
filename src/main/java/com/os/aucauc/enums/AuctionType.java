/*
 * Maps the numeric auction type codes 2, 3 and 4 to enum constants and back through the public
 * code field.
 */
package com.os.aucauc.enums;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

public enum AuctionType {
    /**
     * 2 返利拍品
     **/
    Rebate(2),
    /**
     * 3 竞猜拍品
     **/
    Guess(3),
    /**
     * 4 预展拍品
     **/
    PreView(4);
    public final int code;

    AuctionType(int code) {this.code = code;}

    /**
     * Scans values() for the first constant whose code matches, so of(3) gives Guess and an
     * unknown code such as 1 gives null.
     */
    public static AuctionType of(final int auctionType) {
        return FluentIterable.from(AuctionType.values())
                        .firstMatch(new Predicate<AuctionType>() {
                            @Override
                            public boolean apply(AuctionType input) {
                                return input.code == auctionType;
                            }
                        })
                        .orNull();
    }
}
