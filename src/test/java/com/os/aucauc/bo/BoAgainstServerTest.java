/*
 * Calls the Bo classes directly, through RequestManager, against the AuctionServer from
 * ServerTestSupport, or against a small HttpServer from answering when a test needs fixed replies.
 * Each call reports through success and failure callbacks; the test stores the outcome in an
 * AtomicReference, and await polls until it is set. Several tests depend on RequestManager
 * fetching the server time before a process's first request. Resetting serverTimeLoaded by
 * reflection makes the next call repeat that fetch, so failures in it can be checked. Otto bus
 * events, a Parcel round-trip and the Retrofit download path are covered as well.
 */
package com.os.aucauc.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.os.aucauc.ServerTestSupport;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.CouponUseType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.Notice;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.CheckSumUtil;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.SysTime;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The Bo classes through RequestManager against the stand-in server, where no screen shows what
 * they do.
 */
@RunWith(RobolectricTestRunner.class)
public class BoAgainstServerTest extends ServerTestSupport {

    private static <T> T await(AtomicReference<T> result) {
        // Returns the stored value once a callback has set a non-null one.
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void theFirstRequestFetchesTheServerDateChecksumAndClock() {
        AtomicReference<List<Notice>> notices = new AtomicReference<>();
        // This first request also loads the server's date, checksum and clock, which the lines
        // below check.
        RebateUserInfoBo.loadRebateUserInfo(notices::set, null);
        assertFalse(await(notices).isEmpty());
        // Today's date, formatted with the same pattern in the China locale, must be the first
        // entry of the server's date.
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date()), ServerTimeBo.getTodayDate()[0]);
        assertEquals(12, CheckSumUtil.getMD5CheckSumStr().length());
        // The server clock must agree with the local clock to within five seconds.
        assertEquals(System.currentTimeMillis(), SysTime.getImpreciseCurrentTime(), 5000);
    }

    @Test
    public void couponsAreListedAndFiltered() {
        logIn("13800000001", "123456");
        AtomicReference<List<UserCoupon>> all = new AtomicReference<>();
        CouponBo.loadMyCoupon(all::set, null);
        // The user holds three coupons, two of them valid. getMyCoupon with 30 and the rebate code
        // keeps only one, of amount 50.
        assertEquals(3, await(all).size());
        assertEquals(2, CouponBo.filterCouponByUseType(all.get(), CouponUseType.Valid).size());

        AtomicReference<List<UserCoupon>> usable = new AtomicReference<>();
        CouponBo.getMyCoupon(30, AuctionType.Rebate.code, usable::set, null);
        assertEquals(1, await(usable).size());
        assertEquals(50, usable.get().get(0).getAmount(), 0);
    }

    @Test
    public void anExpiredTokenAsksForANewLogin() {
        AtomicReference<TipsReLoginEvent> reLogin = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe
            public void onReLogin(TipsReLoginEvent event) {
                reLogin.set(event);
            }
        };
        // The anonymous listener receives TipsReLoginEvent through its @Subscribe method. It is
        // unregistered in finally so that it does not outlive this test.
        BusProvider.getDefault().register(listener);
        try {
            // Saves a user whose token the server rejects, so the account request fails with
            // TokenExpired and posts the re-login event.
            UserInfoBo.save(JSON.parseObject("{\"uid\":1,\"mobile\":\"13800000001\",\"nikcy\":\"小明\",\"token\":\"old\"}", UserInfo.class));
            AtomicReference<ResultCode> failure = new AtomicReference<>();
            MyAccountBo.getMyAccount(account -> {
            }, failure::set);
            assertEquals(ResultCode.TokenExpired, await(failure));
            assertNotNull(reLogin.get());
        } finally {
            BusProvider.getDefault().unregister(listener);
        }
    }

    @Test
    public void aServerThatIsDownGivesANetworkError() {
        logIn("13800000001", "123456");
        // With the server stopped, the request cannot connect, and that is reported as
        // VolleyError.
        server.stop();
        AtomicReference<ResultCode> failure = new AtomicReference<>();
        MyAccountBo.getMyAccount(account -> {
        }, failure::set);
        assertEquals(ResultCode.VolleyError, await(failure));
    }

    @Test
    public void aFailedTimeFetchReachesTheCallersErrorListener() throws IOException, ReflectiveOperationException {
        // Three ways the first time fetch can fail must all reach the account request's error
        // listener as VolleyError: no server, a failure code, and a success whose obj carries no
        // time.
        server.stop();
        assertEquals(ResultCode.VolleyError, myAccountFailureAsFirstRequest());

        for (String time : new String[]{"{\"code\":1,\"message\":\"操作失败\"}", "{\"code\":0,\"message\":\"成功\",\"obj\":\"\"}"}) {
            // The first body is the time reply under test, and the second answers the account
            // request; the server is stopped after each pass.
            HttpServer http = answering(time, "{\"code\":0,\"message\":\"成功\",\"obj\":{}}");
            try {
                assertEquals(ResultCode.VolleyError, myAccountFailureAsFirstRequest());
            } finally {
                http.stop(0);
            }
        }
    }

    /** Asks for the account as a process's first request, which fetches the server time first. */
    private static ResultCode myAccountFailureAsFirstRequest() throws ReflectiveOperationException {
        // Clearing the static flag makes the next request fetch the server time again, as it would
        // in a new process.
        field(RequestManager.class, "serverTimeLoaded").set(null, false);
        AtomicReference<ResultCode> failure = new AtomicReference<>();
        MyAccountBo.getMyAccount(account -> {
        }, failure::set);
        return await(failure);
    }

    @Test
    public void aLoginAnsweredWithoutAUserFailsOnce() throws IOException {
        // A login reply with code 0 but no obj carries no user, so the login must fail with Fail
        // and leave nobody logged in.
        HttpServer http = answering("{\"code\":0,\"message\":\"成功\",\"obj\":\"20260101120000\"}", "{\"code\":0,\"message\":\"成功\"}");
        try {
            AtomicReference<ResultCode> failure = new AtomicReference<>();
            UserInfoBo.login("13800000001", "123456", u -> {
            }, failure::set);
            assertEquals(ResultCode.Fail, await(failure));
            assertFalse(UserInfoBo.isLogin());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void aParcelledBidKeepsTheTypedPriceAndTheDecimalDeposit() {
        Auction auction = JSON.parseObject("{\"pid\":101,\"type\":2,\"rebateDeposit\":0.1,\"nextMinRebateBidPrice\":140}", Auction.class);
        Parcel parcel = Parcel.obtain();
        // The parcel is written, rewound to position 0 and read back by CREATOR. BigDecimal equals
        // also compares scale, so the price and deposit must come back exactly as 150 and 0.1.
        RebateBid.fromUseInput(150, auction, 0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RebateBid bid = RebateBid.CREATOR.createFromParcel(parcel);
        assertEquals(new BigDecimal("150"), bid.bidPrice);
        assertEquals(new BigDecimal("0.1"), bid.rawDeposit);
    }

    @Test
    public void theUpdateDownloadAsksForTheApkAtTheHostRoot() {
        // Only builds the request, without sending it, to check that a path starting with a slash
        // resolves against the host root rather than under the base URL's path.
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl(server.baseUrl()).build().create(DownloadApi.class)
                .retrofitDownload("/ijizhe-2.1.0-ijizhe.apk");
        assertEquals("/ijizhe-2.1.0-ijizhe.apk", call.request().url().encodedPath());
    }
}
