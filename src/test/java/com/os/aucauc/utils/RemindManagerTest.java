/*
 * Checks RemindManager under Robolectric: addRemind schedules an alarm a set lead before an
 * auction starts or ends and skips one that is already due, cancelRemind removes it, the
 * accept-remind switch stops notifications, and tapping a reminder notification sends a
 * RemindCallback event to the JavaScript side.
 */
package com.os.aucauc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.os.aucauc.enums.RemindType;
import com.os.aucauc.pojo.Auction;
import com.os.aucauc.receiver.RemindManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemindManagerTest {

    /**
     * Builds an auction with both reminder leads set to 60 000 ms and fixed start and end
     * messages; only the pid, status and time left change between tests.
     */
    private static Auction auction(long pid, int status, long surplusTime) {
        Auction auction = new Auction();
        auction.setPid(pid);
        auction.setStatus(status);
        auction.setSurpluTime(surplusTime);
        auction.setMyremindbeginminutems(60_000);
        auction.setMyremindendminutems(60_000);
        auction.setStartDesc("您关注的拍品已经开拍");
        auction.setEndDesc("您关注的拍品即将结束");
        return auction;
    }

    /**
     * The shadow of the application's AlarmManager lets a test read the alarms that were
     * scheduled.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void addsTheAlarmBeforeTheStartAndCancelsIt() {
        Auction auction = auction(7, 0, 300_000);
        RemindManager.addRemind(RemindType.StartRemind, auction);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // 300 000 ms left minus the 60 000 ms lead gives an alarm 240 000 ms after now, on the
        // elapsed-realtime clock.
        assertEquals(SystemClock.elapsedRealtime() + 240_000, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // The saved intent must carry the reminder type and the auction pid for the receiver to
        // read.
        assertEquals(RemindType.StartRemind.type, intent.getIntExtra("remind_type", 0));
        assertEquals(7L, intent.getLongExtra("auction_pid", 0));

        // Cancelling by auction must leave no alarm scheduled.
        RemindManager.cancelRemind(auction);
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void addsNoAlarmWhenTheReminderTimeHasPassed() {
        // With 30 000 ms left and a 60 000 ms lead, the trigger time would be 30 000 ms in the
        // past, so no alarm may be set.
        RemindManager.addRemind(RemindType.FinishRemind, auction(8, 1, 30_000));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void aSwitchedOffReminderPostsNoNotification() {
        Context app = RuntimeEnvironment.getApplication();
        // Reminders are accepted until the switch is turned off.
        assertTrue(RemindManager.acceptRemind());
        RemindManager.setAcceptRemind(false);
        assertFalse(RemindManager.acceptRemind());

        // A start reminder arriving while the switch is off must post no notification.
        new RemindManager().onReceive(app, new Intent().putExtra("remind_type", 1).putExtra("start_desc", "开拍了"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void tappingTheReminderNotificationSendsTheRemindCallback() throws PendingIntent.CanceledException {
        Context app = RuntimeEnvironment.getApplication();
        new RemindManager().onReceive(app, new Intent().putExtra("remind_type", 1).putExtra("start_desc", "开拍了").putExtra("notify_str", "7"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sends the content intent of the notification posted under REMIND_ID, as a tap on it
        // would.
        shadowOf(notifications).getNotification(RemindManager.REMIND_ID).contentIntent.send();
        // Runs what the sent intent queued on the main looper before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The ReactContext stub writes each device event to the log under this tag, so the log
        // shows whether the callback went out.
        assertTrue(ShadowLog.getLogsForTag("RCTDeviceEventEmitter").get(0).msg.startsWith("RemindCallback "));
    }
}
