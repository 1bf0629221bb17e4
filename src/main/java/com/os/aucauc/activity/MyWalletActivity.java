/*
 * Shows the wallet screen as a list of account records under a header row. The header holds the
 * balance and the recharge and withdraw buttons. The parent list screen loads the records using
 * the request method and parse class given here. The balance is fetched apart from the list
 * through MyAccountBo and written into the header's text view. The header must exist before
 * onResume, since the balance callback writes into it.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.bo.MyAccountBo;
import com.os.aucauc.pojo.AccountRecord;
import com.os.aucauc.utils.MoneyFormatter;
import com.os.aucauc.utils.StatEvents;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.AccountRecordItemHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;

import java.util.Collections;

/**
 * My wallet: the balance, the ways on to recharge and withdraw, and the account records; a record
 * opens its detail.
 */
public class MyWalletActivity extends CommonListViewActivity<AccountRecord> {

    private TextView mBalance;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyWalletActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View header = View.inflate(this, R.layout.header_my_wallet, null);
        mBalance = (TextView) header.findViewById(R.id.my_wallet_balance);
        header.findViewById(R.id.my_wallet_recharge).setOnClickListener(v -> RechargeActivity.start(getContext()));
        header.findViewById(R.id.my_wallet_withdraw).setOnClickListener(v -> {
            StatEvents.onMyWalletToWithdraw(getContext());
            WithdrawActivity.startWithAccount(getContext());
        });
        // A ListView header counts as position 0, so the record rows start at position 1.
        listView.addHeaderView(header);
    }

    /**
     * The records are reloaded on each return, and the balance on each resume, as a recharge or
     * withdrawal may have changed them.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after the screen was stopped, never on first creation, so this
        // reload covers returns from recharge or withdraw.
        loadList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text is the label, then the formatted available balance, then the yuan unit. On
        // failure only a toast shows and the previous text stays.
        MyAccountBo.getMyAccount(account -> mBalance.setText("可用余额 " + MoneyFormatter.formatDecimalMoney(account.getAvailablebalance()) + "元"),
                code -> Toasts.show(getContext(), code.reason)).setTag(CANCEL_ON_FINISH);
    }

    @Override
    protected void setTitle() {
        titleView.setTitle("我的钱包");
    }

    @Override
    protected void setEmptyTv() {
        emptyView.setText("您暂时还没有收支记录");
    }

    @Override
    protected ViewHolderAdapter<AccountRecord> createAdapter() {
        // The adapter starts empty; the records arrive once the "myaccountrecords" request is
        // parsed as AccountRecord.
        return new ViewHolderAdapter<>(Collections.emptyList(), R.layout.holder_income_and_expense_detail, AccountRecordItemHolder::new);
    }

    @Override
    protected Class<AccountRecord> getJsonParseClass() {
        return AccountRecord.class;
    }

    @Override
    protected String getRequestMethod() {
        return "myaccountrecords";
    }
}
