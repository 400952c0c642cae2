/*
 * Drives the SDK manager's callFunction entry after building a GameActivity. It uses the
 * custom-function key, whose JSON names a functionID and a message, and the prefs get and set
 * keys. The tests cover four cases. unity_ready answers from the chain controller's bundle.
 * save_Image_to_Phone copies a file into MediaStore, checked through the shadow content resolver.
 * Prefs get returns the launch link and values set earlier. An unknown key returns an empty
 * string.
 */
package com.rendario.sdkbase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Looper;
import android.provider.MediaStore;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.chain.Chain;
import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.galabasesdk.utils.macro.GalaSdkFunctionKeys;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/** Issue 6: the entry the game calls, and the custom functions. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    /** GameActivity whose observer hands out its chain, so the test can mark the CG as done. */
    public static class ChainGameActivity extends GameActivity {
        /**
         * Static so the test can reach the chain built inside the activity; each build replaces
         * it.
         */
        static Chain chain;

        @Override
        protected GameActivityLifecycleObserver getGameActivityLifecycleObserver() {
            return new CommonGameLifecycleObserver() {
                // Returns the parent's chain unchanged and only keeps a reference to it.
                @Override
                protected Chain initChain(Activity activity) {
                    chain = super.initChain(activity);
                    return chain;
                }
            };
        }
    }

    /**
     * Wraps functionID and message into the JSON object the custom function expects, and returns
     * its answer string.
     */
    private static String custom(String functionID, String message) throws Exception {
        String data = new JSONObject().put("functionID", functionID).put("message", message).toString();
        return GalaBaseSdkManager.getGalaBaseSdkManagerInstance()
                .callFunction(GalaSdkFunctionKeys.FUNCTION_CUSTOM_FUNCTION, data);
    }

    @Test
    public void unityReadyAnswersWhetherTheCgIsDone() throws Exception {
        Robolectric.buildActivity(ChainGameActivity.class).setup();
        // Right after setup the CG has not finished, so "false". After that call the bundle holds
        // unity_ready=true, and setting cg_done makes the next answer "true".
        assertEquals("false", custom("unity_ready", ""));
        Bundle bundle = ChainGameActivity.chain.getController().getBundle();
        assertEquals(true, bundle.getBoolean("unity_ready"));
        bundle.putBoolean("cg_done", true);
        assertEquals("true", custom("unity_ready", ""));
    }

    @Test
    public void saveImageToPhoneCopiesTheFileIntoMediaStore() throws Exception {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        File png = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4x4 ARGB PNG gives a real file whose bytes can be compared after the copy.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // With the counter at 0, the single insert is read back below through the URI ending in
        // "/1".
        resolver.setNextDatabaseIdForInserts(0);

        custom("save_Image_to_Phone", png.getAbsolutePath());
        // Lets work posted to the main thread finish before the insert statements are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("shot.png", values.getAsString(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        assertEquals("image/png", values.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        ByteArrayOutputStream copied = new ByteArrayOutputStream();
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"))) {
            FileUtils.copy(in, copied);
        }
        // The copy must be byte-for-byte equal to the source file.
        assertArrayEquals(Files.readAllBytes(png.toPath()), copied.toByteArray());
    }

    @Test
    public void prefsGetReturnsTheLaunchLinkAndWhatSetStored() throws Exception {
        Robolectric.buildActivity(GameActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("championsfc://open?callUnity=match42"))).setup();
        GalaBaseSdkManager sdk = GalaBaseSdkManager.getGalaBaseSdkManagerInstance();
        // Get takes a JSON array of keys and returns a JSON object. call_unity_data holds the
        // launch link's value, and a key never set comes back as "".
        JSONObject got = new JSONObject(sdk.callFunction(GalaSdkFunctionKeys.FUNCTION_PREFS_GET_STRING, "[\"call_unity_data\",\"hotVersion\"]"));
        assertEquals("match42", got.getString("call_unity_data"));
        assertEquals("", got.getString("hotVersion"));

        sdk.callFunction(GalaSdkFunctionKeys.FUNCTION_PREFS_SET_STRING, "{\"hotVersion\":\"5.9.191\"}");
        got = new JSONObject(sdk.callFunction(GalaSdkFunctionKeys.FUNCTION_PREFS_GET_STRING, "[\"hotVersion\"]"));
        assertEquals("5.9.191", got.getString("hotVersion"));
        // A set body that is not JSON yields an empty string.
        assertEquals("", sdk.callFunction(GalaSdkFunctionKeys.FUNCTION_PREFS_SET_STRING, "not json"));
    }

    @Test
    public void unknownKeyReturnsEmpty() {
        // A key with no matching function returns "" instead of failing.
        assertEquals("", GalaBaseSdkManager.getGalaBaseSdkManagerInstance().callFunction("gala_base_no_such_key", "{}"));
    }
}
