/*
 * Holds a push's title, description and string extras, and converts them to a Bundle with title,
 * description and a nested "extra" Bundle, and back again.
 */
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Xiaomi push's MiPushMessage: a push's title, description and string extras, and
 * its Bundle form (the "message" extra of the intent that carries it).
 */
public class MiPushMessage {

    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_EXTRA = "extra";

    private String title;
    private String description;
    private Map<String, String> extra = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DESCRIPTION, description);
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        bundle.putBundle(KEY_EXTRA, extras);
        return bundle;
    }

    public static MiPushMessage fromBundle(Bundle bundle) {
        MiPushMessage message = new MiPushMessage();
        message.title = bundle.getString(KEY_TITLE);
        message.description = bundle.getString(KEY_DESCRIPTION);
        Bundle extras = bundle.getBundle(KEY_EXTRA);
        if (extras != null) {
            for (String key : extras.keySet()) {
                message.extra.put(key, extras.getString(key));
            }
        }
        return message;
    }
}
