/*
 * Checks under Robolectric that MediaPlayerController reports not prepared right after prepare,
 * and that once the main looper advances it reports prepared and has invoked its listener exactly
 * once.
 */
package com.anythink.expressad.foundation.media.player;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayerControllerTest {

    @Test
    public void prepareCallsListenerWhenPrepared() throws Exception {
        String url = "http://127.0.0.1:18080/ad.mp4";
        // Registers shadow media info for the URL with a 1000 ms duration and a 10 ms preparation
        // delay, so the shadow player prepares without a real network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 10));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(url);
        // An array lets the anonymous listener increment a count that the test can read.
        final int[] calls = {0};
        MediaPlayerController controller = new MediaPlayerController();
        controller.setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                calls[0]++;
            }
        });

        controller.prepare(mp, url);
        assertFalse(controller.isPrepared());
        // Advancing the paused main looper by 10 ms covers the preparation delay, which triggers
        // onPrepared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        assertTrue(controller.isPrepared());
        assertEquals(1, calls[0]);
    }
}
