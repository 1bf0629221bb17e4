/*
 * Supplies a stable device identifier. It returns the value cached in memory, else one saved in
 * shared preferences, else a name-based UUID built from the Android ID. A new value is saved, so
 * later calls and later launches return the same string.
 */
package com.os.aucauc.utils;

import android.provider.Settings;
import android.text.TextUtils;

import com.os.aucauc.application.BDApplication;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceId {

    private static final String DEVICE_ID = "device_id";
    private static String uuid = "";

    public static String getDeviceId(){
        if (!TextUtils.isEmpty(uuid))
            return uuid;

        String did = SharedPreferencesUtils.getPreference(DEVICE_ID, "");
        if (!TextUtils.isEmpty(did)) {
            uuid = did;
            return uuid;
        }

        final String androidId = Settings.Secure.getString(BDApplication.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        try {
            // nameUUIDFromBytes is deterministic, so the same Android ID always maps to the same
            // UUID.
            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
            SharedPreferencesUtils.savePreference(DEVICE_ID, DeviceId.uuid);
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding is treated as impossible and turned into an AssertionError.
            throw new AssertionError(e);
        }

        return uuid;
    }
}
