/*
 * Drives the app's start-up path and the tab screen in Robolectric against a local server: splash
 * timing and guide pages, the four tabs' lists, list changes pushed over the socket and the Otto
 * bus, tapped push banners and the reward ticker. Tests move the clock with run, wait on
 * asynchronous loads with waitFor, and read lists through the rows helpers, which build fresh row
 * views from the adapters. Many assertions read static lists held by the fragments (homeList,
 * rebateList, previewList), so the helpers first wait for these to fill. The day-list tests host
 * extra preview fragments on the tab activity's content view and feed them through the bus.
 */
package com.os.aucauc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.aucauc.R;
import com.os.aucauc.ServerTestSupport;
import com.os.aucauc.bo.RebateBid;
import com.os.aucauc.enums.Tab;
import com.os.aucauc.fragment.HomeFragment;
import com.os.aucauc.fragment.PreViewTodayListFragment;
import com.os.aucauc.fragment.PreViewTomorrowListFragment;
import com.os.aucauc.fragment.RebateAuctionFragment;
import com.os.aucauc.fragment.SinglePreViewAuctionFragment;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.pojo.Notice;
import com.os.aucauc.pojo.UpdateListEvent;
import com.os.aucauc.socket.SocketManager;
import com.os.aucauc.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.aucauc.socket.pushreceiver.ClearFinishedAuctionReceiver;
import com.os.aucauc.utils.BDDateFormat;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.Once;
import com.os.aucauc.widget.CustomToast;
import com.os.aucauc.widget.RebateUserInfoVIew;
import com.os.aucauc.widget.viewpagerindicator.ViewPagerIndicator;
import com.os.soft.rad.utils.SharedPreferencesUtils;
import com.squareup.otto.Subscribe;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.AuctionServer;
import server.Store;

