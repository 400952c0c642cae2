/*
 * Checks that the update-notification function schedules an alarm only for an entry that still
 * lies ahead today, and that firing that alarm posts a notification. The function takes a JSON
 * array of entries, each with a "yyyy-MM-dd HH:mm:ss" time, a title and a content. The activity is
 * placed in GalaContext first, and the test then reads the shadow alarm and notification managers
 * of that same activity.
 */
package com.rendario.galabasesdk.utils.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Issue 10: gala_base_update_notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    @Test
    public void schedulesOnlyTodaysNextEntryAndPostsIt() {
        // setup() creates, starts and resumes the activity, so its system services exist before
        // anything is asserted on them.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The update goes through the SDK manager with no activity argument, so the activity must
        // be set in this static field before any update call.
        GalaContext.mainActivityContext = game;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = day.format(new Date());
        // Adds 24 * 3600 * 1000 = 86,400,000 ms to now; the trailing L makes the last
        // multiplication long.
        String tomorrow = day.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));

        // An entry dated tomorrow, even at 23:59:59, must leave the alarm list empty.
        update("[{\"time\":\"" + tomorrow + " 23:59:59\",\"title\":\"Tomorrow\",\"content\":\"x\"}]");
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Today at 00:00:00 has already passed whenever the test runs, and 23:59:59 is still
        // ahead, so only the later entry may get an alarm.
        update("[{\"time\":\"" + today + " 00:00:00\",\"title\":\"Earlier\",\"content\":\"x\"},"
                + "{\"time\":\"" + today + " 23:59:59\",\"title\":\"Match day\",\"content\":\"Kick-off soon\"}]");
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Firing delivers the alarm's pending intent, and idling the main looper runs any work it
        // posted before the notification manager is read.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one alarm was ever scheduled, so the first posted notification must be the "Match
        // day" entry.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Match day", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kick-off soon", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Sends the raw JSON text under the update-notification key and ignores the returned string.
     */
    private void update(String data) {
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callFunction(GalaSdkFunctionKeys.FUNCTION_UPATENOTIFICATION, data);
    }
}
