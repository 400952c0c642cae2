/*
 * Checks how GameActivity handles view links that carry a callUnity query value. At launch the
 * value replaces whatever was stored under call_unity_data, and nothing is sent to the game. A
 * link arriving as a new intent both stores the value and sends it, which shows up as a
 * "Unity"-tagged log line naming gala_base_scheme_call_unity. An empty value changes neither the
 * store nor the sent count.
 */
package com.rendario.sdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Issue 5: callUnity links on launch and on a new intent. */
@RunWith(RobolectricTestRunner.class)
public class CallUnityLinkTest {

    @Test
    public void launchStoresCallUnityAndNewIntentSendsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // Seeding "stale" first shows that launch overwrites an existing value rather than only
        // filling an empty key.
        SharedPreferenceManager.putString("call_unity_data", "stale", app);
        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, link("callUnity=abc")).setup();
        assertEquals("abc", SharedPreferenceManager.getString("call_unity_data", null, app));
        assertEquals(0, sentToGame().size());

        controller.newIntent(link("callUnity=xyz"));
        assertEquals("xyz", SharedPreferenceManager.getString("call_unity_data", null, app));
        // sentToGame rescans the whole log on each call, so the counts are running totals: one
        // after "xyz", and still one after the empty link.
        assertEquals(1, sentToGame().size());
        assertTrue(sentToGame().get(0).contains("xyz"));

        // an empty callUnity leaves the store alone and sends nothing
        controller.newIntent(link("callUnity="));
        assertEquals("xyz", SharedPreferenceManager.getString("call_unity_data", null, app));
        assertEquals(1, sentToGame().size());
    }

    /**
     * Only the query changes between calls; the scheme and host are fixed.
     */
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("fmgame://open?" + query));
    }

    /**
     * Collects every "Unity"-tagged message that mentions the call-unity key; the log is only
     * read, never cleared.
     */
    private static List<String> sentToGame() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.contains("gala_base_scheme_call_unity")) {
                sent.add(item.msg);
            }
        }
        return sent;
    }
}
