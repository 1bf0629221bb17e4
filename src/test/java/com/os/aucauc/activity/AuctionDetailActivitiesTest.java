package com.os.aucauc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.dialog.DetailEndDialog;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.receiver.RemindManager;
import com.os.aucauc.socket.SocketManager;
import com.os.aucauc.utils.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.AuctionServer;

/**
 * The auction detail screens against the stand-in server, started the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionDetailActivitiesTest {

    private static final TestScheduler scheduler = new TestScheduler();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private AuctionServer server;

    @Before
    public void setUp() {
        // Timers move only as the waits below move them.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        server = AuctionServer.start(0);
        System.setProperty(Api.SERVER_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(Api.SERVER_URL_PROPERTY);
        RxJavaHooks.reset();
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            scheduler.advanceTimeBy(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void logIn(String mobile, String password) {
        UserInfoBo.login(mobile, password, u -> {
        }, null);
        waitFor(UserInfoBo::isLogin);
        waitFor(SocketManager.Instance::isConnection);
    }

    private <T extends BaseAuctionDetailActivity> T open(Class<T> type, long pid, AuctionType auctionType) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = BaseAuctionDetailActivity.getStartIntent(app, pid, auctionType).setClass(app, type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        T activity = controller.get();
        waitFor(activity::isAuctionAndDetailPresent);
        return activity;
    }

    private RebateAuctionDetailActivity openRebate(long pid) {
        return open(RebateAuctionDetailActivity.class, pid, AuctionType.Rebate);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String countdown(Activity a) {
        return text(a, R.id.at_rebate_detail_countdown_hour) + ":" + text(a, R.id.at_rebate_detail_countdown_minute)
                + ":" + text(a, R.id.at_rebate_detail_countdown_seconds);
    }

    private static void bid(RebateAuctionDetailActivity activity) {
        activity.findViewById(R.id.at_rebate_detail_rebate_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPreviewRunningAndFinishedAuctions() {
        RebateAuctionDetailActivity preview = openRebate(103);
        assertEquals("距离开始", text(preview, R.id.at_rebate_detail_start_or_end));
        assertEquals("当前价￥", text(preview, R.id.at_rebate_detail_cur_price_str));
        assertEquals("30.00", text(preview, R.id.at_rebate_detail_cur_price));
        assertTrue(countdown(preview), countdown(preview).startsWith("01:59:"));
        assertEquals("预展中", text(preview, R.id.at_rebate_detail_rebate_btn));

        RebateAuctionDetailActivity running = openRebate(102);
        assertEquals("距离结束", text(running, R.id.at_rebate_detail_start_or_end));
        assertTrue(countdown(running), countdown(running).startsWith("00:29:"));
        assertEquals("立即抢购", text(running, R.id.at_rebate_detail_rebate_btn));

        RebateAuctionDetailActivity finished = openRebate(105);
        assertEquals("成交价￥", text(finished, R.id.at_rebate_detail_cur_price_str));
        assertEquals("50.00", text(finished, R.id.at_rebate_detail_cur_price));
        assertEquals("00:00:00", countdown(finished));
        assertEquals("已被抢购", text(finished, R.id.at_rebate_detail_rebate_btn));
        assertEquals(View.VISIBLE, finished.findViewById(R.id.at_rebate_detail_price_indicator_king).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DetailEndDialog);
    }

    @Test
    public void aBidFromTheBalanceMovesThePriceAndReportsThePushedResult() {
        logIn("13800000001", "123456");
        RebateAuctionDetailActivity activity = openRebate(101);
        bid(activity);

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog payDialog = ShadowDialog.getLatestDialog();
        assertEquals("50元", text(payDialog, R.id.dialog_pay_money));
        ((TextView) payDialog.findViewById(R.id.dialog_pay_password)).setText("654321");
        payDialog.findViewById(R.id.dialog_pay_confirm).performClick();

        waitForToast("您已成功出价");
        waitFor(() -> activity.auctionOptional.get().getCurPrice() == 140);
        assertEquals("当前领先", text(activity, R.id.at_rebate_detail_rebate_btn));
        assertTrue(activity.findViewById(R.id.at_rebate_detail_rebate_btn).isEnabled());
    }

    @Test
    public void aWrongPayPasswordShowsThePasswordDialog() {
        logIn("13800000001", "123456");
        RebateAuctionDetailActivity activity = openRebate(101);
        bid(activity);

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog payDialog = ShadowDialog.getLatestDialog();
        ((TextView) payDialog.findViewById(R.id.dialog_pay_password)).setText("000000");
        payDialog.findViewById(R.id.dialog_pay_confirm).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != payDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_configurable_content) != null);
        assertEquals("您输入的密码错误，请重新输入", text(ShadowDialog.getLatestDialog(), R.id.dialog_configurable_content));
        assertEquals(130.0, activity.auctionOptional.get().getCurPrice(), 0);
    }

    @Test
    public void tooLittleBalanceOpensThePayPopWhoseAliPayPathEndsUnpaid() {
        logIn("13800000003", "123456");
        RebateAuctionDetailActivity activity = openRebate(101);
        bid(activity);

        View pop = activity.findViewById(R.id.at_rebate_detail_paypop_layout);
        waitFor(() -> pop.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.payPop_confirm_btn).performClick();

        waitForToast("取消支付");
        assertEquals(View.VISIBLE, pop.getVisibility());
        assertEquals(130.0, activity.auctionOptional.get().getCurPrice(), 0);
    }

    @Test
    public void theReminderBoxAddsAndCancelsAReminderWhoseAlarmNotifies() {
        logIn("13800000001", "123456");
        RebateAuctionDetailActivity activity = openRebate(103);
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        View concern = activity.findViewById(R.id.at_rebate_detail_concern);
        // The box takes the reminder state 100 ms after the auction is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        concern.performClick();
        waitForToast("设置提醒成功");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        new RemindManager().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("您关注的拍品已经开拍", shadowOf(notifications).getNotification(RemindManager.REMIND_ID)
                .extras.getString("android.text"));

        concern.performClick();
        waitForToast("取消提醒成功");
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void theGuessDetailShowsItsAuction() {
        GuessAuctionDetailActivity activity = open(GuessAuctionDetailActivity.class, 106, AuctionType.Guess);
        assertEquals("预展", text(activity, R.id.view_auction_info_status));
        assertTrue(text(activity, R.id.at_guess_detail_hasGuess_tv).endsWith("1"));
        assertTrue(text(activity, R.id.at_guess_detail_countdown), text(activity, R.id.at_guess_detail_countdown).startsWith("02:59:"));
        assertEquals("即将开拍", text(activity, R.id.view_guess_btn_left_btn));
    }
}
