/*
 * Collects identifiers of the device and the installed app, all read through the application
 * context from MainApplication: a MAC address read with a shell command, the telephony device ID,
 * a UUID derived from ANDROID_ID, the first install time and the package name. Only getDeviceId
 * keeps state. It caches its UUID in the static uuid field and in shared preferences, so later
 * calls, even after a restart, return the same value without deriving it again.
 */
package com.os.aucauc.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.os.aucauc.application.MainApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 类描述:
 * 获取设备信息，主要包括：MAC地址，IMEI串号，设备ID，首次安装时间，包名。
 */
public class GetDeviceInfo {

    /**
     * Preference key under which the derived UUID is saved, so it outlives the process.
     */
    private static final String DEVICE_ID = "device_id";
    /**
     * In-memory cache of the device UUID; empty means it has not been loaded or derived yet in
     * this process.
     */
    private static String uuid = "";

    public static String getMacAddress() {
        String str = "";
        String macSerial = "";
        try {
            // Runs cat in a child process and joins every trimmed output line, so a one-line file
            // yields the address itself; on IOException whatever was collected so far, possibly
            // empty, is returned.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            while (null != str) {
                str = input.readLine();
                if (str != null) {
                    macSerial = macSerial + str.trim();// 去空格
                }
            }
            input.close();
            return macSerial;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    public static String getIMEIInfo() {
        TelephonyManager tm = (TelephonyManager) MainApplication.getApplication().getSystemService(
                Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getDeviceId() {
        // Lookup order is memory cache, then saved preference, then a fresh UUID from ANDROID_ID;
        // the name-based UUID means the same ANDROID_ID always maps to the same value.
        if (TextUtils.isEmpty(uuid)) {
            String tmpUuid = SharedPreferencesUtils.getPreference(MainApplication.getApplication(), DEVICE_ID, "");
            if (!TextUtils.isEmpty(tmpUuid)) {
                uuid = tmpUuid;
                return uuid;
            }
            String androidId = Settings.Secure.getString(
                    MainApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // nameUUIDFromBytes builds an MD5-based (version 3) UUID; UTF-8 support is
                // guaranteed by Java, so the encoding exception is treated as impossible.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                SharedPreferencesUtils.savePreference(MainApplication.getApplication(), DEVICE_ID, uuid);
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }

        }
        return uuid;
    }

    public static long getInstalTime() {
        // Stays 0 if the package lookup throws NameNotFoundException.
        long firstInstallTime = 0;
        try {
            firstInstallTime = MainApplication.getApplication().getPackageManager().getPackageInfo(MainApplication.getApplication().getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstInstallTime;
    }

    public static String getPackName() {
        return MainApplication.getApplication().getPackageName().trim();
    }

}
