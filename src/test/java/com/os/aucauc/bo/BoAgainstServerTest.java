package com.os.aucauc.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.os.aucauc.ServerTestSupport;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.enums.CouponUseType;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.Notice;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserCoupon;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.CheckSumUtil;
import com.os.aucauc.utils.SysTime;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Bo classes through RequestManager against the stand-in server, where no screen shows what
 * they do.
 */
@RunWith(RobolectricTestRunner.class)
public class BoAgainstServerTest extends ServerTestSupport {

    private static <T> T await(AtomicReference<T> result) {
        waitFor(() -> result.get() != null);
        return result.get();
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
    public void couponsAreListedAndFiltered() {
        logIn("13800000001", "123456");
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
        AtomicReference<TipsReLoginEvent> reLogin = new AtomicReference<>();
        Object listener = new Object() {
            @Subscribe
            public void onReLogin(TipsReLoginEvent event) {
                reLogin.set(event);
            }
        };
        BusProvider.getDefault().register(listener);
        try {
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
        server.stop();
        AtomicReference<ResultCode> failure = new AtomicReference<>();
        MyAccountBo.getMyAccount(account -> {
        }, failure::set);
        assertEquals(ResultCode.VolleyError, await(failure));
    }
}
