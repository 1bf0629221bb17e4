/*
 * Opens the rebate and guess auction detail activities with the intent getStartIntent builds,
 * waits until each reports its auction and detail present, and checks prices, countdowns, button
 * labels, dialogs and toasts for auctions picked by pid. Bids go through bidFromTheBalance, which
 * clicks the buy button and fills in the pay dialog, and results are polled with waitFor on the
 * activity's auctionOptional or on MyAccountBo. Other tests cover reminders through Robolectric's
 * alarm and notification shadows, the loading views, and a pay result posted on BusProvider after
 * the screen is destroyed. The rest cover AuctionPresenter's image URLs, pushed updates through
 * AuctionUpdateReceiver and the web page title.
 */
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
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.os.aucauc.R;
import com.os.aucauc.ServerTestSupport;
import com.os.aucauc.bo.MyAccountBo;
import com.os.aucauc.dialog.DetailEndDialog;
import com.os.aucauc.enums.AuctionType;
import com.os.aucauc.modalpresenter.AuctionPresenter;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.MyAccount;
import com.os.aucauc.receiver.RemindManager;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.utils.Api;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.StaticPages;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.PayLoadingView;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The auction detail screens against the stand-in server, started the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionDetailActivitiesTest extends ServerTestSupport {

    private <T extends BaseAuctionDetailActivity> T open(Class<T> type, long pid, AuctionType auctionType) {
        // getStartIntent fills in pid and auction type, and setClass points the intent at the
        // class under test, so either detail screen can be opened directly.
        T activity = controller(type, BaseAuctionDetailActivity.getStartIntent(app(), pid, auctionType).setClass(app(), type)).get();
        // Callers read filled views only because this waits for isAuctionAndDetailPresent.
        waitFor(activity::isAuctionAndDetailPresent);
        return activity;
    }

    private RebateAuctionDetailActivity openRebate(long pid) {
        return open(RebateAuctionDetailActivity.class, pid, AuctionType.Rebate);
    }

    private static String countdown(Activity a) {
        // Joins the three countdown fields into hh:mm:ss, e.g. "01", "59" and "30" give
        // "01:59:30".
        return text(a, R.id.at_rebate_detail_countdown_hour) + ":" + text(a, R.id.at_rebate_detail_countdown_minute)
                + ":" + text(a, R.id.at_rebate_detail_countdown_seconds);
    }

    /** Bids on the screen's auction and confirms the pay dialog with the password. */
    private static Dialog bidFromTheBalance(RebateAuctionDetailActivity activity, String password) {
        click(activity, R.id.at_rebate_detail_rebate_btn);
        // The pay dialog appears asynchronously after the click, so the wait is for the latest
        // dialog to exist and be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog payDialog = ShadowDialog.getLatestDialog();
        ((TextView) payDialog.findViewById(R.id.dialog_pay_password)).setText(password);
        payDialog.findViewById(R.id.dialog_pay_confirm).performClick();
        // The dialog is returned so callers can read its fields, such as the amount charged.
        return payDialog;
    }

    @Test
    public void showsPreviewRunningAndFinishedAuctions() {
        // pid 103 is in preview, 102 is running and 105 is finished. The countdowns are checked by
        // prefix only, because seconds tick away during the test, and the countdown text doubles
        // as the failure message.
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
        // Opening a finished auction also pops up a DetailEndDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DetailEndDialog);
    }

    @Test
    public void aBidFromTheBalanceMovesThePriceAndReportsThePushedResult() {
        logIn("13800000001", "123456");
        RebateAuctionDetailActivity activity = openRebate(101);
        // The pay dialog shows 50元 as the amount charged for this bid.
        assertEquals("50元", text(bidFromTheBalance(activity, "654321"), R.id.dialog_pay_money));

        waitForToast("您已成功出价");
        // The new price comes back asynchronously: it moves from 130 to 140, the button then reads
        // as leading and stays enabled, and the available balance reads 450 afterwards.
        waitFor(() -> activity.auctionOptional.get().getCurPrice() == 140);
        assertEquals("当前领先", text(activity, R.id.at_rebate_detail_rebate_btn));
        assertTrue(activity.findViewById(R.id.at_rebate_detail_rebate_btn).isEnabled());
        // A one-element array lets the callback store the result, since a lambda can only capture
        // effectively final locals.
        MyAccount[] account = new MyAccount[1];
        MyAccountBo.getMyAccount(a -> account[0] = a, null);
        waitFor(() -> account[0] != null);
        assertEquals(450, account[0].getAvailablebalance(), 0.001);
    }

    @Test
    public void aWrongPayPasswordShowsThePasswordDialog() {
        logIn("13800000001", "123456");
        RebateAuctionDetailActivity activity = openRebate(101);
        Dialog payDialog = bidFromTheBalance(activity, "000000");

        // The wait is for a dialog other than the pay dialog that has configurable content, which
        // is where the wrong-password message is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != payDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_configurable_content) != null);
        assertEquals("您输入的密码错误，请重新输入", text(ShadowDialog.getLatestDialog(), R.id.dialog_configurable_content));
        // The refused bid leaves the price at 130.
        assertEquals(130.0, activity.auctionOptional.get().getCurPrice(), 0);
    }

    @Test
    public void tooLittleBalanceOpensThePayPopWhoseAliPayPathEndsUnpaid() {
        // User 13800000003's balance is too small, so the click opens the pay pop instead of the
        // pay dialog, and confirming it ends with an unpaid toast. The pop stays visible and the
        // price stays at 130.
        logIn("13800000003", "123456");
        RebateAuctionDetailActivity activity = openRebate(101);
        click(activity, R.id.at_rebate_detail_rebate_btn);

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
        Context app = app();
        // The alarm shadow lets the test read back the alarm the reminder schedules.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        View concern = activity.findViewById(R.id.at_rebate_detail_concern);
        // The box takes the reminder state 100 ms after the auction is drawn.
        run(200);

        concern.performClick();
        waitForToast("设置提醒成功");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Delivering the pending intent's saved intent to RemindManager by hand stands in for the
        // alarm firing, and RemindManager then posts its notification under REMIND_ID.
        new RemindManager().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // "android.text" is the extras key that holds a notification's body text.
        assertEquals("您关注的拍品已经开拍", shadowOf(notifications).getNotification(RemindManager.REMIND_ID)
                .extras.getString("android.text"));

        // A second click on the same box cancels the reminder and leaves no alarm scheduled.
        concern.performClick();
        waitForToast("取消提醒成功");
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void theGuessDetailShowsItsAuction() {
        GuessAuctionDetailActivity activity = open(GuessAuctionDetailActivity.class, 106, AuctionType.Guess);
        // pid 106 is a guess auction in preview: the guess count ends with 1 and the countdown
        // starts at 02:59.
        assertEquals("预展", text(activity, R.id.view_auction_info_status));
        assertTrue(text(activity, R.id.at_guess_detail_hasGuess_tv).endsWith("1"));
        assertTrue(text(activity, R.id.at_guess_detail_countdown), text(activity, R.id.at_guess_detail_countdown).startsWith("02:59:"));
        // Not logged in, so no guesses of one's own yet.
        assertEquals("立即竞猜", text(activity, R.id.view_guess_btn_left_btn));
    }

    @Test
    public void aFailureThenASuccessLeavesTheGuessDetailsLoadingViewsHidden() {
        GuessAuctionDetailActivity activity = open(GuessAuctionDetailActivity.class, 106, AuctionType.Guess);
        LoadingView loading = activity.findViewById(R.id.at_guess_detail_loading);
        PayLoadingView payLoading = activity.findViewById(R.id.payPop_loading);
        // Both views get a failure and then a success; run(5000) gives any delayed hiding time to
        // finish before both are checked to be GONE.
        loading.onLoadingFail();
        payLoading.onLoadingFail();
        loading.onLoadingSuccess();
        payLoading.onLoadingSuccess();

        run(5000);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, payLoading.getVisibility());
    }

    @Test
    public void aClosedGuessDetailsPayPopTakesNoPayResult() {
        ActivityController<GuessAuctionDetailActivity> controller = controller(GuessAuctionDetailActivity.class,
                BaseAuctionDetailActivity.getStartIntent(app(), 106, AuctionType.Guess).setClass(app(), GuessAuctionDetailActivity.class));
        // The screen is paused, stopped and destroyed before anything is posted.
        controller.pause().stop().destroy();

        // A BaseResp whose getType returns 5 is posted on the bus after the destroy, and no toast
        // appears, so the destroyed screen does not react to it.
        BusProvider.getDefault().post(new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        });
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAuctionWithOneImageGivesNoImageAtPositionsOneAndTwo() {
        // With one image "a", position 0 gives the "a/m" path, while the missing positions 1 and 2
        // give "/m", an empty name with the same suffix.
        AuctionPresenter presenter = new AuctionPresenter(JSON.parseObject("{\"pid\":101,\"type\":2,\"imgs\":[\"a\"]}", Auction.class));
        assertEquals(Api.imageRequestApi("a/m"), presenter.getAuctionImages(0));
        assertEquals(Api.imageRequestApi("/m"), presenter.getAuctionImages(1));
        assertEquals(Api.imageRequestApi("/m"), presenter.getAuctionImages(2));
    }

    @Test
    public void aDetailOpenedFromAnotherKeepsItsOwnRecommendationsAndBothShowAPushedUpdate() {
        RebateAuctionDetailActivity first = openRebate(101);
        RebateAuctionDetailActivity second = openRebate(105);
        // suggestList is static and shared by both screens; a clone of pid 102 with a new title is
        // pushed through AuctionUpdateReceiver, and run(100) lets the update reach both lists.
        Auction updated = RebateAuctionDetailActivity.suggestList.stream()
                .filter(auction -> auction.getPid() == 102).findFirst().get().clone();
        updated.setTitle("电饭煲 新");
        AuctionUpdateReceiver.Instance.onReceive(Collections.singletonList(updated));
        run(100);

        // The first screen shows three recommendations in two rows and the second shows four, each
        // keeping its own set, and both show the new title.
        assertEquals(Arrays.asList(Arrays.asList("电饭煲 新", "蓝牙耳机"), Collections.singletonList("平板电脑")), recommendations(first));
        assertEquals(Arrays.asList(Arrays.asList("智能手机 64G", "电饭煲 新"), Arrays.asList("蓝牙耳机", "平板电脑")), recommendations(second));
    }

    /** The titles the recommendation list shows, row by row, two to a row. */
    private static List<List<String>> recommendations(Activity activity) {
        ListView listView = activity.findViewById(R.id.at_auction_detail_tuijian_list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, and the second title is read only when the
            // right half is visible, so with an odd count the last row holds one title.
            View row = listView.getAdapter().getView(i, null, listView);
            List<String> titles = new ArrayList<>(Collections.singletonList(text(row, R.id.holder_auction_product_intro_tv)));
            if (row.findViewById(R.id.holder_auction_rl_right).getVisibility() == View.VISIBLE) {
                titles.add(text(row, R.id.holder_auction_product_intro_tv2));
            }
            rows.add(titles);
        }
        return rows;
    }

    @Test
    public void aPageWithAnEmptyTitleParameterGetsAnEmptyTitle() {
        String url = StaticPages.readme() + "?title=";
        WebContentActivity web = controller(WebContentActivity.class, WebContentActivity.getStartIntent(app(), url)).get();
        WebView webView = (WebView) web.findViewById(R.id.at_web_content_webview);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // An empty title parameter gives an empty title bar.
        assertEquals("", text(web, R.id.title_text));
    }
}
