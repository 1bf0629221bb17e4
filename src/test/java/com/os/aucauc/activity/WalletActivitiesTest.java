/*
 * Exercises the wallet screens under Robolectric against the AuctionServer from ServerTestSupport:
 * balance and records, recharge, withdrawal, bank-card binding and the record lists, logged in
 * before each test. Expected values are not hard-coded where the server holds them. Instead, ask
 * fetches the same JSON the app gets, using the user's token, and each assertion compares the
 * screen with that answer. Tests that need a bound card bind it through BankBo first and poll a
 * flag set by its success callback. Screens are driven with type, click, waitFor and waitForToast;
 * activities a screen starts are picked up with next or from the shadow's started intents.
 */
package com.os.aucauc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.os.aucauc.R;
import com.os.aucauc.ServerTestSupport;
import com.os.aucauc.bo.BankBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.bo.WithdrawBo;
import com.os.aucauc.utils.MoneyFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Function;

/**
 * The wallet screens against the stand-in server, as user 13800000001 (identified, with a bound
 * phone and the pay password 654321). What a screen should show is read from the server directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivitiesTest extends ServerTestSupport {

    @Before
    public void setUp() {
        // Runs before each test so that UserInfoBo holds a token, which ask and every wallet
        // screen rely on.
        logIn("13800000001", "123456");
    }

    /** The server's answer to action for the logged-in user. */
    private JSONObject ask(String action) throws IOException {
        // The token goes in the query string, so the answer is for the same user the app is logged
        // in as.
        URL url = new URL(server.baseUrl() + "/" + action + "?token=" + UserInfoBo.getUserToken());
        try (InputStream in = url.openStream()) {
            // The \A delimiter makes the Scanner return the whole body as one token, which is
            // parsed as a single JSON object; an empty body would make next throw
            // NoSuchElementException.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private WithdrawActivity openWithdraw() {
        // The screen loads its data when it opens. The loading view turning GONE marks the end of
        // that load, so callers get a screen that is ready to use.
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        waitFor(() -> withdraw.findViewById(R.id.at_withdraw_loading).getVisibility() == View.GONE);
        return withdraw;
    }

    @Test
    public void walletShowsTheBalanceAndItsRecordsAndARecordOpensItsDetail() throws IOException {
        // Both are read before the screen opens and are what it should show; an empty record list
        // would leave the row checks below with nothing to test.
        JSONObject account = ask("myaccount").getJSONObject("obj");
        JSONArray records = ask("myaccountrecords").getJSONArray("list");
        assertFalse(records.isEmpty());
        MyWalletActivity wallet = open(MyWalletActivity.class);
        ListView list = wallet.findViewById(R.id.common_list_view);
        // The balance header is the list's first row.
        waitFor(() -> list.getAdapter().getCount() == 1 + records.size() && text(wallet, R.id.my_wallet_balance).length() > 0);
        // The balance is formatted by MoneyFormatter, then framed by the caption and the unit. The
        // wait above made sure the text was filled in before it is compared.
        assertEquals("可用余额 " + MoneyFormatter.formatDecimalMoney(account.getBigDecimal("availablebalance")) + "元",
                text(wallet, R.id.my_wallet_balance));

        // Position 1 is the first record, because position 0 is the balance header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("流水号：" + records.getJSONObject(0).getString("orderNo"), text(row, R.id.holder_income_and_expense_detail_flow_no));
        // Clicking the row opens the detail screen, which must repeat the row's amount with the
        // unit added, and the row's flow number.
        row.performClick();
        AccountRecordDetailActivity detail = next(AccountRecordDetailActivity.class);
        assertEquals(text(row, R.id.holder_income_and_expense_detail_amount) + "元", text(detail, R.id.at_record_detail_amount));
        assertEquals(text(row, R.id.holder_income_and_expense_detail_flow_no), text(detail, R.id.at_record_detail_flow_no));
    }

    @Test
    public void aRechargeEndsUnpaid() {
        RechargeActivity recharge = open(RechargeActivity.class);
        // The payment attempt ends with the cancel-payment toast, and the recharge screen stays
        // open.
        type(recharge, R.id.at_recharge_amount, "50");
        click(recharge, R.id.at_recharge_alipay);
        waitForToast("取消支付");
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void withoutACardTheWithdrawalAsksForOneAndTheBoundCardComesBack() {
        WithdrawActivity withdraw = openWithdraw();
        type(withdraw, R.id.at_withdraw_amount_input, "100");
        // With no bound card, the withdraw button is refused with the set-a-card toast.
        click(withdraw, R.id.at_withdraw_btn_withdraw);
        waitForToast("请设置银行卡");

        click(withdraw, R.id.at_withdraw_choose_card_container);
        // Tapping the card area started BankCardActivity for a result under REQUEST_BAND_CARD. The
        // test builds that activity from the very intent, so the activity sees the same extras.
        ShadowActivity.IntentForResult started = shadowOf(withdraw).getNextStartedActivityForResult();
        assertEquals(WithdrawActivity.REQUEST_BAND_CARD, started.requestCode);
        BankCardActivity card = controller(BankCardActivity.class, started.intent).get();
        // The bank the spinner shows first is the one that gets bound, so it is read here rather
        // than assumed.
        String bankName = (String) ((Spinner) card.findViewById(R.id.at_bank_card_bank)).getSelectedItem();
        // The holder field arrives already filled in; the test types only the card number.
        assertEquals("张三", text(card, R.id.at_bank_card_holder));
        type(card, R.id.at_bank_card_number, "6222020200001234567");
        click(card, R.id.at_bank_card_confirm);
        waitFor(card::isFinishing);
        // The card screen finishes with RESULT_OK once the server accepts the binding.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());

        // Hands the card screen's result intent back to the withdraw screen, as the framework
        // would, so the withdraw screen shows the confirmed card.
        shadowOf(withdraw).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.at_withdraw_confirm_card_container).getVisibility());
        assertEquals("开户银行  " + bankName, text(withdraw, R.id.at_withdraw_bank));
        // The 19-digit number keeps its first three and last three digits and masks the 13 between
        // them; the name keeps only its first character.
        assertEquals("银行卡号  622*************567", text(withdraw, R.id.at_withdraw_bank_number));
        assertEquals("真实姓名  张*", text(withdraw, R.id.at_withdraw_real_name));
    }

    @Test
    public void aValidWithdrawalIsAppliedAndLowersTheBalanceAndTheRefusalsShowTheirToasts() throws IOException {
        boolean[] bound = new boolean[1];
        // Binds a card through BankBo directly, so the withdraw screen opens with one already set.
        // The one-element array lets the callback set a flag that the test polls.
        BankBo.bindBank("工商银行", "6222020200001234567", "张三", bank -> bound[0] = true, null);
        waitFor(() -> bound[0]);
        // The balance and the minimum are read before anything is withdrawn; they set the limits
        // the refusal toasts mention.
        double before = ask("myaccount").getJSONObject("obj").getDoubleValue("availablebalance");
        int minimum = ask("sysconfig/minimumWithdrawalAmount").getIntValue("obj");
        // A controller is kept for the wallet so it can later be paused, stopped and restarted
        // like a screen that went behind another.
        ActivityController<MyWalletActivity> wallet = controller(MyWalletActivity.class);
        click(wallet.get(), R.id.my_wallet_withdraw);
        // Stopping the wallet here is what lets restart().resume() later bring it back as if the
        // user had returned from the withdraw screen.
        wallet.pause().stop();
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        waitFor(() -> withdraw.findViewById(R.id.at_withdraw_loading).getVisibility() == View.GONE);
        // The caption is the string resource filled with the server's settings. The two factorage
        // rates come as whole numbers and are divided by 100.0, so a rate of 5 would be formatted
        // as 0.05.
        assertEquals(withdraw.getString(R.string.withdraw_caption_instruction,
                ask("sysconfig/withdrawFactorage").getIntValue("obj") / 100.0, ask("sysconfig/minWithdrawFee").getIntValue("obj"),
                minimum, ask("sysconfig/withdrawQuickFactorage").getIntValue("obj") / 100.0), text(withdraw, R.id.at_withdraw_info));

        // An empty field, zero, one below the minimum and one above the balance are each refused
        // with their own toast.
        click(withdraw, R.id.at_withdraw_btn_withdraw);
        waitForToast("请输入您要提现的金额");
        type(withdraw, R.id.at_withdraw_amount_input, "0");
        click(withdraw, R.id.at_withdraw_btn_withdraw);
        waitForToast("输入金额不能小于" + minimum + "元");
        type(withdraw, R.id.at_withdraw_amount_input, String.valueOf(minimum - 1));
        click(withdraw, R.id.at_withdraw_btn_withdraw);
        waitForToast("提现金额小于" + minimum + "元，无法申请提现");
        // (int) drops the fraction, so adding 1 always goes past the balance; for a balance of
        // 250.75 the input is 251.
        type(withdraw, R.id.at_withdraw_amount_input, String.valueOf((int) before + 1));
        click(withdraw, R.id.at_withdraw_btn_withdraw);
        waitForToast("您的余额不足");

        type(withdraw, R.id.at_withdraw_amount_input, "100");
        // The wrong pay password comes first. It must leave the screen open, so that the second
        // pass, with the right password, applies the withdrawal.
        for (String password : new String[]{"000000", "654321"}) {
            click(withdraw, R.id.at_withdraw_btn_withdraw);
            // The pay-password dialog is looked up after each click, as the latest dialog shown.
            Dialog pay = ShadowDialog.getLatestDialog();
            ((TextView) pay.findViewById(R.id.dialog_pay_password)).setText(password);
            pay.findViewById(R.id.dialog_pay_confirm).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast().equals(password.equals("654321") ? "申请成功" : "支付密码错误"));
        }
        assertTrue(withdraw.isFinishing());
        // The server's balance must drop by exactly the 100 withdrawn, within a small tolerance
        // for double arithmetic.
        assertEquals(before - 100, ask("myaccount").getJSONObject("obj").getDoubleValue("availablebalance"), 0.001);

        // Back in the wallet, the withdrawal heads its records.
        JSONArray records = ask("myaccountrecords").getJSONArray("list");
        // Restarting and resuming the wallet makes it load its list again, which must now match
        // the server's records, whose first entry is compared below.
        wallet.restart().resume();
        ListView list = wallet.get().findViewById(R.id.common_list_view);
        waitFor(() -> list.getAdapter().getCount() == 1 + records.size());
        assertEquals("流水号：" + records.getJSONObject(0).getString("orderNo"),
                text(list.getAdapter().getView(1, null, list), R.id.holder_income_and_expense_detail_flow_no));
    }

    @Test
    public void withdrawalRecordsRewardsAndMyRebateAuctionsListTheServersData() throws IOException {
        // A withdrawal first, so that there is a record of one.
        int rate = ask("sysconfig/withdrawFactorage").getIntValue("obj");
        boolean[] applied = new boolean[1];
        // The card is bound, and in the bind's success callback a withdrawal of 100 is applied at
        // the server's rate, so a cash record exists before the lists are checked.
        BankBo.bindBank("工商银行", "6222020200001234567", "张三", bank -> WithdrawBo.withDraw("654321", 100, bank, rate, false,
                () -> applied[0] = true, null), null);
        waitFor(() -> applied[0]);
        // Each list screen is compared, row by row, with its server action, using a function that
        // gives the text a row should show.
        assertListsTheServersData(WithdrawRecordActivity.class, "mycashes", R.id.holder_withdraw_amount,
                o -> "提现金额：" + MoneyFormatter.formatMoney(o.getBigDecimal("amount")) + "元");
        assertListsTheServersData(RewardDetailActivity.class, "myrewards", R.id.holder_my_rebate_detail_flow_no,
                o -> "流水号：" + o.getString("orderNo"));
        assertListsTheServersData(MyRebateActivity.class, "myauctions", R.id.holder_auction_intro_tv,
                o -> o.getJSONObject("auction").getString("title"));
    }

    private void assertListsTheServersData(Class<? extends Activity> type, String action, int rowTextId,
                                           Function<JSONObject, String> expected) throws IOException {
        JSONArray items = ask(action).getJSONArray("list");
        // An empty list would prove nothing, so the failure message names the action that came
        // back empty.
        assertFalse(action, items.isEmpty());
        Activity activity = open(type);
        ListView list = activity.findViewById(R.id.common_list_view);
        // These lists have no header row, so the row count must equal the item count, and row i
        // matches item i.
        waitFor(() -> list.getAdapter().getCount() == items.size());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < items.size(); i++) {
            // Each row is built with getView from a null convertView, so every check sees a newly
            // bound row.
            assertEquals(expected.apply(items.getJSONObject(i)), text(adapter.getView(i, null, list), rowTextId));
        }
    }

    @Test
    public void anAmountBeyondTheIntRangeIsRefusedWithAToast() {
        WithdrawActivity withdraw = openWithdraw();
        // An amount beyond the int range is not applied. With no card bound, the screen answers
        // with the set-a-card toast and stays open.
        type(withdraw, R.id.at_withdraw_amount_input, "99999999999");
        click(withdraw, R.id.at_withdraw_btn_withdraw);
        waitForToast("请设置银行卡");
        assertFalse(withdraw.isFinishing());
    }
}