/**
 * The start of the app against the stand-in server: the splash and its guide, the tab screen with
 * its four tabs, a pushed auction update and a tapped push message.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest extends ServerTestSupport {

    private static Intent nextStarted() {
        // Reads from the application's shadow, so activities started from any context are seen;
        // each call takes one started intent off the queue.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static View page(TabActivity activity, Tab tab) {
        // Finds a tab page by the tag FragmentPagerAdapter gives its fragments, built from the
        // pager's view id and the page position, which here is the Tab ordinal.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.at_tab_fragment_layout + ":" + tab.ordinal()).getView();
    }

    private static ListView list(TabActivity activity, Tab tab) {
        View page = page(activity, tab);
        // The home tab uses its own refresh layout id while every other tab uses the auction list
        // one; each is a pull-to-refresh wrapper whose inner ListView holds the rows.
        int id = tab == Tab.HOME ? R.id.fragment_home_refresh : R.id.fragment_auction_list_refresh;
        return ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
    }

    /** The titles a list shows, row by row, two to a row. */
    private static List<List<String>> rows(ListView listView) {
        List<List<String>> rows = new ArrayList<>();
        // Header and footer views are skipped by position, so only auction rows are read; with one
        // header, one footer and an adapter count of 7, the loop reads positions 1 through 5.
        for (int i = listView.getHeaderViewsCount(); i < listView.getAdapter().getCount() - listView.getFooterViewsCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            List<String> titles = new ArrayList<>();
            titles.add(text(row, R.id.holder_auction_product_intro_tv));
            // A row holds two auctions side by side; the right half is read only when visible, so
            // a last row with one auction gives a one-title list.
            if (row.findViewById(R.id.holder_auction_rl_right).getVisibility() == View.VISIBLE) {
                titles.add(text(row, R.id.holder_auction_product_intro_tv2));
            }
            rows.add(titles);
        }
        return rows;
    }

    /**
     * Hosts copies pairs of the preview's day lists for today, built through newInstance, and runs
     * the app until each list's own load has posted its answer, which all of them take.
     */
    private static List<Fragment> hostDayLists(TabActivity activity, int copies) {
        // The day string is the first six characters of the year-less formatted current time,
        // handed unchanged to every hosted list.
        String day = BDDateFormat.formatTimeWithoutYearField(System.currentTimeMillis()).toString().substring(0, 6);
        List<Fragment> dayLists = new ArrayList<>();
        for (int i = 0; i < copies; i++) {
            // Each list gets its own new indicator and pager, as newInstance takes them, so none
            // is tied to the tab screen's pager.
            dayLists.add(PreViewTodayListFragment.newInstance(day, new ViewPagerIndicator(activity, null), new ViewPager(activity)));
            dayLists.add(PreViewTomorrowListFragment.newInstance(day, new ViewPagerIndicator(activity, null), new ViewPager(activity)));
        }
        AtomicInteger answers = new AtomicInteger();
        // An anonymous Otto subscriber counts every preview-list answer; Otto finds the method by
        // its @Subscribe annotation and parameter type.
        Object counter = new Object() {
            @Subscribe
            public void onAnswer(UpdateListEvent.RefreshPreViewListEvent event) {
                answers.incrementAndGet();
            }
        };
        // Registered before the fragments are added, so no answer posted during their first load
        // is missed.
        BusProvider.getDefault().register(counter);
        for (Fragment dayList : dayLists) {
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dayList).commit();
        }
        // Runs the queued add transactions now, so every fragment has its view and has started its
        // load before the wait.
        activity.getSupportFragmentManager().executePendingTransactions();
        // One answer is expected per hosted list, so for two copies the wait ends at 4 answers.
        waitFor(() -> answers.get() == dayLists.size());
        // Unregistered so the counter does not keep counting events posted later in the test.
        BusProvider.getDefault().unregister(counter);
        return dayLists;
    }

    /** Posts the first three home auctions, started now, as the preview list all day lists take. */
    private static List<Auction> postThreeOfADay() {
        List<Auction> threeOfADay = new ArrayList<>();
        for (Auction auction : HomeFragment.homeList.subList(0, 3)) {
            // Clones are posted, so setting their start time leaves homeList's own objects
            // unchanged.
            threeOfADay.add(auction.clone());
            threeOfADay.get(threeOfADay.size() - 1).setStartTime(System.currentTimeMillis());
        }
        // Every day list registered on the bus receives this same event.
        BusProvider.getDefault().post(new UpdateListEvent.RefreshPreViewListEvent(threeOfADay));
        return threeOfADay;
    }

    private static List<List<String>> rows(Fragment dayList) {
        // Day lists use the preview refresh layout id, not the tab lists' ids, and are read with
        // the same two-to-a-row helper.
        return rows(((PullToRefreshListView) dayList.getView().findViewById(R.id.fragment_preview_refresh)).getRefreshableView());
    }

    private static List<String> titles(List<Auction> auctions) {
        List<String> titles = new ArrayList<>();
        for (Auction auction : auctions) {
            titles.add(auction.getTitle());
        }
        return titles;
    }

    private TabActivity openTabs() {
        return openTabs(new Intent(app(), TabActivity.class));
    }

    private TabActivity openTabs(Intent intent) {
        TabActivity activity = controller(TabActivity.class, intent).get();
        // Waiting for the home list to fill means the first server load has finished before a test
        // reads any tab.
        waitFor(() -> HomeFragment.homeList.size() > 0);
        return activity;
    }

    private static void tapTab(TabActivity activity, Tab tab) {
        ((ViewGroup) activity.findViewById(R.id.at_tab_tabBar)).getChildAt(tab.ordinal()).performClick();
        // The 100 ms run lets the page change settle before the pager's current item is checked.
        run(100);
        assertEquals(tab.ordinal(), ((ViewPager) activity.findViewById(R.id.at_tab_fragment_layout)).getCurrentItem());
    }

    @Test
    public void splashShowsTheGuideWhoseLastPageOpensTheTabsUntilThenEveryLaunch() {
        SplashActivity splash = open(SplashActivity.class);
        // Two seconds pass the splash delay; on this first launch the guide appears instead of the
        // tabs opening.
        run(2000);
        ViewPager guide = splash.findViewById(R.id.splash_guide_vp);
        View button = splash.findViewById(R.id.splash_guide_view);
        assertEquals(4, guide.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        // The enter button shows only on the last of the four pages, index 3, and hides again on
        // paging back.
        guide.setCurrentItem(3);
        assertEquals(View.VISIBLE, button.getVisibility());
        guide.setCurrentItem(2);
        assertEquals(View.GONE, button.getVisibility());
        // No activity has started while the guide is up, even after its delay has passed.
        assertNull(nextStarted());

        guide.setCurrentItem(3);
        button.performClick();
        assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Once the guide has been passed, a launch goes to the tabs after 2 s, with no guide.
        SplashActivity again = open(SplashActivity.class);
        assertNull(again.findViewById(R.id.splash_guide_vp));
        // 1900 ms is just under the 2 s delay and the further 200 ms passes it, so the tabs start
        // between 1.9 s and 2.1 s after the splash opens.
        run(1900);
        assertNull(nextStarted());
        run(200);
        assertEquals(TabActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void onAFirstStartTheTabsShowTheHomeGuideOnceAndASecondBackExits() {
        open(SplashActivity.class);
        TabActivity activity = openTabs();
        ImageView guide = activity.findViewById(R.id.guide_imageview);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Dismissing the guide records it in Once with the Forever lifecycle.
        assertTrue(Once.hasExecuted("guide_home", Once.LifeCycle.Forever));

        activity.onBackPressed();
        assertEquals("再点一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeTabShowsBannerFixedEntriesAndTheServersAuctionsTwoToARow() {
        TabActivity activity = openTabs();
        ListView listView = list(activity, Tab.HOME);
        // The banner pager has no adapter until its data has loaded, so the wait comes before its
        // two pages are counted.
        waitFor(() -> ((ViewPager) listView.findViewById(R.id.view_home_header_slide_show)).getAdapter() != null);

        assertEquals(2, ((ViewPager) listView.findViewById(R.id.view_home_header_slide_show)).getAdapter().getCount());
        for (int id : new int[]{R.id.entry_iv1, R.id.entry_iv2, R.id.entry_iv3, R.id.entry_iv4}) {
            // Each fixed entry only needs a click listener here; where it leads is not checked.
            assertTrue(((ImageView) listView.findViewById(id)).hasOnClickListeners());
        }
        // The index list: the auctions in preview or running, five of them, so the last row has one.
        List<List<String>> rows = rows(listView);
        assertEquals(3, rows.size());
        assertEquals(Arrays.asList(2, 2, 1), Arrays.asList(rows.get(0).size(), rows.get(1).size(), rows.get(2).size()));
        List<String> shown = new ArrayList<>();
        rows.forEach(shown::addAll);
        // The titles, read row by row and left to right, must match homeList's order, so row k
        // holds homeList entries 2k and 2k+1.
        assertEquals(titles(HomeFragment.homeList), shown);
        // Checked as a set, so only which auctions appear is fixed, not their order.
        assertEquals(new HashSet<>(Arrays.asList("智能手机 64G", "电饭煲", "蓝牙耳机", "平板电脑", "咖啡机")), new HashSet<>(shown));
    }

    @Test
    public void rebateAndPreviewTabsShowTheirAuctions() throws ReflectiveOperationException {
        // Opened on the rebate tab, as a banner or a push does.
        TabActivity activity = openTabs(TabActivity.getStartIntent(app(), Tab.REBATE));
        // The start intent selects the rebate tab directly, with no tap.
        assertEquals(Tab.REBATE.ordinal(), ((ViewPager) activity.findViewById(R.id.at_tab_fragment_layout)).getCurrentItem());
        waitFor(() -> RebateAuctionFragment.rebateList.size() > 0);
        // Two rebate auctions fit in one row, so the list is exactly one row holding rebateList's
        // titles in order.
        assertEquals(Collections.singletonList(titles(RebateAuctionFragment.rebateList)), rows(list(activity, Tab.REBATE)));
        assertEquals(new HashSet<>(Arrays.asList("智能手机 64G", "电饭煲")), new HashSet<>(titles(RebateAuctionFragment.rebateList)));

        tapTab(activity, Tab.PREVIEW);
        waitFor(() -> SinglePreViewAuctionFragment.previewList.size() > 0);
        assertEquals(new HashSet<>(Arrays.asList("蓝牙耳机", "平板电脑", "咖啡机")), new HashSet<>(titles(SinglePreViewAuctionFragment.previewList)));
        // Three preview auctions make two rows, the second holding one auction.
        assertEquals(2, rows(list(activity, Tab.PREVIEW)).size());

        // When the server starts an auction, it moves from the preview tab to the rebate tab without a pull.
        waitFor(SocketManager.Instance::isConnection);
        // Pid 103 must be the auction whose title the wait below looks for; its start time is set
        // to now on the server.
        startOnServer(103);
        waitFor(() -> titles(RebateAuctionFragment.rebateList).contains("蓝牙耳机")
                && !titles(SinglePreViewAuctionFragment.previewList).contains("蓝牙耳机"));
        assertEquals(new HashSet<>(Arrays.asList("平板电脑", "咖啡机")), new HashSet<>(titles(SinglePreViewAuctionFragment.previewList)));
    }

    /** Has the server's clock start auction pid, as it does when the auction's start time comes. */
    private static void startOnServer(long pid) throws ReflectiveOperationException {
        // The server's private store and its auctions map are reached by reflection through the
        // support class's field helper.
        Object store = field(AuctionServer.class, "store").get(server);
        synchronized (store) {
            ((Store.Auction) ((Map<?, ?>) field(Store.class, "auctions").get(store)).get(pid)).startTime = System.currentTimeMillis();
        }
    }

    @Test
    public void aFinishedAuctionLeavesItsListWithTheRowsOfTheRest() {
        TabActivity activity = openTabs();
        tapTab(activity, Tab.REBATE);
        // Both seeded rebate auctions must be loaded before one of them is taken as finished.
        waitFor(() -> RebateAuctionFragment.rebateList.size() == 2);
        // Clones are passed, so removal from the lists and the removeAll below rely on Auction
        // equality, not on the same objects.
        List<Auction> finished = Arrays.asList(HomeFragment.homeList.get(0).clone(), RebateAuctionFragment.rebateList.get(0).clone());
        // The preview's day lists, hosted as newInstance expects, each listing three auctions of one day.
        List<Fragment> dayLists = hostDayLists(activity, 1);
        List<Auction> threeOfADay = postThreeOfADay();

        // The receiver is called directly, as a push would call it, and must update every list
        // holding a finished auction.
        ClearFinishedAuctionReceiver.Instance.onReceive(finished);
        // run lets the list updates reach the views before the rows are read.
        run(100);
        // homeList's first auction is among the three, so at least it drops; whatever remains must
        // fit in the one row asserted below.
        threeOfADay.removeAll(finished);
        for (Fragment dayList : dayLists) {
            assertEquals(Collections.singletonList(titles(threeOfADay)), rows(dayList));
        }
        // Four auctions left on the home tab: two full rows, read without going past the list.
        List<List<String>> home = rows(list(activity, Tab.HOME));
        assertEquals(Arrays.asList(titles(HomeFragment.homeList.subList(0, 2)), titles(HomeFragment.homeList.subList(2, 4))), home);
        // The rebate tab still shows a single row of what rebateList now holds.
        assertEquals(Collections.singletonList(titles(RebateAuctionFragment.rebateList)), rows(list(activity, Tab.REBATE)));
    }

    @Test
    public void mineTabAsksLoggedOutUsersToLogInAndOpensEachScreenAfterLogin() {
        TabActivity activity = openTabs();
        tapTab(activity, Tab.MINE);
        View mine = page(activity, Tab.MINE);
        // Logged out, every entry, the avatar included, starts LoginActivity.
        assertEquals("注册/登录", text(mine, R.id.fg_mine_nick_name));
        int[] entries = {R.id.fg_mine_my_wallet, R.id.my_recharge_rl, R.id.my_withdraw_rl, R.id.my_withdraw_record_rl,
                R.id.my_rebate_rl, R.id.my_order_rl, R.id.my_remind_rl, R.id.my_reward_rl, R.id.fg_mine_my_share,
                R.id.fg_mine_setting, R.id.fg_mine_avatar_container};
        for (int id : entries) {
            // Each check takes its intent off the queue through nextStarted, so the next check
            // sees only the next screen.
            mine.findViewById(id).performClick();
            run(100);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }

        // Logging in from the test updates the visible mine page without reopening the tabs.
        logIn("13800000001", "123456");
        assertEquals("小明", text(mine, R.id.fg_mine_nick_name));
        Class<?>[] screens = {MyWalletActivity.class, RechargeActivity.class, WithdrawActivity.class,
                WithdrawRecordActivity.class, MyRebateActivity.class, MyOrderActivity.class, MyRemindActivity.class,
                RewardDetailActivity.class, ShareActivity.class, SettingActivity.class};
        // screens has one fewer entry than entries, so the avatar, the last entry, is not clicked
        // after login.
        for (int i = 0; i < screens.length; i++) {
            mine.findViewById(entries[i]).performClick();
            run(100);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // The edit control opens the personal screen; it is not part of the logged-out loop.
        mine.findViewById(R.id.fg_mine_edit).performClick();
        run(100);
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aBidPushedByTheServerReplacesTheAuctionInItsHomeRow() {
        TabActivity activity = openTabs();
        // Logging in reconnects the socket with the user's token and reloads the list.
        logIn("13800000001", "123456");
        // Half a second lets the reconnect and list reload settle before an index is taken from
        // homeList.
        run(500);
        int index = titles(HomeFragment.homeList).indexOf("电饭煲");
        // The old object is kept to show that the pushed update puts a new Auction in its place.
        Auction before = HomeFragment.homeList.get(index);

        // Bids with the seeded pay password; the success callback does nothing, so a failed bid
        // shows only as the wait below timing out.
        RebateBid.fromAuction(before, 0).bidByBalance("654321", ok -> {
        }, null);
        // The bid count rising by one marks the server's push as having reached homeList at the
        // same index.
        waitFor(() -> HomeFragment.homeList.get(index).getBidCnt() == before.getBidCnt() + 1);
        Auction after = HomeFragment.homeList.get(index);
        assertNotSame(before, after);
        // The new current price must equal the old auction's next minimum rebate bid price,
        // compared as doubles within 0.001.
        assertEquals(before.getNextMinRebateBidPrice().doubleValue(), after.getCurPrice(), 0.001);
        // Row index / 2 and half index % 2 locate the auction on the home list; index 3, for
        // example, is row 1, right half.
        assertEquals(Collections.singletonList("电饭煲"),
                rows(list(activity, Tab.HOME)).get(index / 2).subList(index % 2, index % 2 + 1));
    }

    @Test
    public void aTappedPushMessageOpensTheScreenItsActionNames() {
        openTabs();
        Application app = app();
        MiPushMessage message = new MiPushMessage();
        message.setTitle("活动");
        message.setDescription("新的活动上线了");
        // actionType and url are the extras checked later as choosing and filling the screen the
        // tap opens.
        message.getExtra().put("actionType", "9");
        message.getExtra().put("url", server.baseUrl() + "/page/readme.html");
        // Frames follow the clock, so the banner slides down and stays up for its time.
        ShadowChoreographer.setPaused(true);
        // The push service hands the message to the app's receiver.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", message.toBundle()));
        // One second of clock lets the broadcast run and the banner slide in before the windows
        // are searched.
        run(1000);
        View banner = null;
        // The banner is its own window, so it is found among all window views by its title view,
        // not in the activity.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(R.id.tv_notification_title) != null) {
                banner = window;
            }
        }
        assertEquals("活动", text(banner, R.id.tv_notification_title));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        run(100);

        Intent opened = nextStarted();
        assertEquals(WebContentActivity.class.getName(), opened.getComponent().getClassName());
        // The url extra is passed on unchanged as extra_url.
        assertEquals(server.baseUrl() + "/page/readme.html", opened.getStringExtra("extra_url"));
    }

    private static int banners() {
        int banners = 0;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(R.id.tv_notification_title) != null) {
                banners++;
            }
        }
        return banners;
    }

    @Test
    public void aBannerTakesASwipeWhileSlidingDownAndASecondBannerReplacesTheFirst() {
        ShadowChoreographer.setPaused(true);
        // The banner is shown from the application context, with no activity open in this test.
        CustomToast toast = new CustomToast(app());
        toast.showCustomToast("活动", "第一条");
        // No activity is opened here, so the first window view is taken as the banner.
        View first = WindowManagerGlobal.getInstance().getWindowViews().get(0);
        long now = SystemClock.uptimeMillis();
        // The up event is 50 px above the down, a short upward swipe sent while frames are paused
        // and the banner is still sliding in.
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 50, 0));

        // A second banner shown while the first exists must replace it, leaving one banner window
        // after 100 ms.
        toast.showCustomToast("活动", "第二条");
        run(100);
        assertEquals(1, banners());
        // Five seconds of clock is enough for the remaining banner to time out and remove its
        // window.
        run(5000);
        assertEquals(0, banners());
    }

    @Test
    public void theRewardBannerShowsAgainForNoticesAndRotatesOnlyWhileAttached() {
        TabActivity activity = openTabs();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The reward banner is built directly and added to the activity's content, so attaching
        // and detaching it drive the rotation.
        RebateUserInfoVIew banner = new RebateUserInfoVIew(activity);
        content.addView(banner);
        List<Notice> notices = new ArrayList<>();
        for (String name : Arrays.asList("张三", "李四")) {
            Notice notice = new Notice();
            notice.setUserName(name);
            notice.setRebate(BigDecimal.TEN);
            notice.setAuctionName("电饭煲");
            notices.add(notice);
        }
        // An empty list first, then the notices, checks that the banner shows again after being
        // given nothing.
        banner.showRebateUserInfo(Collections.emptyList());
        banner.showRebateUserInfo(notices);
        assertEquals(View.VISIBLE, banner.findViewById(R.id.rebate_user_info_parent).getVisibility());
        TextSwitcher switcher = banner.findViewById(R.id.rebate_user_info_textSwitcher);
        // The first notice is shown at once, without waiting for a rotation.
        assertEquals("恭喜张三获得奖励金10元 电饭煲", ((TextView) switcher.getCurrentView()).getText().toString());

        // Detached, the switcher stays on the first notice through 3 s of clock; once reattached,
        // 3 s brings the second.
        content.removeView(banner);
        run(3000);
        assertEquals("恭喜张三获得奖励金10元 电饭煲", ((TextView) switcher.getCurrentView()).getText().toString());
        content.addView(banner);
        run(3000);
        assertEquals("恭喜李四获得奖励金10元 电饭煲", ((TextView) switcher.getCurrentView()).getText().toString());
    }

    @Test
    public void dayListsOfOneDayHostedTwiceEachDropAFinishedAuctionAndShowAPushedUpdate() {
        TabActivity activity = openTabs();
        // Two screens each hosting the day's two lists, so every list class has two instances on the bus.
        List<Fragment> dayLists = hostDayLists(activity, 2);
        List<Auction> threeOfADay = postThreeOfADay();

        // The first auction is dropped from the expected list and a clone of it sent as finished,
        // leaving two.
        ClearFinishedAuctionReceiver.Instance.onReceive(Collections.singletonList(threeOfADay.remove(0).clone()));
        // The second of the remaining two gets a changed title, so the update shows in the row.
        Auction updated = threeOfADay.get(1).clone();
        updated.setTitle(updated.getTitle() + " 新");
        // The update must replace the matching auction in every hosted list, so each shows the
        // untouched first and the retitled second in one row.
        AuctionUpdateReceiver.Instance.onReceive(Collections.singletonList(updated));
        run(100);
        for (Fragment dayList : dayLists) {
            assertEquals(Collections.singletonList(Arrays.asList(threeOfADay.get(0).getTitle(), updated.getTitle())), rows(dayList));
        }
    }

    @Test
    public void backDuringTheSplashDelayOpensNoTabs() {
        // Set before launch so the splash takes the delayed path to the tabs, as the no-guide
        // launch above does.
        SharedPreferencesUtils.savePreference("scroll_isShow", true);
        ActivityController<SplashActivity> splash = controller(SplashActivity.class);
        splash.get().onBackPressed();
        // Back followed by full teardown must cancel the pending start; run(2100) passes the 2 s
        // delay and no intent may appear.
        splash.pause().stop().destroy();
        run(2100);
        assertNull(nextStarted());
    }
}
