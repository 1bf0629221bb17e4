/*
 * Screen for withdrawing money from the account to a bound bank card. onCreate starts six loads:
 * balance, bound card, normal and quick fee rates, minimum amount and minimum fee. Each success
 * stores its value and reports a key to requestBarrier, whose callback fills in the instructions
 * text. Any failure except the card lookup puts the loading view into its failure state, whose
 * reload repeats all six. onWithdraw checks phone binding, pay password, amount, card and balance
 * before a PayDialog collects the password, and withdraw sends the request with the fee rate
 * chosen by the quick switch.
 */
package com.os.aucauc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.Request;
import com.os.aucauc.R;
import com.os.aucauc.bo.BankBo;
import com.os.aucauc.bo.MyAccountBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.bo.WithdrawBo;
import com.os.aucauc.dialog.ConfirmDialog;
import com.os.aucauc.dialog.PayDialog;
import com.os.aucauc.enums.ResultCode;
import com.os.aucauc.pojo.MyAccount;
import com.os.aucauc.pojo.TipsReLoginEvent;
import com.os.aucauc.pojo.UserBank;
import com.os.aucauc.utils.Barrier;
import com.os.aucauc.utils.BusProvider;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.widget.LoadingView;
import com.os.aucauc.widget.switchbutton.SwitchButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class WithdrawActivity extends BaseActivity {

    /**
     * Fee rates arrive as whole numbers over this denominator, so the default 100 becomes 100 /
     * 10000.00 = 0.01. Because it is a double, the division is not done in integer arithmetic,
     * which would give 0.
     */
    private static final double FACTORAGE_DENOMINATOR = 10000.00;
    @Bind(R.id.at_withdraw_amount_input)
    EditText txtWithDrawAmount;
    @Bind(R.id.at_withdraw_choose_card_container)
    RelativeLayout mSetBankCardContainer;
    @Bind(R.id.at_withdraw_confirm_card_container)
    RelativeLayout mBankCardInfoContainer;
    @Bind(R.id.at_withdraw_bank)
    TextView mBankName;
    @Bind(R.id.at_withdraw_bank_number)
    TextView mBankNumber;
    @Bind(R.id.at_withdraw_real_name)
    TextView mRealName;
    @Bind(R.id.at_withdraw_loading)
    LoadingView mLoadingView;
    @Bind(R.id.at_withdraw_info)
    TextView mWithdrawInfo;
    @Bind(R.id.at_withdraw_quick_switch)
    SwitchButton mQuickSwitch;

    /**
     * Keys reported to requestBarrier, one for each loader called from loadNeedData.
     */
    public static final String LOAD_FACTORAGE_SUCCESS = "load_factorage_success";
    public static final String LOAD_MINIMUM_WITHDRAWAL_AMOUNT_SUCCESS = "load_minimum_withdraw_amount_success";
    public static final String LOAD_MIN_WITHDRAW_FEE_SUCCESS = "load_min_withdraw_fee_success";
    public static final String LOAD_BANK_INFO_SUCCESS = "load_bank_info_success";
    public static final String LOAD_QUICK_FACTORAGE_SUCCESS = "load_quick_factorage_success";
    public static final String LOAD_MY_ACCOUNT_SUCCESS = "load_my_account_success";
    /**
     * Defaults used until the loaders replace them. Both fees are in units of 1/10000, so 100 is
     * 1% and 300 is 3%. minimumWithdrawalAmount is compared directly with the whole number the
     * user types.
     */
    private int withdrawFactorage = 100;
    private int withdrawQuickFactorage = 300;
    private int minimumWithdrawalAmount = 2;
    private int minWithdrawFee = 2;
    /**
     * Real-name dialog, kept in a field so that onStart creates it at most once and can dismiss it
     * after the user comes back identified.
     */
    ConfirmDialog mConfirmDialog;
    private ConfirmDialog mBindConfirmDialog;

    public static void startWithAccount(Context context) {
        Intent starter = new Intent(context, WithdrawActivity.class);
        context.startActivity(starter);
    }

    /**
     * onAllRequestSuccess is the callback for these six keys. Each loader reports its own key
     * through onConditionSatisfied.
     */
    private Barrier requestBarrier = new Barrier(this::onAllRequestSuccess
            , LOAD_FACTORAGE_SUCCESS
            , LOAD_QUICK_FACTORAGE_SUCCESS
            , LOAD_MY_ACCOUNT_SUCCESS
            , LOAD_MINIMUM_WITHDRAWAL_AMOUNT_SUCCESS
            , LOAD_BANK_INFO_SUCCESS,LOAD_MIN_WITHDRAW_FEE_SUCCESS);

    /**
     * The format arguments turn the stored rates into percentages: the default 100 gives 0.01 ×
     * 100 = 1, and the quick default 300 gives 3.
     */
    final void onAllRequestSuccess() {
        mWithdrawInfo.setText(getString(R.string.withdraw_caption_instruction,
                getWithdrawFactorage() * 100,
                minWithdrawFee,
                minimumWithdrawalAmount,
                getWithdrawQuickFactorage() * 100));
        mLoadingView.onLoadingSuccess();
    }

    @OnTextChanged(value = R.id.at_withdraw_amount_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAmountChanged(Editable amountInput) {
        // Empty text, or text that is not a whole number, counts as 0 instead of throwing.
        long amount;
        try {
            amount = Long.parseLong(amountInput.toString());
            showWithdrawFactorage(amount);
        } catch (NumberFormatException e) {
            showWithdrawFactorage(0);
        }
    }

    private MyAccount myAccount;

    private void showWithdrawFactorage(double amount) {
    }


    private double getWithdrawFactorage() {
        return withdrawFactorage / FACTORAGE_DENOMINATOR;
    }

    private double getWithdrawQuickFactorage() {
        return withdrawQuickFactorage / FACTORAGE_DENOMINATOR;
    }

    /**
     * Request code that ties the result coming back from BankCardActivity to the check in
     * onActivityResult.
     */
    public static final int REQUEST_BAND_CARD = 12;//绑定银行卡

    @OnClick({R.id.at_withdraw_choose_card_container, R.id.at_withdraw_change_bank_card})
    public void setUpBankCard(View view) {
        // The activity is taken from the clicked view's context, so the card screen's result
        // returns to this screen's onActivityResult.
        BankCardActivity.start((Activity) view.getContext(), REQUEST_BAND_CARD);
    }

    @OnClick(R.id.at_withdraw_btn_withdraw)
    public void onWithdraw(View view) {
        // The checks run in a fixed order: phone binding, then pay password, then the amount. A
        // user who lacks both a bound phone and a pay password sees only the phone dialog.
        if (!UserInfoBo.isBindPhone()) {
            showBindPhoneDialog();
        } else if (!UserInfoBo.hasSetPayPwd()) {
            showPayPasswordDialog();
        } else {
            String drawAmount = txtWithDrawAmount.getText().toString();
            int withdrawAmount;
            try {
                withdrawAmount = Integer.parseInt(drawAmount);
            } catch (NumberFormatException e) {
                // Empty text, a decimal, or more digits than an int holds is no amount that can be
                // sent. Each amount error shows the bind-card prompt instead when no card is bound
                // yet, so the user is steered to the card first.
                Toasts.show(getContext(), mWithdrawBindBank == null ? "请设置银行卡" : "请输入您要提现的金额");
                txtWithDrawAmount.requestFocus();
                return;
            }
            // Example with the default minimum 2 and a bound card: "0" stops here with the minimum
            // in the message, "1" passes here but stops at the next check, and "5" goes on.
            if (withdrawAmount <= 0) {
                Toasts.show(getContext(), mWithdrawBindBank == null ? "请设置银行卡" : "输入金额不能小于" + minimumWithdrawalAmount + "元");
                txtWithDrawAmount.requestFocus();
                return;
            }
            if (withdrawAmount < minimumWithdrawalAmount) {
                Toasts.show(getContext(), mWithdrawBindBank == null ? "请设置银行卡" : String.format("提现金额小于%d元，无法申请提现", minimumWithdrawalAmount));
                txtWithDrawAmount.requestFocus();
                return;
            }
            // Reached only with a valid amount, so a valid amount with no card gets the card
            // prompt without moving focus to the input.
            if (mWithdrawBindBank == null) {
                Toasts.show(getContext(), "请设置银行卡");
                return;
            }
            // The balance check is skipped while myAccount is null, which is the case before
            // loadMyAccount succeeds or when it delivered null.
            if (myAccount != null && withdrawAmount > myAccount.getAvailablebalance()) {
                Toasts.show(getContext(), "您的余额不足");
            } else {
                showWithdrawConfirmDialog(withdrawAmount);
            }
        }
    }

    private void goToBindPhone() {
        BindPhoneActivity.start(this);
    }

    private void showBindPhoneDialog() {
        // The positive action starts the phone-binding screen and then closes the dialog itself,
        // since it is built with dontDismiss.
        mBindConfirmDialog = new ConfirmDialog.Builder(this)
                .message("您尚未绑定手机号，请绑定手机号")
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .negativeBtnName("取消")
                .positiveBtnName("绑定手机号")
                .dontDismiss(true)
                .onPositiveClick((dialog, which) -> {
                    goToBindPhone();
                    dialog.dismiss();
                }).build();
        mBindConfirmDialog.show();
    }

    private void showWithdrawConfirmDialog(int withdrawAmount) {
        new PayDialog.Builder(this).money(withdrawAmount).title("提现").intro("提现")
                .setUserConfirmListener(password -> {
                    withdraw(password, withdrawAmount);
                })
                .show();
    }

    private UserBank mWithdrawBindBank;

    private void withdraw(String password, int withdrawAmount) {
        int factorage;
        // The raw integer rate, not the divided fraction, is sent. The switch state goes along
        // with it so the fee and the mode come from the same check.
        if (mQuickSwitch.isChecked()) {
            factorage = withdrawQuickFactorage;
        } else {
            factorage = withdrawFactorage;
        }
        Request withdrawRequest = WithdrawBo.withDraw(password, withdrawAmount, mWithdrawBindBank, factorage,
                mQuickSwitch.isChecked(),
                () -> {
                    Toasts.show(getContext(), "申请成功");
                    finish();
                },
                resultCode -> {
                    // A fee mismatch reloads the rate and the minimum amount so the next attempt
                    // uses current values. Every failure, this one included, shows the result's
                    // reason.
                    if (resultCode == ResultCode.WithdrawalFactorageMismatch) {
                        loadWithdrawFactorage();
                        loadMinimumWithdrawalAmount();

                    }
                    Toasts.show(getContext(), resultCode.reason);
                });
        // Queues the request's cancel for when the activity is destroyed, so a pending withdrawal
        // does not outlive the screen.
        beforeOnDestroy(withdrawRequest::cancel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled card screen leaves the current card unchanged; a successful one replaces
        // mWithdrawBindBank and redraws the card area.
        if (requestCode == REQUEST_BAND_CARD) {
            if (resultCode == RESULT_OK) {
                //绑定成功
                UserBank bank = data.getParcelableExtra(UserBank.class.getName());
                mWithdrawBindBank = bank;
                showBankInfo(bank);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // Registering on the shared bus lets onReLoginEvent close the screen. The unregister is
        // queued for destroy so the activity does not stay registered.
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(() -> bus.unregister(this));
        loadNeedData();
        showWithdrawFactorage(0);
        // The reload button repeats all six loads, including those that already succeeded.
        mLoadingView.setReloadListener(v -> loadNeedData());
    }

    private void loadNeedData() {
        loadMyAccount();
        loadMyBankInfo();
        loadWithdrawFactorage();
        loadWithdrawQucikFactorage();
        loadMinimumWithdrawalAmount();
        loadMinWithdrawFee();
    }

    private void loadMyAccount() {
        Request myAccountRequest = MyAccountBo.getMyAccount(result -> {
            myAccount = result;
            // A null account shows a balance of 0 in the hint but still reports its key as a
            // success.
            double accountBalance = myAccount == null ? 0 : myAccount.getAvailablebalance();
            txtWithDrawAmount.setHint("可提现金额 " + MoneyFormatter.formatMoney(accountBalance) + " 元");
            requestBarrier.onConditionSatisfied(LOAD_MY_ACCOUNT_SUCCESS);
        }, result -> {
            onRequestFail(result);
        }).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(myAccountRequest::cancel);
    }

    private void loadMinimumWithdrawalAmount() {
        Request loadMinimumWithdrawalAmountRequest = WithdrawBo.loadMinimumWithdrawalAmount(result -> {
            minimumWithdrawalAmount = result;
            requestBarrier.onConditionSatisfied(LOAD_MINIMUM_WITHDRAWAL_AMOUNT_SUCCESS);
        }, result -> {
            onRequestFail(result);
        }).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(loadMinimumWithdrawalAmountRequest::cancel);
    }

    private void loadMinWithdrawFee() {
        Request loadMinWithdrawFeeRequest = WithdrawBo.loadMinWithdrawFee(result -> {
            minWithdrawFee = result;
            requestBarrier.onConditionSatisfied(LOAD_MIN_WITHDRAW_FEE_SUCCESS);
        },result -> {
            onRequestFail(result);
        });
        beforeOnDestroy(loadMinWithdrawFeeRequest::cancel);
    }

    private void loadWithdrawFactorage() {
        Request loadFactorageRequest = WithdrawBo.loadFactorage(result -> {
            withdrawFactorage = result;
            requestBarrier.onConditionSatisfied(LOAD_FACTORAGE_SUCCESS);
        }, result -> {
            onRequestFail(result);
        });
        beforeOnDestroy(loadFactorageRequest::cancel);
    }

    private void loadWithdrawQucikFactorage() {
        Request loadFactorageRequest = WithdrawBo.loadQuickFactorage(result -> {
            withdrawQuickFactorage = result;
            requestBarrier.onConditionSatisfied(LOAD_QUICK_FACTORAGE_SUCCESS);
        }, result -> {
            onRequestFail(result);
        });
        beforeOnDestroy(loadFactorageRequest::cancel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen comes back into view, for example from the
        // real-name screen. Once the user is identified, the dialog left open earlier is
        // dismissed.
        if (!UserInfoBo.isIdentified()) {
            if (mConfirmDialog == null) {
                showRealNameAuthDialog();
            }
        } else {
            if (mConfirmDialog != null) {
                mConfirmDialog.dismiss();
            }
        }
    }

    private void loadMyBankInfo() {
        // A failed card lookup is handled like having no card. The choose-card area shows, and the
        // key is still reported, so the instructions text is not held back by it.
        Request myBankRequest = BankBo.loadMyBanks(bank -> onLoadBankInfoFinished(bank), result -> onLoadBankInfoFinished(null));
        beforeOnDestroy(myBankRequest::cancel);
    }

    final void onLoadBankInfoFinished(UserBank bank) {
        mWithdrawBindBank = bank;
        showBankInfo(bank);
        requestBarrier.onConditionSatisfied(LOAD_BANK_INFO_SUCCESS);
    }

    private void showBankInfo(UserBank bank) {
        // With no card only the choose-card container is visible. With a card, its details show,
        // with the number and holder name masked by BankBo.
        if (bank == null) {
            mSetBankCardContainer.setVisibility(View.VISIBLE);
            mBankCardInfoContainer.setVisibility(View.GONE);
        } else {
            mSetBankCardContainer.setVisibility(View.GONE);
            mBankCardInfoContainer.setVisibility(View.VISIBLE);
            mBankName.setText("开户银行  " + bank.getBankName());
            mBankNumber.setText("银行卡号  " + BankBo.getHideMiddleBankNo(bank));
            mRealName.setText("真实姓名  " + BankBo.getHideEndCardHolderName(bank));
        }
    }

    private void showPayPasswordDialog() {
        new ConfirmDialog.Builder(this)
                .message("您尚未设置支付密码")
                .negativeBtnName("关闭")
                .positiveBtnName("前往设置")
                .onPositiveClick((dialog, which) -> ResetPayPasswordActivity.start(getContext()))
                .show();
    }

    private void showRealNameAuthDialog() {
        // Built non-cancelable, and its positive button only starts the authentication screen, so
        // the dialog stays until the negative button finishes the screen or onStart dismisses it
        // after identification.
        mConfirmDialog = new ConfirmDialog.Builder(this)
                .message("您尚未实名认证，无法提现")
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .negativeBtnName("暂不提现")
                .onNegativeClick((dialog, which) -> finish())
                .positiveBtnName("前往认证")
                .dontDismiss(true)
                .onPositiveClick((dialog, which) -> RealNameAuthenticationActivity.start(getContext())).build();
        mConfirmDialog.show();
    }

    /**
     * The failure callbacks of the five loaders other than the card lookup route here. The result
     * code is ignored; only the loading view's failure state, with its reload, is shown.
     */
    final void onRequestFail(ResultCode result) {
        mLoadingView.onLoadingFail();
    }

    @Subscribe
    public void onReLoginEvent(TipsReLoginEvent tipsReLoginEvent) {
        finish();
    }
}
