package com.os.aucauc.pojo;

import com.os.aucauc.enums.GuessResult;

/**
 * One guess of the user: the guessed price and how it compares with the price.
 */
public class UserRecord {
    private long price;
    private GuessResult result;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public GuessResult getResult() {
        return result;
    }

    /**
     * Takes the numeric code and stores GuessResult.of(result).
     */
    public void setResult(int result) {
        this.result = GuessResult.of(result);
    }
}
