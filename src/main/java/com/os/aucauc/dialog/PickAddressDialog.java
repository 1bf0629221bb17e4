/*
 * Shows a dialog pinned to the bottom of the screen with three linked wheels for province, city
 * and region, filled from the address list loaded at construction. On confirm it passes the chosen
 * names to the caller's receiver as one string. onCreate binds the views, installs the change
 * listeners and fills the wheels with the first province and that province's first city. After
 * that, turning the province wheel refills city and region, and turning the city wheel refills
 * region, each time resetting the lower wheels to index 0. Each wheel's value is used directly as
 * an index into the nested address list.
 */
package com.os.aucauc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.aucauc.R;
import com.os.aucauc.bo.AddressBo;
import com.os.aucauc.pojo.SimpleAddress;
import com.google.common.collect.FluentIterable;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class PickAddressDialog extends Dialog {
    public static final String TAG = PickAddressDialog.class.getName();

    @Bind(R.id.dialog_address_cancel) TextView mCancel;
    @Bind(R.id.dialog_address_confirm) TextView mConfirm;

    @Bind(R.id.dialog_address_province_picker) NumberPicker mProvincePicker;
    @Bind(R.id.dialog_address_city_picker) NumberPicker mCityPicker;
    @Bind(R.id.dialog_address_region_picker) NumberPicker mRegionPicker;

    /**
     * Called once per confirm with the joined selection; cancel never calls it.
     */
    private final Action1<String> mResultReceiver;
    private List<SimpleAddress> mAddressList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_address_selector);

        // Stretches the window across the full width and anchors it to the bottom edge, with no
        // side margin.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0.0f;
        params.horizontalWeight = 0.0f;
        getWindow().setAttributes(params);

        ButterKnife.bind(this);
        // Listeners are set before the first fill, so later wheel turns always see the list loaded
        // in the constructor.
        setPickerValueChangeListener();

        mCancel.setOnClickListener(v -> {
            dismiss();
        });
        mConfirm.setOnClickListener(v -> {
            mResultReceiver.call(getResult());
            dismiss();
        });

        // The first fill uses index 0 for province and city, which matches the wheels' starting
        // value after setup.
        String[] provinces = getProvinces(mAddressList);
        setupProvincePicker(provinces);
        String[] cities = getCities(mAddressList, 0);
        setupCityPicker(cities);
        String[] regions = getRegions(mAddressList, 0, 0);
        setupRegionPicker(regions);
    }

    public PickAddressDialog(Context context, @NonNull Action1<String> resultReceiver) {
        super(context, R.style.PickAddressDialog);
        mResultReceiver = resultReceiver;

        mAddressList = AddressBo.getAddressList();
    }

    /**
     * Maps each wheel's current index back to its displayed name; with province P, city C and
     * region R the result is "P  C  R", joined by two spaces.
     */
    private String getResult() {
        String province = mProvincePicker.getDisplayedValues()[mProvincePicker.getValue()];
        String city = mCityPicker.getDisplayedValues()[mCityPicker.getValue()];
        String region = mRegionPicker.getDisplayedValues()[mRegionPicker.getValue()];
        return TextUtils.join("  ", Arrays.asList(province, city, region));
    }

    private void setPickerValueChangeListener() {
        mProvincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            String[] cities = getCities(mAddressList, newVal);
            setupCityPicker(cities);
            // Lower wheels go back to index 0 so their value stays inside the newly shortened or
            // lengthened list.
            mCityPicker.setValue(0);

            String[] regions = getRegions(mAddressList, newVal, 0);
            setupRegionPicker(regions);
            mRegionPicker.setValue(0);
        });
        mCityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The city list in view belongs to the province wheel's current value, so that value
            // is needed to find the regions.
            String[] regions = getRegions(mAddressList, mProvincePicker.getValue(), newVal);
            setupRegionPicker(regions);
            mRegionPicker.setValue(0);
        });
    }

    private static String[] getProvinces(List<SimpleAddress> simpleAddressList) {
        List<String> provinceList = FluentIterable.from(simpleAddressList)
                .transform(address -> address.provinceName())
                .toList();
        return provinceList.toArray(new String[provinceList.size()]);
    }

    /**
     * The index must lie within the list; it always comes from the province wheel, whose range
     * equals the list size.
     */
    private static String[] getCities(List<SimpleAddress> simpleAddressList, int provinceIndex) {
        List<String> cityList = FluentIterable.from(simpleAddressList.get(provinceIndex).cities())
                .transform(city -> city.cityName())
                .toList();
        return cityList.toArray(new String[cityList.size()]);
    }

    /**
     * Both indexes come from the wheels, so they match the lists those wheels were last filled
     * from.
     */
    private static String[] getRegions(List<SimpleAddress> simpleAddressList,
                                       int provinceIndex, int cityIndex) {
        List<SimpleAddress.Area> regions = simpleAddressList.get(provinceIndex)
                .cities().get(cityIndex).areas();
        List<String> regionList = FluentIterable.from(regions)
                .transform(area -> area.areaName())
                .toList();
        return regionList.toArray(new String[regionList.size()]);
    }

    /**
     * The order of the two calls depends on whether the list grows or shrinks, so that between the
     * calls the wheel's range never goes past the end of its names array. With an old max of 4
     * (five names), three new names fail the check, so max drops to 2 before the shorter array is
     * set. Seven new names pass it, so the longer array is set before max rises to 6.
     */
    private void setupRegionPicker(String[] regions) {
        if (mRegionPicker.getMaxValue() < regions.length) {
            mRegionPicker.setDisplayedValues(regions);
            mRegionPicker.setMaxValue(regions.length - 1);
        } else {
            mRegionPicker.setMaxValue(regions.length - 1);
            mRegionPicker.setDisplayedValues(regions);
        }
        mRegionPicker.setMinValue(0);
        mRegionPicker.setWrapSelectorWheel(true);
    }

    /**
     * Same grow or shrink ordering as setupRegionPicker, applied to the province wheel.
     */
    private void setupProvincePicker(String[] provinces) {
        if (mProvincePicker.getMaxValue() < provinces.length) {
            mProvincePicker.setDisplayedValues(provinces);
            mProvincePicker.setMaxValue(provinces.length - 1);
        } else {
            mProvincePicker.setMaxValue(provinces.length - 1);
            mProvincePicker.setDisplayedValues(provinces);
        }
        mProvincePicker.setMinValue(0);
        mProvincePicker.setWrapSelectorWheel(true);
    }

    /**
     * Same grow or shrink ordering as setupRegionPicker, applied to the city wheel.
     */
    private void setupCityPicker(String[] cities) {
        if (mCityPicker.getMaxValue() < cities.length) {
            mCityPicker.setDisplayedValues(cities);
            mCityPicker.setMaxValue(cities.length - 1);
        } else {
            mCityPicker.setMaxValue(cities.length - 1);
            mCityPicker.setDisplayedValues(cities);
        }
        mCityPicker.setMinValue(0);
        mCityPicker.setWrapSelectorWheel(true);
    }
}
