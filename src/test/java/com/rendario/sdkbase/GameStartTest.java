/*
 * Checks GameActivity start-up when no CG is configured: two image splashes, then a loading
 * overlay counting through its progress text, then the game view made visible and
 * show_cg_completed sent. A local server on port 18080 runs around each test. The static helpers
 * are also used by CgAndVideoSplashTest.
 */
package com.rendario.sdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;
import com.rendario.newsoccer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Issue 3: GameActivity start-up without CG (splash, copyright, loading progress, game view). */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    /**
     * Started before each test and stopped after it, so every test gets its own server on the same
     * port.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(18080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper in 20 ms steps (letting the async inflater's thread post) until done; returns the ms it took. */
    static long runUntil(BooleanSupplier done, long maxMs) throws InterruptedException {
        // Under Robolectric's paused looper, SystemClock advances as idleMainLooper runs, so the
        // elapsed value is looper time. The 1 ms sleep lets background threads post their work.
        long start = SystemClock.uptimeMillis();
        while (!done.getAsBoolean()) {
            // Checked before each 20 ms step, so a slow condition fails once maxMs is reached; the
            // value returned can run up to one step past maxMs.
            assertTrue("timed out", SystemClock.uptimeMillis() - start < maxMs);
            Thread.sleep(1);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return SystemClock.uptimeMillis() - start;
    }

    /**
     * Matches the exact "key":"<key>" fragment in any "Unity"-tagged message, and is true once
     * that key has ever been sent.
     */
    static boolean gameReceived(String key) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.contains("\"key\":\"" + key + "\"")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks unity_ready with an empty message and returns "true" or "false".
     */
    static String unityReady() {
        return GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callFunction(GalaSdkFunctionKeys.FUNCTION_CUSTOM_FUNCTION,
                "{\"functionID\":\"unity_ready\",\"message\":\"\"}");
    }

    @Test
    public void splashesThenProgressThenGameView() throws Exception {
        long t0 = SystemClock.uptimeMillis();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View unityView = content.getChildAt(0);

        // two 2 s splashes, then the overlay counts at 166 ms steps
        runUntil(() -> activity.findViewById(R.id.progressTv) != null, 6000);
        // At least 4000 ms of looper time, covering two 2 s splashes.
        assertTrue(SystemClock.uptimeMillis() - t0 >= 4000);
        assertEquals(View.INVISIBLE, unityView.getVisibility());
        TextView progressTv = activity.findViewById(R.id.progressTv);
        // Reaching "Loading 60%" at 166 ms per step takes 60 × 166 = 9,960 ms, which is above
        // 9000.
        assertTrue(runUntil(() -> "Loading 60%".equals(progressTv.getText().toString()), 12000) > 9000);
        assertFalse(gameReceived("show_cg_completed"));
        assertEquals(View.INVISIBLE, unityView.getVisibility());

        // 90 steps of 166 ms, then 1000 ms steps up to 100, then the 500 ms fade
        assertTrue(runUntil(() -> unityView.getVisibility() == View.VISIBLE, 20000) > 9000);
        assertTrue(gameReceived("show_cg_completed"));
        // The overlay has been removed, leaving only the game view in content.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void unityReadyMakesProgressFinishAt20msSteps() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        View unityView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        runUntil(() -> activity.findViewById(R.id.progressTv) != null, 6000);

        // Asking unity_ready before the CG is done answers "false" and, by this test's
        // expectation, moves the remaining progress to 20 ms steps, finishing in 2 to 4 seconds.
        assertEquals("false", unityReady());
        long ms = runUntil(() -> unityView.getVisibility() == View.VISIBLE, 4000);
        assertTrue(ms >= 2000);
        assertTrue(gameReceived("show_cg_completed"));
    }
}
