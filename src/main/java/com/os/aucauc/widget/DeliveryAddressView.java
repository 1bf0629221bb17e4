/*
 * Shows a delivery address panel that toggles between an empty placeholder and a block with
 * recipient name, phone and address. Constructors inflate the layout and bind the child views.
 * Callers attach a listener to each block and pass addresses to setAddress, which shows one block
 * and makes only that block clickable. disableChangeAddress locks the panel: later setAddress
 * calls are ignored, neither block reacts to taps, and the address block stays visible with its
 * arrow hidden.
 */
package com.os.aucauc.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.pojo.UserDeliveryAddress;

/**
 * 投递地址组合控件。可选择投递地址，展示投递地址信息。
 */
public class DeliveryAddressView extends LinearLayout {
    @Bind(R.id.view_address_name) TextView mName;
    @Bind(R.id.view_address_phone_number) TextView mPhoneNumber;
    @Bind(R.id.view_address_address) TextView mAddress;
    @Bind(R.id.view_address_info_container) RelativeLayout mAddressInfoContainer;
    @Bind(R.id.view_address_empty) RelativeLayout mEmpty;
    @Bind(R.id.view_address_arrow) ImageView mAddressArrow;

    /**
     * Starts true. Once disableChangeAddress sets it false, setAddress ignores every later call,
     * and no shown code sets it back.
     */
    private volatile boolean enableAddressChange = true;

    public DeliveryAddressView(Context context) {
        super(context);
        initViews(context);
    }

    public DeliveryAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DeliveryAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = inflate(context, R.layout.view_shipping_address, this);
        // isInEditMode is true in the layout editor preview. There the views are not bound, so the
        // fields stay null and setAddress or disableChangeAddress would throw if called.
        if (!isInEditMode()) {
            ButterKnife.bind(this, view);
        }
    }

    public void setAddress(@Nullable UserDeliveryAddress deliveryAddress){
        // A null address shows the placeholder and makes only it clickable, so the add-new
        // listener can fire. A non-null address swaps to the address block, so the change listener
        // fires instead.
        if (enableAddressChange){
            if (null == deliveryAddress){
                mEmpty.setVisibility(VISIBLE);
                mEmpty.setClickable(true);
                mAddressInfoContainer.setVisibility(GONE);
                mAddressInfoContainer.setClickable(false);
            }else {
                mEmpty.setVisibility(GONE);
                mEmpty.setClickable(false);
                mAddressInfoContainer.setVisibility(VISIBLE);
                mAddressInfoContainer.setClickable(true);
                showAddressInfo(deliveryAddress);
                mAddressArrow.setVisibility(VISIBLE);
            }
        }
    }

    public void disableChangeAddress(){
        enableAddressChange = false;
        // Both blocks become unclickable, so neither listener fires after this. The arrow is made
        // INVISIBLE rather than GONE, which keeps its space in the layout.
        mEmpty.setClickable(false);
        mAddressInfoContainer.setClickable(false);
        mEmpty.setVisibility(GONE);
        mEmpty.setVisibility(GONE);
        mAddressInfoContainer.setVisibility(VISIBLE);
        mAddressArrow.setVisibility(INVISIBLE);
    }

    public void setAddNewAddressListener(@NonNull OnClickListener listener){
        mEmpty.setOnClickListener(listener);
    }

    public void setChangeAddressListener(@NonNull OnClickListener listener){
        mAddressInfoContainer.setOnClickListener(listener);
    }

    private void showAddressInfo(@NonNull UserDeliveryAddress address){
        mName.setText("收件人：" + address.getName());
        mPhoneNumber.setText(address.getPhone());
        // The region and street address are joined by two spaces after the label.
        mAddress.setText("收件地址：" + address.getRegion() + "  " + address.getAddress());
    }
}
