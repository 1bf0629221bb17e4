/*
 * Shows one withdrawal record: the amount with a fixed label and unit, the bank name and number,
 * the state's description, and the formatted creation time. A failure message is visible only for
 * failed withdrawals. Views are bound in onViewCreated, which must run before refresh.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.enums.WithdrawState;
import com.os.aucauc.pojo.AccountWithdrawRecord;
import com.os.aucauc.utils.BDDateFormat;
import com.os.aucauc.utils.MoneyFormatter;

public class WithdrawItemHolder extends BaseViewHolder<AccountWithdrawRecord> {

    @Bind(R.id.holder_withdraw_amount)
    TextView mAmount;

    @Bind(R.id.holder_withdraw_deal_status)
    TextView mDealStatus;

    @Bind(R.id.holder_withdraw_bank)
    TextView mBank;

    @Bind(R.id.holder_withdraw_create_time)
    TextView mCreateTime;

    @Bind(R.id.holder_withdraw_bank_error)
    TextView mBankError;


    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        ButterKnife.bind(this, root);
    }

    @Override
    public void refresh(View root, AccountWithdrawRecord record, int position) {
        // The amount passes through MoneyFormatter before the fixed prefix and unit suffix are
        // added.
        mAmount.setText("提现金额：" + MoneyFormatter.formatMoney(record.getAmount()) + "元");

        // Two spaces separate name and number. A null part appears as the text null, because of
        // string concatenation.
        String bankInfo = record.getBankName() + "  " + record.getBankNumber();
        mBank.setText(bankInfo);
        // The state is derived from the whole record, and the same value drives both the status
        // text and the error line below.
        WithdrawState state = WithdrawState.from(record);
        mDealStatus.setText(state.getDescription());
        mCreateTime.setText(BDDateFormat.formatTime(record.getCreatedDate()));

        // Visibility is set in both branches, so the error line depends only on the current
        // record.
        if (state == WithdrawState.Fail) {
            mBankError.setVisibility(View.VISIBLE);
            mBankError.setText(record.getFailInfo());
        } else {
            mBankError.setVisibility(View.GONE);
        }
    }
}
