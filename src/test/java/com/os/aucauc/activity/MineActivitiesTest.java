/*
 * Drives the mine-tab screens end to end in Robolectric as a logged-in user, checking list rows,
 * dialogs, toasts and started intents that come from the server's seeded data. Each test opens an
 * activity with the support class's open or controller helpers, waits on asynchronous loads with
 * waitFor, and reads rows through the local rows helper. Every test starts from the login done in
 * setUp. Within a test, later steps build on earlier ones, such as the order being paid before the
 * detail screen is resumed.
 */
package com.os.aucauc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.ServerTestSupport;
import com.os.aucauc.bo.AuctionBo;
import com.os.aucauc.bo.RemindBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.enums.AuctionRequestType;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.receiver.RemindManager;
import com.os.aucauc.utils.CustomGlideModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens under the mine tab (orders, coupons, reminders, delivery address, settings) against
 * the stand-in server, logged in as the seed's user 1 (balance 500, pay password 654321).
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivitiesTest extends ServerTestSupport {

    @Before
    public void setUp() {
        // Runs before every test, so each screen below opens as this user; the order, coupons,
        // balance payment and saved address all depend on it.
        logIn("13800000001", "123456");
    }

    /** The rows of the screen's list once it has count of them. */
    private static List<View> rows(Activity activity, int listId, int count) {
        ListView list = activity.findViewById(listId);
        // Waits until the adapter reports exactly count items; a list that loads more or fewer
        // never meets this, so the failure surfaces through waitFor.
        waitFor(() -> list.getAdapter().getCount() == count);
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < count; i++) {
            // Passing null as convertView makes the adapter inflate a new row for each position,
            // so the returned rows are independent views, not the recycled ones on screen.
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    @Test
    public void anOrderIsOpenedFromTheListAndPaidFromTheBalanceWithThePayPassword() {
        MyOrderActivity orders = open(MyOrderActivity.class);
        // The seeded user has exactly one order; its status text is checked before opening it, so
        // the later status check shows a change.
        View row = rows(orders, R.id.common_list_view, 1).get(0);
        assertEquals("请确认发货", text(row, R.id.holder_order_status_tv));
        click(row);

        // A controller is kept, rather than using open, so the detail screen can be paused and
        // resumed after payment.
        ActivityController<OrderDetailActivity> controller = controller(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        OrderDetailActivity detail = controller.get();
        View pay = detail.findViewById(R.id.order_detail_pay_btn);
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        // No delivery address yet: the address view offers to add one.
        View addAddress = detail.findViewById(R.id.view_address_empty);
        waitFor(() -> addAddress.getVisibility() == View.VISIBLE);
        click(addAddress);
        // Only the started intent is checked here; the address screen itself is not run in this
        // test.
        assertEquals(DeliveryAddressActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(pay);
        PayOrderActivity payOrder = next(PayOrderActivity.class);
        CheckBox balance = payOrder.findViewById(R.id.channel_balance_ck);
        waitFor(balance::isEnabled);
        // The channel is picked by clicking its container, not the checkbox itself, and only once
        // the checkbox is enabled.
        click(payOrder, R.id.channel_balance_container);
        // Tries a wrong password first, then the seeded one; each round reopens the password
        // dialog by clicking pay again, and only the first round expects the error toast with the
        // pay screen still open.
        for (String password : new String[]{"111111", "654321"}) {
            click(payOrder, R.id.order_pay_btn);
            // getLatestDialog returns the dialog just shown by the pay click, so each round types
            // into a fresh dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.dialog_pay_password)).setText(password);
            click(dialog.findViewById(R.id.dialog_pay_confirm));
            if (password.equals("111111")) {
                waitForToast("支付密码错误");
                assertFalse(payOrder.isFinishing());
            }
        }
        // Waiting for the finish, rather than the toast, makes sure the result code checked below
        // has been set.
        waitFor(payOrder::isFinishing);
        assertEquals("成功支付订单", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(payOrder).getResultCode());

        // Back on the detail screen the order is paid: no pay button, and the address is fixed.
        controller.pause().resume();
        // The resume must bring the paid order back, so the wait is on the pay button hiding
        // rather than on a fixed delay.
        waitFor(() -> pay.getVisibility() == View.GONE);
        assertEquals("待收货", text(detail, R.id.holder_order_status_tv));
    }

    @Test
    public void aRegionIsPickedAndTheNewAddressBecomesTheDeliveryAddress() {
        DeliveryAddressActivity activity = open(DeliveryAddressActivity.class);
        // Saving with every field empty is refused with a toast.
        click(activity, R.id.delivery_address_save_btn);
        waitForToast("请填写完整的收货信息");

        type(activity, R.id.delivery_address_name, "张三");
        type(activity, R.id.delivery_address_phone, "13800000001");
        type(activity, R.id.delivery_address_detail, "建国路1号");
        click(activity, R.id.delivery_address_region);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_address_region_picker)).setValue(2);
        click(picker.findViewById(R.id.dialog_address_confirm));
        assertEquals("北京市  北京市  朝阳区", text(activity, R.id.delivery_address_region));
        click(activity, R.id.delivery_address_save_btn);
        // The screen finishes only on a successful save, so the toast check comes after the
        // finish.
        waitFor(activity::isFinishing);
        assertEquals("收货地址已保存", ShadowToast.getTextOfLatestToast());

        // A second open loads the saved addresses again, showing the address was stored and not
        // only held by the first screen.
        DeliveryAddressActivity again = open(DeliveryAddressActivity.class);
        View row = rows(again, R.id.delivery_address_list, 1).get(0);
        assertEquals("收件人：张三", text(row, R.id.holder_address_item_name));
        // The row joins region and detail with one space, while the region's own parts are
        // separated by two.
        assertEquals("收件地址：北京市  北京市  朝阳区 建国路1号", text(row, R.id.holder_address_address));
    }

    @Test
    public void couponsShowLargestFirstWithTheExpiredOneDisabled() {
        MyCouponActivity activity = open(MyCouponActivity.class);
        // Three coupons are seeded; the rows come in display order, so index 0 is the largest
        // amount.
        List<View> rows = rows(activity, R.id.common_list_view, 3);
        assertEquals("￥50", text(rows.get(0), R.id.holder_coupon_amount_tv));
        assertEquals("保证金券", text(rows.get(0), R.id.holder_coupon_type_tv));
        assertTrue(rows.get(0).isEnabled());
        assertEquals("￥20", text(rows.get(1), R.id.holder_coupon_amount_tv));
        // The ￥20 coupon's row stays in the list but its view is disabled.
        assertFalse(rows.get(1).isEnabled());
        assertEquals("定金券", text(rows.get(2), R.id.holder_coupon_type_tv));
    }

    @Test
    public void remindersListTheAuctionsAndOpeningThemClearsTheBadge() {
        List<Auction> auctions = new ArrayList<>();
        // Preview auctions are loaded through the business layer directly, so a remind can be set
        // on one without driving the UI.
        AuctionBo.loadAuctions(AuctionRequestType.PreView, auctions::addAll, null);
        waitFor(() -> !auctions.isEmpty());
        // A one-element array lets the lambda set a flag; the failure callback is empty, so a
        // failed add shows only as a waitFor timeout.
        boolean[] added = new boolean[1];
        RemindBo.addRemind(auctions.get(0), () -> added[0] = true, () -> {
        });
        waitFor(() -> added[0]);
        // Adding a remind raises the new-remind flag, which opening the list below must clear.
        assertTrue(RemindBo.hasNewRemind());

        MyRemindActivity activity = open(MyRemindActivity.class);
        View row = rows(activity, R.id.common_list_view, 1).get(0);
        assertFalse(RemindBo.hasNewRemind());
        assertEquals(auctions.get(0).getTitle(), text(row, R.id.holder_auction_intro_tv));
        click(row);
        // A remind row opens the rebate auction detail screen.
        assertEquals(RebateAuctionDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsToggleRemindersClearTheImageCacheAndLogOut() throws IOException {
        // A 1 MiB file of zeros is written into the image cache directory under the app cache,
        // giving the settings screen a known size to show as 1.00MB.
        File cacheDir = new File(app().getCacheDir(), CustomGlideModule.BD_IMAGE_DISK_CACHE_DIR);
        // mkdirs returns false when the directory already exists, so isDirectory covers that case.
        assertTrue(cacheDir.mkdirs() || cacheDir.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "image.0"))) {
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity activity = open(SettingActivity.class);

        CheckBox accept = activity.findViewById(R.id.setting_accept_remind);
        assertTrue(accept.isChecked());
        click(accept);
        // Unchecking the box changes RemindManager's setting at once, with no save step.
        assertFalse(RemindManager.acceptRemind());

        assertEquals("1.00MB", text(activity, R.id.setting_cache_size));
        click(activity, R.id.setting_clear_cache);
        assertEquals("0.00MB", text(activity, R.id.setting_cache_size));
        // Clearing removes the files but keeps the directory, so listFiles returns an empty array
        // rather than null.
        assertEquals(0, cacheDir.listFiles().length);

        click(activity, R.id.setting_logout_btn);
        assertFalse(UserInfoBo.isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRowRecycledFromAFinishedAuctionShowsTheOutbidAuctionsOwnButton() {
        MyRebateActivity activity = open(MyRebateActivity.class);
        ListView list = activity.findViewById(R.id.common_list_view);
        List<View> rows = rows(activity, R.id.common_list_view, 2);
        // The two rows come in no fixed order, so the finished auction's row is found by its title
        // and the other row's index is 1 - finished.
        int finished = text(rows.get(0), R.id.holder_auction_intro_tv).equals("电动牙刷") ? 0 : 1;
        assertEquals("查看订单", text(rows.get(finished), R.id.btn_holder_auction_my_rebate));
        // Passing the finished row as convertView makes the adapter reuse it for the other
        // auction; the asserts show the button text is reset, not carried over.
        View recycled = list.getAdapter().getView(1 - finished, rows.get(finished), list);
        assertEquals("智能手机 64G", text(recycled, R.id.holder_auction_intro_tv));
        assertEquals("查看详情", text(recycled, R.id.btn_holder_auction_my_rebate));
    }
}
