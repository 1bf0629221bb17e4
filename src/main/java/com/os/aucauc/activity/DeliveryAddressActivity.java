/*
 * Sets the user's delivery address. onCreate loads the saved addresses through
 * AddressBo.loadMyAddress, and every row holder is given save, so tapping a row saves that address
 * again. The form path goes through saveNewAddress, which builds a UserDeliveryAddress from the
 * four fields and requires all four before calling save. save posts through AddressBo.saveAddress
 * and closes the screen on success; a failure only shows the reason.
 */
package com.os.aucauc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.os.aucauc.R;
import com.os.aucauc.bo.AddressBo;
import com.os.aucauc.dialog.PickAddressDialog;
import com.os.aucauc.pojo.UserDeliveryAddress;
import com.os.aucauc.utils.Toasts;
import com.os.aucauc.viewholder.AddressHolder;
import com.os.aucauc.viewholder.base.ViewHolderAdapter;

import java.util.Collections;

/**
 * 收货地址: a new address is entered (the region picked from the region list) and saved; a tap
 * on a saved address makes it the delivery address again. Either way the screen closes.
 */
public class DeliveryAddressActivity extends BaseActivity {

    /**
     * The same save callback is handed to every AddressHolder the adapter creates, so a row tap
     * and the form both end in save.
     */
    private final ViewHolderAdapter<UserDeliveryAddress> mAdapter = new ViewHolderAdapter<>(
            Collections.<UserDeliveryAddress>emptyList(), R.layout.holder_address, () -> new AddressHolder(this::save));
    private EditText mNameEt;
    private EditText mPhoneEt;
    private TextView mRegionTv;
    private EditText mAddressEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        mNameEt = (EditText) findViewById(R.id.delivery_address_name);
        mPhoneEt = (EditText) findViewById(R.id.delivery_address_phone);
        mRegionTv = (TextView) findViewById(R.id.delivery_address_region);
        mAddressEt = (EditText) findViewById(R.id.delivery_address_detail);
        ((ListView) findViewById(R.id.delivery_address_list)).setAdapter(mAdapter);
        // The dialog writes the picked region straight into mRegionTv, and that text is read back
        // as the region when saving.
        mRegionTv.setOnClickListener(v -> new PickAddressDialog(this, mRegionTv::setText).show());
        findViewById(R.id.delivery_address_save_btn).setOnClickListener(v -> saveNewAddress());
        AddressBo.loadMyAddress(list -> {
            mAdapter.clearAndAddAll(list);
            mAdapter.notifyDataSetChanged();
        }, code -> Toasts.show(getContext(), code.reason)).setTag(CANCEL_ON_FINISH);
    }

    private void saveNewAddress() {
        UserDeliveryAddress address = new UserDeliveryAddress();
        address.setName(mNameEt.getText().toString().trim());
        address.setPhone(mPhoneEt.getText().toString().trim());
        // Not trimmed, unlike the typed fields, because the region is filled in by the picker.
        address.setRegion(mRegionTv.getText().toString());
        address.setAddress(mAddressEt.getText().toString().trim());
        // One empty field after trimming blocks the save; for example, a phone entered as spaces
        // only fails here.
        if (TextUtils.isEmpty(address.getName()) || TextUtils.isEmpty(address.getPhone())
                || TextUtils.isEmpty(address.getRegion()) || TextUtils.isEmpty(address.getAddress())) {
            Toasts.show(getContext(), "请填写完整的收货信息");
            return;
        }
        save(address);
    }

    /**
     * Shared by the form and the list rows; the request is tagged so it is cancelled if the screen
     * is destroyed first.
     */
    private void save(UserDeliveryAddress address) {
        AddressBo.saveAddress(address,
                () -> {
                    Toasts.show(getContext(), "收货地址已保存");
                    finish();
                },
                code -> Toasts.show(getContext(), code.reason)).setTag(CANCEL_ON_FINISH);
    }
}
