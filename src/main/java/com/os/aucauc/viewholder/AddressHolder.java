/*
 * Shows one delivery address in a list row and reports taps to a callback given at construction.
 * refresh writes the labelled recipient, the phone, and the region plus street. It also makes the
 * row pass its address to that callback.
 */
package com.os.aucauc.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.pojo.UserDeliveryAddress;
import com.google.common.base.Preconditions;

import rx.functions.Action1;

public class AddressHolder extends BaseViewHolder<UserDeliveryAddress> {

    final private Action1<UserDeliveryAddress> onUserSelectAddress;

    @Bind(R.id.holder_address_item_name)
    TextView mName;

    @Bind(R.id.holder_address_phone_number)
    TextView mPhoneNumber;

    @Bind(R.id.holder_address_address)
    TextView mAddress;

    public AddressHolder(Action1<UserDeliveryAddress> onUserSelectAddress) {
        // Guava's checkNotNull throws NullPointerException here, so a holder cannot be built
        // without a selection callback.
        this.onUserSelectAddress = Preconditions.checkNotNull(onUserSelectAddress);
    }

    @Override
    public void onViewCreated(View root) {
        super.onViewCreated(root);
        ButterKnife.bind(this, root);
    }

    @Override
    public void refresh(View root, UserDeliveryAddress userDeliveryAddress, int position) {
        mName.setText("收件人：" + userDeliveryAddress.getName());
        mPhoneNumber.setText(userDeliveryAddress.getPhone());
        // Region and street are joined by one space after a fixed label; for example, region "A"
        // and address "B" give the label followed by "A B".
        mAddress.setText("收件地址：" + userDeliveryAddress.getRegion() + " " + userDeliveryAddress.getAddress());
        // The lambda captures this row's address, and setting it again on every refresh keeps a
        // reused row pointing at its current address.
        root.setOnClickListener(view -> onUserSelectAddress.call(userDeliveryAddress));
    }
}
