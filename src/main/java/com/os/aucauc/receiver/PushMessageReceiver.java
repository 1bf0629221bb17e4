/*
 * Shows each incoming push message as a custom toast built from its title and description. The
 * message is rebuilt from the "message" bundle extra. When the toast's listener fires, the
 * message's extra map goes to Push.onGetPushMessage, and any exception it throws is printed, not
 * rethrown.
 */
package com.os.aucauc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.os.aucauc.push.Push;
import com.os.aucauc.widget.CustomToast;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Reassigned on every broadcast, so it only refers to the latest toast.
     */
    private CustomToast mCustomToast;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("message");
        // Final so that the anonymous listener below can capture it.
        final MiPushMessage message = MiPushMessage.fromBundle(bundle);
        mCustomToast = new CustomToast(context);
        mCustomToast.showCustomToast(message.getTitle(), message.getDescription());
        mCustomToast.setCustomToastListener(new CustomToast.CustomToastListener() {
            @Override
            public void setPush() {
                try {
                    Push.onGetPushMessage(message.getExtra());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
