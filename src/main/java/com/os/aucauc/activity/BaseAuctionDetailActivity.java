/*
 * Base screen for one auction's detail: onCreate reads the auction id and type from the launch
 * intent, subscribes to auction push updates and a clock tick, and registers on the event bus,
 * handing beforeOnDestroy a runnable that undoes each of these. refreshData loads the auction, its
 * detail, a recommendation list and the server time in one request, stores them in the shared
 * Optional fields and calls the subclass hooks invalidate and showLoadingSuccess, or
 * showLoadingFail with the result code. After that, a matching push replaces the stored auction,
 * and a tick that finds a changed status triggers another invalidate.
 */
package com.os.aucauc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.aucauc.bo.AuctionBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.AuctionStatus;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.AucDetail;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.socket.SocketManager;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.SysTime;
import com.google.common.base.Optional;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action4;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseAuctionDetailActivity extends BaseActivity {

    public static final String TAG = BaseAuctionDetailActivity.class.getName();

    private final String LOAD_AUCDETAIL_SUCCESS = "load_aucdetail_ok";
    private final String LOAD_COUPON_SUCCESS = "load_coupon_ok";

    public final ArrayList<UserCoupon> validCoupons = new ArrayList<>();
    protected Optional<Auction> auctionOptional = Optional.absent();
    protected Optional<AucDetail> detailOptional = Optional.absent();
    protected Optional<List<Auction>> recommendsOptional = Optional.absent();
    /**
     * Server time delivered with the last successful load; stays 0 until then.
     */
    public long mSysTime = 0;
    /**
     * Both flags are set to true on every successful load and nothing in this class clears them,
     * so resetting them is up to the subclass.
     */
    public boolean isNeedRefreshList = false;
    public boolean isNeedRefreshCountDown = false;

    /**
     * Sentinel kept when the intent carries no auction id extra.
     */
    private static final long INVALID_AUCTION_ID = -1000;
    protected long auctionId = INVALID_AUCTION_ID;
    protected AuctionType auctionType = null;
    private AuctionType mAuctionType;

    public static final String EXTRA_AUCTION_ID = "auctionId";
    /**
     * Builds the intent with getStartIntent and launches it from the given context.
     */
    public static void startForShowDetail(@NonNull Context context, @NonNull Long auctionId, @NonNull AuctionType type) {
        Intent intent = getStartIntent(context, auctionId, type);
        context.startActivity(intent);
    }

    /**
     * 所有拍卖类型都使用减价拍卖详情页
     */
    @NonNull
    private static Class<? extends Activity> getConcreteAuctionDetailClass(AuctionType type) {
        // The type argument is ignored: every auction type opens the same detail screen.
        return RebateAuctionDetailActivity.class;
    }

    public static Intent getStartIntent(@NonNull Context context, long auctionId, @NonNull AuctionType type) {
        Intent intent = new Intent(context, getConcreteAuctionDetailClass(type));
        intent.putExtra(EXTRA_AUCTION_ID, auctionId);
        // The type travels as its enum name under the AuctionType class-name key, and onCreate
        // turns it back with valueOf, so both sides must use the same key.
        intent.putExtra(AuctionType.class.getName(), type.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        auctionId = getIntent().getLongExtra(EXTRA_AUCTION_ID, INVALID_AUCTION_ID);
        // Enum.valueOf throws when the extra is missing or unknown, so this screen must be
        // launched with an intent built by getStartIntent.
        auctionType = AuctionType.valueOf(getIntent().getStringExtra(AuctionType.class.getName()));

        mAuctionType = auctionType;

        // Grouping both streams in one CompositeSubscription lets a single unsubscribe at destroy
        // stop the push updates and the tick together.
        final CompositeSubscription subscription = new CompositeSubscription(observeAuctionUpdate(), observeTick());
        BaseAuctionDetailActivity.this.beforeOnDestroy(new Runnable() {
            @Override
            public void run() {
                subscription.unsubscribe();
            }
        });

        super.onCreate(savedInstanceState);

        final Bus bus = BusProvider.getDefault();
        // Registration is paired with the unregister runnable below, so the bus drops this
        // activity when it is destroyed.
        bus.register(BaseAuctionDetailActivity.this);

        beforeOnDestroy(new Runnable() {
            @Override
            public void run() {
                bus.unregister(BaseAuctionDetailActivity.this);
            }
        });
        SocketManager.Instance.isConnection();
    }

    /**
     * detailOptional is only set by refreshData, so this stays false until the first successful
     * load, whatever pushes arrive.
     */
    protected final boolean isAuctionAndDetailPresent() {
        return auctionOptional.isPresent() && detailOptional.isPresent();
    }

    protected abstract void invalidate();

    protected abstract void showLoadingSuccess();

    protected abstract void showLoadingFail(ResultCode resultCode);

    /**
     * 判断是否需要登录
     *
     * @param context
     * @return true:需要登录， false:不需要登录
     */
    protected final boolean needLogin(Context context) {
        // When the user is not logged in, this also starts LoginActivity and returns true so the
        // caller can stop its action.
        boolean isLoginSuccess = UserInfoBo.isLogin();
        if (!isLoginSuccess) {
            LoginActivity.startForLogin(context);
            return true;
        }
        return false;
    }

    protected final void refreshData() {
        // Each call adds its own cancel runnable, so every request still in flight at destroy is
        // cancelled.
        final Request request = AuctionBo.loadAuctionAndDetail(
                auctionId,
                auctionType,
                new Action4<Auction, AucDetail, List<Auction>, Long>() {
                    @Override
                    public void call(Auction auction, AucDetail aucDetail, List<Auction> recommends, Long sysTime) {
                        auctionOptional = Optional.of(auction);
                        detailOptional = Optional.of(aucDetail);
                        recommendsOptional = Optional.of(recommends);
                        mSysTime = sysTime;
                        isNeedRefreshList = true;
                        isNeedRefreshCountDown = true;
                        // invalidate runs before showLoadingSuccess, so the views are already
                        // filled from the new data when the success state appears.
                        invalidate();
                        showLoadingSuccess();
                    }
                },
                new Action1<ResultCode>() {
                    @Override
                    public void call(ResultCode resultCode) {
                        showLoadingFail(resultCode);
                    }
                });
        beforeOnDestroy(new Runnable() {
            @Override
            public void run() {
                request.cancel();
            }
        });
    }

    /**
     * Starts as null, so the first tick after an auction is stored always triggers one invalidate.
     */
    private AuctionStatus lastAuctionStatus;

    private Subscription observeTick() {
        return SysTime.observeTick()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long sysTime) {
                        if (auctionOptional.isPresent()) {
                            AuctionStatus status = auctionOptional.get().getStatus();
                            // Status is read again on every tick, but the screen is redrawn only
                            // when it changes, not once per tick.
                            if (status != lastAuctionStatus) {
                                lastAuctionStatus = status;
                                invalidate();
                            }
                        }
                    }
                });
    }

    private Subscription observeAuctionUpdate() {
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .throttleLast(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<List<Auction>, Observable<Auction>>() {
                    @Override
                    public Observable<Auction> call(List<Auction> auctions) {
                        return Observable.from(auctions);
                    }
                })
                .filter(new Func1<Auction, Boolean>() {
                    @Override
                    public Boolean call(Auction auction) {
                        // Keeps only pushed auctions equal to the stored one under Auction.equals;
                        // pushes that arrive before the first load are all dropped.
                        return auctionOptional.isPresent() && auctionOptional.get().equals(auction);
                    }
                })
                .subscribe(new Action1<Auction>() {
                    @Override
                    public void call(Auction auction) {
                        //保存推送对象的副本
                        auctionOptional = Optional.of(auction.clone());
                        invalidate();
                    }
                });
    }
}
