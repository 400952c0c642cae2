/*
 * Drives the SDK share function through GalaBaseSdkManager.callFunction with JSON payloads inside
 * a Robolectric activity. Each result is checked in one of two places: the intent the activity was
 * asked to start, or the insert records and stored rows of the shadow content resolver. setUp
 * places the same activity in both GalaContext static fields before any share call, so code that
 * reads those fields finds this activity.
 */
package com.rendario.galabasesdk.base.functions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUtils;
import android.provider.MediaStore;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Issue 9: gala_base_sdk_share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {

    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GalaContext.applicationContext = game.getApplicationContext();
        GalaContext.mainActivityContext = game;
    }

    /**
     * Returns the string result of callFunction unchanged, so tests can assert on it. An empty
     * string goes with the cases where no activity is started.
     */
    private String share(String data) {
        return GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callFunction(GalaSdkFunctionKeys.FUNCTION_SDK_SHARE, data);
    }

    @Test
    public void twitterShareSendsTextToTwitterApp() {
        share("{\"shareWayType\":\"Twitter\",\"shareText\":\"Goal!\"}");
        // getNextStartedActivity removes the intent from the shadow's queue. It returns null when
        // nothing was started, so the getAction call would then throw.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.twitter.android", intent.getPackage());
        assertEquals("Goal!", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weChatShareWithSwitchOffOrUnknownTargetStartsNothing() {
        // A WeChatFriend target returns "" and queues no intent in this setup.
        assertEquals("", share("{\"shareWayType\":\"WeChatFriend\",\"shareText\":\"Goal!\"}"));
        assertNull(shadowOf(game).getNextStartedActivity());
        // an unknown target after a share does not go to the last target again
        share("{\"shareWayType\":\"Twitter\",\"shareText\":\"Goal!\"}");
        // Drains the Twitter intent so that the assertNull below only sees what the Line share
        // started.
        shadowOf(game).getNextStartedActivity();
        assertEquals("", share("{\"shareWayType\":\"Line\",\"shareText\":\"Goal!\"}"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void galleryShareCopiesImageIntoMediaStore() throws Exception {
        // The image is a three-byte file in the activity's cache directory; its full path is
        // spliced into the JSON unescaped.
        File image = new File(game.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        ShadowContentResolver resolver = shadowOf(game.getContentResolver());
        share("{\"shareWayType\":\"Gallery\",\"imagePath\":\"" + image + "\"}");
        // Index 0 is the first insert this resolver recorded during the test. The display name is
        // taken from the file name "shot.png", not from the full path.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("shot.png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        ByteArrayOutputStream copied = new ByteArrayOutputStream();
        // Row id 1 reads back the first row inserted into the shadow resolver. The byte comparison
        // below therefore holds only while the gallery insert is the first one in this test.
        try (InputStream in = game.getContentResolver().openInputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"))) {
            FileUtils.copy(in, copied);
        }
        assertArrayEquals(new byte[]{1, 2, 3}, copied.toByteArray());
    }
}
