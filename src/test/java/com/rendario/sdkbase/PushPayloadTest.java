/*
 * Checks that, with push enabled, each intent carrying a gala_push_payload extra leads to a
 * pushCallback event posted to the local server's /ta path, both at launch and on a new intent. An
 * intent without the extra posts nothing. PushGameActivity differs from GameActivity only by
 * returning true from enablePush.
 */
package com.rendario.sdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Issue 15: a push payload is reported as a pushCallback TA event when push is enabled. */
@RunWith(RobolectricTestRunner.class)
public class PushPayloadTest {

    public static class PushGameActivity extends GameActivity {
        @Override
        protected GameActivityLifecycleObserver getGameActivityLifecycleObserver() {
            return new CommonGameLifecycleObserver() {
                @Override
                protected boolean enablePush() {
                    return true;
                }
            };
        }
    }

    @Test
    public void payloadIntentsPostPushCallbackEvents() throws Exception {
        // Started inside the test and stopped in finally, so the port is freed even when an
        // assertion fails.
        StandInServer server = StandInServer.start(18080);
        try {
            ActivityController<PushGameActivity> controller =
                    Robolectric.buildActivity(PushGameActivity.class, payload("p1")).setup();
            // get(0) throws if no event arrived before the wait gave up.
            assertTrue(waitForPushCallbacks(server, 1).get(0).contains("p1"));

            // an intent without a payload reports nothing; the next payload is reported
            controller.newIntent(new Intent());
            controller.newIntent(payload("p2"));
            List<String> events = waitForPushCallbacks(server, 2);
            assertEquals(2, events.size());
            assertTrue(events.get(1).contains("p2"));
        } finally {
            server.stop();
        }
    }

    private static Intent payload(String pushId) {
        // The pushId sits under opsReceiptProperties, and the assertions look for it in the event
        // body.
        return new Intent().putExtra("gala_push_payload", "{\"opsReceiptProperties\":{\"pushId\":\"" + pushId + "\"}}");
    }

    /**
     * Polls up to 100 times at 50 ms (about 5 s), rebuilding the list from all /ta requests each
     * round so it holds totals; on timeout it returns what it found, which may be fewer than
     * count.
     */
    private static List<String> waitForPushCallbacks(StandInServer server, int count) throws InterruptedException {
        List<String> events = new ArrayList<>();
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(50);
            events.clear();
            for (String body : server.requests("/ta")) {
                if (body.contains("pushCallback")) {
                    events.add(body);
                }
            }
        }
        return events;
    }
}
