/*
 * Shows one account record on its own screen. start() puts the record into the intent as a
 * parcelable keyed by the AccountRecord class name, and onCreate reads it back under that same
 * key. onCreate then fills six text views: the signed amount, the use type and the flow number
 * come from an AccountRecordPresenter built over the record, while the time, the available balance
 * and the note are read straight from the record.
 */
package com.os.aucauc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.modalpresenter.AccountRecordPresenter;
import com.os.aucauc.pojo.AccountRecord;
import com.os.aucauc.utils.MoneyFormatter;

/**
 * One account record in full.
 */
public class AccountRecordDetailActivity extends BaseActivity {

    public static void start(Context context, AccountRecord accountRecord) {
        // The extra key is the class name, and onCreate must read with exactly this key to get the
        // record back.
        Intent starter = new Intent(context, AccountRecordDetailActivity.class)
                .putExtra(AccountRecord.class.getName(), accountRecord);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record_detail);
        AccountRecord record = getIntent().getParcelableExtra(AccountRecord.class.getName());
        // The presenter supplies the signed amount, the use type text and the flow number; the
        // balance below is formatted here with MoneyFormatter instead.
        AccountRecordPresenter presenter = new AccountRecordPresenter(record);
        ((TextView) findViewById(R.id.at_record_detail_amount)).setText(presenter.getSignedAmountDescription() + "元");
        ((TextView) findViewById(R.id.at_record_detail_type)).setText("类型：" + presenter.getUseTypeDescription());
        ((TextView) findViewById(R.id.at_record_detail_flow_no)).setText(presenter.getFlowNumber());
        ((TextView) findViewById(R.id.at_record_detail_create_time)).setText("时间：" + record.getCreatedDate());
        ((TextView) findViewById(R.id.at_record_detail_balance)).setText("可用余额：" + MoneyFormatter.formatDecimalMoney(record.getAvailableBalance()) + "元");
        ((TextView) findViewById(R.id.at_record_detail_note)).setText("备注：" + record.getNote());
    }
}
