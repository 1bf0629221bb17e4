package com.os.aucauc.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.CouponUseType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.AucDetail;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.MyAccount;
import com.os.aucauc.pojo.Notice;
import com.os.aucauc.pojo.RebateBidResult;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.socket.SocketManager;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.utils.Api;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.CheckSumUtil;
import com.os.aucauc.utils.SysTime;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import server.AuctionServer;

/**
 * The Bo classes through RequestManager and SocketManager against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BoAgainstServerTest {

    private AuctionServer server;
    private final List<Object> events = new ArrayList<>();
    private final Object busListener = new Object() {
        @Subscribe
        public void onReLogin(TipsReLoginEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onBidResult(RebateBidResult result) {
            events.add(result);
        }
    };

    @Before
    public void setUp() {
        server = AuctionServer.start(0);
        System.setProperty(Api.SERVER_URL_PROPERTY, server.baseUrl());
        BusProvider.getDefault().register(busListener);
    }

    @After
    public void tearDown() {
        BusProvider.getDefault().unregister(busListener);
        server.stop();
        System.clearProperty(Api.SERVER_URL_PROPERTY);
    }

    /** Runs the main looper (where Volley and the socket deliver) until the condition holds, at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T> T await(AtomicReference<T> result) {
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static void logIn() {
        UserInfoBo.login("13800000001", "123456", u -> {
        }, null);
        waitFor(UserInfoBo::isLogin);
    }

    private static Auction loadAuction(long pid, AtomicReference<AucDetail> detail) {
        AtomicReference<Auction> auction = new AtomicReference<>();
        AuctionBo.loadAuctionAndDetail(pid, AuctionType.Rebate, (a, d, recommends, sysTime) -> {
            detail.set(d);
            auction.set(a);
        }, null);
        return await(auction);
    }

    @Test
    public void theFirstRequestFetchesTheServerDateChecksumAndClock() {
        AtomicReference<List<Notice>> notices = new AtomicReference<>();
        RebateUserInfoBo.loadRebateUserInfo(notices::set, null);
        assertFalse(await(notices).isEmpty());
        assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date()), ServerTimeBo.getTodayDate()[0]);
        assertEquals(12, CheckSumUtil.getMD5CheckSumStr().length());
        assertEquals(System.currentTimeMillis(), SysTime.getImpreciseCurrentTime(), 5000);
    }

    @Test
    public void loginChecksThePassword() {
        AtomicReference<ResultCode> failure = new AtomicReference<>();
        UserInfoBo.login("13800000001", "000000", u -> {
        }, failure::set);
        assertEquals(ResultCode.PasswordError, await(failure));
        assertFalse(UserInfoBo.isLogin());

        AtomicReference<UserInfo> user = new AtomicReference<>();
        UserInfoBo.login("13800000001", "123456", user::set, null);
        assertEquals("小明", await(user).getNikcy());
        assertEquals(user.get().getToken(), UserInfoBo.getUserToken());
    }

    @Test
    public void registerTakesOnlyTheIssuedSmsCode() {
        // The device's id, which Robolectric leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        PrintStream out = System.out;
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        AtomicReference<ResultCode> sent = new AtomicReference<>();
        System.setOut(new PrintStream(serverLog, true));
        try {
            UserInfoBo.sendVerificationCodeForRegister("13900000008", sent::set);
            assertEquals(ResultCode.Success, await(sent));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS code for 13900000008 \\(type 1\\): (\\d+)")
                .matcher(new String(serverLog.toByteArray(), StandardCharsets.UTF_8));
        assertTrue(code.find());

        AtomicReference<ResultCode> failure = new AtomicReference<>();
        UserInfoBo.register("13900000008", code.group(1).equals("000000") ? "111111" : "000000", "abc123", u -> {
        }, failure::set);
        assertEquals(ResultCode.VerifyCodeError, await(failure));
        assertFalse(UserInfoBo.isLogin());

        AtomicReference<UserInfo> user = new AtomicReference<>();
        UserInfoBo.register("13900000008", code.group(1), "abc123", user::set, null);
        assertEquals("13900000008", await(user).getMobile());
        assertEquals("13900000008", UserInfoBo.getUserInfo().getMobile());
    }

    @Test
    public void aBalanceBidMovesTheAuctionAndComesBackPushed() {
        logIn();
        waitFor(SocketManager.Instance::isConnection);
        List<Auction> pushed = new ArrayList<>();
        Subscription subscription = AuctionUpdateReceiver.Instance.observeAuctionUpdate().subscribe(pushed::addAll);
        AtomicReference<AucDetail> detail = new AtomicReference<>();
        Auction auction = loadAuction(101, detail);
        assertEquals(130, auction.getCurPrice(), 0);

        AtomicReference<Boolean> bid = new AtomicReference<>();
        RebateBid.fromAuction(auction, detail.get().getAuctionBalance()).bidByBalance("654321", bid::set, null);
        assertTrue(await(bid));
        waitFor(() -> pushed.contains(auction) && events.size() == 1);
        subscription.unsubscribe();

        Auction moved = pushed.get(pushed.indexOf(auction));
        assertEquals(140, moved.getCurPrice(), 0);
        assertEquals(4, moved.getBidCnt());
        assertTrue(UserInfoBo.isMySelf(moved.getCurUid()));
        RebateBidResult result = (RebateBidResult) events.get(0);
        assertTrue(result.result);
        assertEquals(AuctionType.Rebate, result.type);
        AtomicReference<MyAccount> account = new AtomicReference<>();
        MyAccountBo.getMyAccount(account::set, null);
        assertEquals(450, await(account).getAvailablebalance(), 0.001);
    }

    @Test
    public void aReminderIsAddedAndCancelled() {
        logIn();
        Auction preview = loadAuction(103, new AtomicReference<>());
        AtomicReference<String> done = new AtomicReference<>();
        RemindBo.addRemind(preview, () -> done.set("added"), () -> done.set("failed"));
        assertEquals("added", await(done));
        assertTrue(RemindBo.hasSetRemind(preview));

        done.set(null);
        RemindBo.cancelRemind(preview, () -> done.set("cancelled"), () -> done.set("failed"));
        assertEquals("cancelled", await(done));
        assertFalse(RemindBo.hasSetRemind(preview));
    }

    @Test
    public void couponsAreListedAndFiltered() {
        logIn();
        AtomicReference<List<UserCoupon>> all = new AtomicReference<>();
        CouponBo.loadMyCoupon(all::set, null);
        assertEquals(3, await(all).size());
        assertEquals(2, CouponBo.filterCouponByUseType(all.get(), CouponUseType.Valid).size());

        AtomicReference<List<UserCoupon>> usable = new AtomicReference<>();
        CouponBo.getMyCoupon(30, AuctionType.Rebate.code, usable::set, null);
        assertEquals(1, await(usable).size());
        assertEquals(50, usable.get().get(0).getAmount(), 0);
    }

    @Test
    public void anExpiredTokenAsksForANewLogin() {
        UserInfoBo.save(JSON.parseObject("{\"uid\":1,\"mobile\":\"13800000001\",\"nikcy\":\"小明\",\"token\":\"old\"}", UserInfo.class));
        AtomicReference<ResultCode> failure = new AtomicReference<>();
        MyAccountBo.getMyAccount(account -> {
        }, failure::set);
        assertEquals(ResultCode.TokenExpired, await(failure));
        assertTrue(events.get(0) instanceof TipsReLoginEvent);
    }
}
