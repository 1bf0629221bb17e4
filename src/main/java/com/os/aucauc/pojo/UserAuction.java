package com.os.aucauc.pojo;

/**
 * One auction the user takes part in, with its order once there is one.
 */
public class UserAuction {
    private Auction auction;
    private Order order;

    public Auction getAuction() {
        return auction;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
