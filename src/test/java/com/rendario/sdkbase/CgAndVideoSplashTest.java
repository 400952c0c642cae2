package com.rendario.sdkbase;

import static com.rendario.sdkbase.GameStartTest.gameReceived;
import static com.rendario.sdkbase.GameStartTest.runUntil;
import static com.rendario.sdkbase.GameStartTest.unityReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendario.galabasesdk.base.splash.SplashScreen;
import com.rendario.galabasesdk.base.splash.SplashScreenConfig;
import com.rendario.galabasesdk.base.splash.SplashScreenNode;
import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.newsoccer.R;
import com.rendario.sdkbase.CustomView.FullScreenVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Issue 4: the CG video (game_showCg=true) and video splash screens. */
@RunWith(RobolectricTestRunner.class)
public class CgAndVideoSplashTest {

    /**
     * Preference key holding the time, in milliseconds, of the last failed video play.
     */
    private static final String FAIL_KEY = "video_play_fail_timestamp";

    /**
     * Set by the CG test before it builds CgGameActivity; it is null until then.
     */
    static AssetManager cgAssets;

    /** GameActivity whose assets say game_showCg=true. */
    public static class CgGameActivity extends GameActivity {
        /**
         * Routes every asset lookup of this activity to cgAssets, so start-up reads the rewritten
         * config files.
         */
        @Override
        public AssetManager getAssets() {
            return cgAssets;
        }
    }

    /** Names of the splashes put on screen, in order: "video", "Splash", "Copyright". */
    static final List<String> shown = new ArrayList<>();

    /** GameActivity whose first splash is a video splash, then the copyright. */
    public static class VideoSplashActivity extends GameActivity {
        @Override
        protected GameActivityLifecycleObserver getGameActivityLifecycleObserver() {
            return new CommonGameLifecycleObserver() {
                // The listener is attached before super.onCreate so that the first splash added
                // during start-up is already recorded.
                @Override
                public void onCreate(Activity activity, Bundle savedInstanceState) {
                    ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child.findViewById(R.id.videoView) != null) {
                                shown.add("video");
                            } else if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof TextView
                                    && child.findViewById(R.id.progressTv) == null) {
                                shown.add(((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString());
                            }
                        }

                        // Removals are not tracked; the order of additions is all the tests
                        // compare.
                        @Override
                        public void onChildViewRemoved(View parent, View child) {
                        }
                    });
                    super.onCreate(activity, savedInstanceState);
                }

                @Override
                protected SplashScreenConfig getSplashScreenConfig() {
                    SplashScreenConfig config = new SplashScreenConfig(R.layout.copyright);
                    config.getSplashList().add(0, new SplashScreen(R.layout.splash, R.raw.cg));
                    return config;
                }
            };
        }
    }

    @Test
    public void cgPlaysAfterSplashesAndEarlyTapDoesNotSkipIt() throws Exception {
        AssetManager appAssets = RuntimeEnvironment.getApplication().getAssets();
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cg-assets.apk");
        // Copies both config files with game_showCg forced to "true" into a zip under assets/, the
        // layout an added asset path is read from.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String name : new String[]{"game_config.properties", "sdk_config.properties"}) {
                Properties properties = new Properties();
                properties.load(appAssets.open(name));
                properties.setProperty("game_showCg", "true");
                zip.putNextEntry(new ZipEntry("assets/" + name));
                properties.store(zip, null);
            }
        }
        // Built from the zip alone, so the activity sees only the two rewritten config files
        // through getAssets.
        cgAssets = new AssetManager();
        cgAssets.addAssetPath(apk.getPath());

        Activity activity = Robolectric.buildActivity(CgGameActivity.class).setup().get();
        // The first child of content is the game view, which must stay invisible until the CG
        // ends.
        View unityView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        runUntil(() -> activity.findViewById(R.id.video_layout_video_view) != null, 6000);
        FullScreenVideoView videoView = activity.findViewById(R.id.video_layout_video_view);
        // The URI ends in the raw resource id, which shows the cg resource is the one being
        // played.
        assertTrue(shadowOf(videoView).getVideoURIString().endsWith("/" + R.raw.cg));
        assertNotNull(activity.findViewById(R.id.progressTv));

        ((View) videoView.getParent()).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(gameReceived("show_cg_completed"));
        assertEquals(View.INVISIBLE, unityView.getVisibility());

        // Calling the completion listener directly ends the video. The test then expects
        // show_cg_completed sent, the video and progress overlay removed, the game view visible,
        // and unity_ready answering "true".
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(gameReceived("show_cg_completed"));
        assertEquals(View.VISIBLE, unityView.getVisibility());
        assertNull(activity.findViewById(R.id.video_layout_video_view));
        assertNull(activity.findViewById(R.id.progressTv));
        assertEquals("true", unityReady());
    }

    @Test
    public void failedVideoSplashIsShownAsImageAndFailureStored() throws Exception {
        // shown is static and shared by every test, so it is emptied before a test reads it.
        shown.clear();
        Activity activity = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        runUntil(() -> activity.findViewById(R.id.videoView) != null, 6000);
        // Taken before the error so the stored failure time can be checked as no earlier than
        // this.
        long before = System.currentTimeMillis();
        // Reports a play error with what = 1 and extra = 0; the listener's return value is not
        // used.
        shadowOf((FullScreenVideoView) activity.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);

        assertTrue(SharedPreferenceManager.getLong(FAIL_KEY, 0, activity) >= before);
        runUntil(() -> activity.findViewById(R.id.progressTv) != null, 6000);
        assertEquals(Arrays.asList("video", "Splash", "Copyright"), shown);
        assertNull(activity.findViewById(R.id.videoView));
    }

    @Test
    public void videoSplashFollowsOnlyItsOwnActivity() throws Exception {
        ActivityController<VideoSplashActivity> controller = Robolectric.buildActivity(VideoSplashActivity.class).setup();
        Activity activity = controller.get();
        runUntil(() -> activity.findViewById(R.id.videoView) != null, 6000);
        ShadowVideoView video = shadowOf((FullScreenVideoView) activity.findViewById(R.id.videoView));
        // With the splash's activity paused, building and resuming another activity must leave the
        // video PAUSE, and only resuming the owner returns it to START.
        controller.pause();
        // another activity opened on top does not restart the video behind it
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // left before the video ends: nothing of the splash stays registered with the application
        controller.pause().stop().destroy();
        for (Object callbacks : (List<?>) ReflectionHelpers.getField(activity.getApplication(), "mActivityLifecycleCallbacks")) {
            assertFalse(callbacks.getClass().getName().startsWith(SplashScreenNode.class.getName()));
        }
    }

    @Test
    public void videoSplashIsImageWithinThreeDaysOfFailure() throws Exception {
        shown.clear();
        // One day (86,400,000 ms) ago is within three days, so the video is skipped, shown lacks
        // "video", and the stored time is left unchanged.
        long dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000L;
        SharedPreferenceManager.putLong(FAIL_KEY, dayAgo, RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(VideoSplashActivity.class).setup().get();
        runUntil(() -> activity.findViewById(R.id.progressTv) != null, 6000);
        assertEquals(Arrays.asList("Splash", "Copyright"), shown);
        assertEquals(dayAgo, SharedPreferenceManager.getLong(FAIL_KEY, 0, activity));
    }
}
