package com.os.aucauc.enums;

/**
 * The order of the constants is the order of the rows in view_guess_history and of the
 * indicators in view_guess_indicator.
 */
public enum GuessResult {
    JustRight(0),//猜中
    High(1),//偏高
    Low(2);//偏低
    public final int code;

    GuessResult(int code) {this.code = code;}

    /**
     * An unknown code returns null.
     */
    public static GuessResult of(int code) {
        for (GuessResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return null;
    }
}
