/*
 * Fetches a popup definition from the server and shows it at most once while these static fields
 * live, coordinating with an intro screen. checkPopup requests "getPopup" and parses the returned
 * JSON string. It builds a dialog only when the server's currentFlags value differs from the one
 * stored in preferences and imgUrl, type and flags are all non-empty. The dialog and the isShowed
 * flag are static and shared with showFromIntro. If the intro was already clicked, showDialog
 * shows the dialog at once; otherwise showFromIntro can show it later.
 */
package com.os.aucauc.bo;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.os.aucauc.dialog.PopupDialog;
import com.os.aucauc.utils.RequestManager;
import com.os.aucauc.utils.RequestParams;
import com.os.soft.rad.beans.OSResponse;
import com.os.soft.rad.utils.SharedPreferencesUtils;

import org.json.JSONObject;

public class PopupBo {

    private static PopupDialog dialog;
    public static final String CURRENT_FLAGS = "currentFlags";
    private static final String HOME_INTRO_ISCLICK = "home_intro_isClick";
    private static boolean isShowed;

    public static void checkPopup(final Context context) {
        RequestManager.newRequest("getPopup", String.class, new RequestParams(), new Response.Listener<OSResponse>() {
            @SuppressWarnings("deprecation")
            @Override
            public void onResponse(OSResponse response) {
                // A null or empty result means there is no popup to show.
                if (response.getObj() == null || response.getObj().equals(""))
                    return;
                JSONObject json;
                try {
                    String objStr = ((String) response.getObj()).trim();

                    json = new JSONObject(objStr);
                    String imgUrl = json.optString("imgUrl");
                    String type = json.optString("type");
                    String path = json.optString("path");
                    String currentFlags = json.optString(CURRENT_FLAGS);

                    String storedFlags = SharedPreferencesUtils.getPreference(CURRENT_FLAGS, "");
                    // A matching stored flag means this popup was already handled, so nothing is
                    // built.
                    if (!storedFlags.equals(currentFlags)) {// 不相等
                        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(currentFlags) && !TextUtils.isEmpty(type)) {
                            showDialog(context, imgUrl, type, path, currentFlags);
                        }
                    }
                } catch (Exception ex) {

                }
            }

        });
    }

    @SuppressWarnings("deprecation")
    private static void showDialog(Context context, String imgUrl, String type, String path, String flag) {
        // A non-numeric type throws NumberFormatException here, which the caller's catch swallows,
        // so no dialog is built.
        int mType = Integer.valueOf(type);
        // Each call replaces the shared dialog, so showFromIntro shows the most recently built
        // one.
        dialog = new PopupDialog(context, imgUrl, mType, path, flag);
        dialog.setCanceledOnTouchOutside(false);

        if (SharedPreferencesUtils.getPreference(HOME_INTRO_ISCLICK, false) && !isShowed) {
            // 在简介页面点击过并且没有显示过dialog
            dialog.show();
            isShowed = true;
        }
    }

    /**
     * Shows the dialog built earlier by checkPopup; it does nothing if no dialog exists yet or one
     * was already shown.
     */
    public static void showFromIntro() {
        // 已经显示过则不再显示
        if (!isShowed) {
            if (dialog != null) {
                dialog.show();
                isShowed = true;
            }

        }
    }

}
