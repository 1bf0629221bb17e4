/*
 * Relays each pushed batch of auction updates through a PublishSubject. onReceive emits the batch,
 * and subscribers see only the batches emitted after they subscribe.
 */
package com.os.aucauc.socket.pushreceiver;

import com.os.aucauc.pojo.Auction;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 推送的拍品更新, 每次一批.
 */
public enum AuctionUpdateReceiver {
    Instance;

    private final PublishSubject<List<Auction>> subject = PublishSubject.create();

    public Observable<List<Auction>> observeAuctionUpdate() {
        return subject.asObservable();
    }

    public void onReceive(List<Auction> auctions) {
        subject.onNext(auctions);
    }
}
