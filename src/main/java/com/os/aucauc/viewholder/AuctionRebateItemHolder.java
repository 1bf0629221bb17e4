/*
 * Renders one rebate record as plain text: the amount formatted by MoneyFormatter between a fixed
 * label and a unit, the order number as the flow number, and the creation date. Unlike the account
 * record row, it sets no click listener.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.pojo.AccountRecord;
import com.os.aucauc.utils.MoneyFormatter;

public class AuctionRebateItemHolder extends  BaseViewHolder<AccountRecord> {
    @Bind(R.id.holder_my_rebate_detail_amount)
    TextView mAmount;

    @Bind(R.id.holder_my_rebate_detail_flow_no)
    TextView mFlowNo;

    @Bind(R.id.holder_my_rebate_detail_create_time)
    TextView mCreateTime;


    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        ButterKnife.bind(this, root);
    }

    @Override
    public void refresh(View root, AccountRecord accountRecord, int position) {
        mAmount.setText("金额：" + MoneyFormatter.formatDecimalMoney(accountRecord.getAmount()) + "元");
        // The record's order number, not a separate flow field, fills the flow number line.
        mFlowNo.setText("流水号：" + accountRecord.getOrderNo());
        mCreateTime.setText(accountRecord.getCreatedDate());
    }
}
