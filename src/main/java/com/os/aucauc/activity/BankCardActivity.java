/*
 * Binds a bank card for the logged-in user and hands it back to the caller. onCreate fills the
 * bank spinner with BankListBo's list sorted by PINYIN_COMPARATOR and prefills the holder name
 * from the stored user's real name. The confirm button runs bindBank, which checks the card number
 * and then the holder name, and calls BankBo.bindBank with the selected bank. On success the bound
 * UserBank is set as the RESULT_OK extra under its class name and the screen closes; on failure
 * the code's reason is shown.
 */
package com.os.aucauc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.os.aucauc.R;
import com.os.aucauc.bo.BankBo;
import com.os.aucauc.bo.BankListBo;
import com.os.aucauc.bo.UserInfoBo;
import com.os.aucauc.pojo.UserBank;
import com.os.aucauc.pojo.UserInfo;
import com.os.aucauc.utils.Toasts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds the withdrawal card: bank (names in pinyin order), card number and holder name. The bound
 * card goes back as RESULT_OK with the UserBank extra.
 */
public class BankCardActivity extends BaseActivity {

    private Spinner mBank;
    private EditText mBankNumber;
    private EditText mHolderName;

    /**
     * Started for a result, so the caller receives the bound card in onActivityResult under the
     * same requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, BankCardActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        mBank = (Spinner) findViewById(R.id.at_bank_card_bank);
        mBankNumber = (EditText) findViewById(R.id.at_bank_card_number);
        mHolderName = (EditText) findViewById(R.id.at_bank_card_holder);
        // The sort works on a copy, so the list BankListBo returns keeps its own order.
        List<String> banks = new ArrayList<>(BankListBo.getBankList());
        Collections.sort(banks, BankListBo.PINYIN_COMPARATOR);
        mBank.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, banks));
        UserInfo userInfo = UserInfoBo.getUserInfo();
        // With no stored user the holder field stays empty for the user to type.
        if (userInfo != null) {
            mHolderName.setText(userInfo.getRealname());
        }
        findViewById(R.id.at_bank_card_confirm).setOnClickListener(v -> bindBank());
    }

    private void bindBank() {
        String bankNumber = mBankNumber.getText().toString().trim();
        String holderName = mHolderName.getText().toString().trim();
        // Only emptiness after trimming is checked, so a card number made only of spaces counts as
        // empty.
        if (bankNumber.isEmpty()) {
            Toasts.show(getContext(), "请输入银行卡号");
            mBankNumber.requestFocus();
            return;
        }
        if (holderName.isEmpty()) {
            Toasts.show(getContext(), "请输入持卡人姓名");
            mHolderName.requestFocus();
            return;
        }
        // The spinner's selected item is the bank name string taken from the sorted list.
        BankBo.bindBank((String) mBank.getSelectedItem(), bankNumber, holderName, bank -> {
            Toasts.show(getContext(), "绑定成功");
            setResult(RESULT_OK, new Intent().putExtra(UserBank.class.getName(), bank));
            finish();
        }, code -> Toasts.show(getContext(), code.reason)).setTag(CANCEL_ON_FINISH);
    }
}
