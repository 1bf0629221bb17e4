/*
 * Relays each pushed list of finished auctions through a PublishSubject; asObservable hides the
 * subject so that callers cannot emit, and late subscribers miss earlier lists.
 */
package com.os.aucauc.socket.pushreceiver;

import com.os.aucauc.pojo.Auction;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 推送的已结束拍品, 列表据此移除.
 */
public enum ClearFinishedAuctionReceiver {
    Instance;

    private final PublishSubject<List<Auction>> subject = PublishSubject.create();

    public Observable<List<Auction>> clearFinishedAuctionObservable() {
        return subject.asObservable();
    }

    public void onReceive(List<Auction> finishedAuctions) {
        subject.onNext(finishedAuctions);
    }
}
