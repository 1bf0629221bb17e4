/*
 * Fills one row of an account record list. onViewCreated runs the base font setup and then binds
 * the four text views. refresh formats the given record through an AccountRecordPresenter and
 * writes the amount, use type, flow number and creation date. It also makes the whole row open the
 * detail screen for that record.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.activity.AccountRecordDetailActivity;
import com.os.aucauc.modalpresenter.AccountRecordPresenter;
import com.os.aucauc.pojo.AccountRecord;

public class AccountRecordItemHolder extends BaseViewHolder<AccountRecord> {

    @Bind(R.id.holder_income_and_expense_detail_amount)
    TextView mAmount;

    @Bind(R.id.holder_income_and_expense_flow_type)
    TextView mFlowType;

    @Bind(R.id.holder_income_and_expense_detail_flow_no)
    TextView mFlowNo;

    @Bind(R.id.holder_income_and_expense_detail_create_time)
    TextView mCreateTime;

    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        // Binding has to finish here, before any refresh call, because refresh writes straight
        // into these fields.
        ButterKnife.bind(this, root);
    }

    @Override
    public void refresh(View root, AccountRecord accountRecord, int position) {
        // A new presenter on each refresh keeps the formatting tied to the record now at this
        // position.
        final AccountRecordPresenter accountRecordPresenter = new AccountRecordPresenter(accountRecord);
        mAmount.setText(accountRecordPresenter.getSignedAmountDescription());
        mFlowType.setText(accountRecordPresenter.getUseTypeDescription());
        mFlowNo.setText(accountRecordPresenter.getFlowNumber());
        mCreateTime.setText(accountRecord.getCreatedDate());
        // The listener is replaced on every refresh, so a reused row opens the record it now shows
        // rather than an earlier one.
        root.setOnClickListener(v -> AccountRecordDetailActivity.start(v.getContext(), accountRecord));
    }
}
