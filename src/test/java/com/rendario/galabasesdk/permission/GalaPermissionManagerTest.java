/*
 * Tests GalaPermissionManager against one StandInServer on port 18080, shared by the whole class.
 * Each test sets its own answer for PATH. The check path runs in order: a check or
 * requestPermission call queries the server, GalaPermissionActivity is started with a "mode"
 * extra, and building that activity shows the agreement and permission dialogs. Clicks on those
 * dialogs then produce listener codes and SharedPreferences flags. Every code reaches the shared
 * codes list, and setUp clears the singleton manager and builds a fresh host activity before each
 * test.
 */
package com.rendario.galabasesdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GalaPermissionManagerTest {
    private static final String PATH = "/configC/pt/client";
    /**
     * Static because it is started once in startServer and stopped once in stopServer. Requests
     * from earlier tests stay recorded on it.
     */
    private static StandInServer server;

    /**
     * Holds every onResult code in call order. Tests compare the whole list, so an extra or
     * repeated callback fails them.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final GalaPermissionListener listener = new GalaPermissionListener() {
        @Override
        public void onResult(int code) {
            codes.add(code);
        }
    };
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // set by the game activity in the app
        GalaContext.applicationContext = RuntimeEnvironment.getApplication();
        // The manager is a singleton, so without clear() state from the previous test would carry
        // over.
        GalaPermissionManager.getInstance().clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the server answer with ret as the string "0". languageGroup is spliced in raw, so
     * callers pass JSON object text. For example, answer(1, "{}") gives
     * {"ret":"0","data":{"permissionSwitch":1,"languageGroup":{}}}.
     */
    private static String answer(int mode, String languageGroup) {
        return "{\"ret\":\"0\",\"data\":{\"permissionSwitch\":" + mode + ",\"languageGroup\":" + languageGroup + "}}";
    }

    /** check() answers asynchronously: waits until GalaPermissionActivity is started. */
    private Intent checkAndAwaitActivity() throws Exception {
        GalaPermissionManager.getInstance().check(host, listener);
        return awaitActivity();
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, so it waits at least 5
     * s. It returns the first intent the host started, after asserting that the intent targets
     * GalaPermissionActivity, and throws AssertionError if none appears.
     */
    private Intent awaitActivity() throws Exception {
        ShadowActivity shadowHost = shadowOf(host);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowHost.getNextStartedActivity();
            if (intent != null) {
                assertEquals(GalaPermissionActivity.class.getName(), intent.getComponent().getClassName());
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("GalaPermissionActivity was not started");
    }

    /**
     * Clicks the view, then idles the main looper so posted work runs. It returns the latest
     * dialog, which is the same dialog when the click opens no new one.
     */
    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeThenPermissionButtonEndsWithZeroAndStoresFlags() throws Exception {
        server.setAnswer(PATH, answer(1, "{\"gala_base_permission_useragreement_title\":\"Server title\"}"));
        Intent intent = checkAndAwaitActivity();
        // The mode extra carries the permissionSwitch value 1 from the answer.
        assertEquals(1, intent.getIntExtra("mode", -1));
        List<String> requests = server.requests(PATH);
        // Takes the last request, because the shared server also holds requests made by earlier
        // tests.
        JSONObject body = new JSONObject(requests.get(requests.size() - 1));
        assertEquals("fm2", body.getString("game"));
        assertEquals("gp", body.getString("channel"));
        assertEquals("5009190", body.getString("version"));
        assertEquals("EN", body.getString("language"));

        GalaPermissionActivity activity = Robolectric.buildActivity(GalaPermissionActivity.class, intent).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // server text replaces the local title; the others stay local
        assertEquals("Server title", text(agreement, R.id.gala_base_permission_useragreement_dialog_title_tv));
        assertEquals(activity.getString(R.string.gala_base_permission_agree), text(agreement, R.id.gala_base_permission_useragreement_dialog_agree_btn));
        // This link starts GalaPermissionWebActivity with the local privacy policy URL string as
        // its "url" extra.
        agreement.findViewById(R.id.gala_base_permission_useragreement_dialog_confirm_tv2).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalaPermissionWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.gala_base_permission_privacy_policy_url), web.getStringExtra("url"));

        // Agreeing closes the agreement dialog and opens a different permission dialog listing one
        // entry.
        Dialog permissionDialog = click(agreement, R.id.gala_base_permission_useragreement_dialog_agree_btn);
        assertNotSame(agreement, permissionDialog);
        assertFalse(agreement.isShowing());
        assertEquals(1, ((android.view.ViewGroup) permissionDialog.findViewById(R.id.gala_base_permission_permission_dialog_ll)).getChildCount());

        // The sure button requests only READ_PHONE_STATE. No code is reported until the permission
        // result comes in.
        click(permissionDialog, R.id.gala_base_permission_permission_dialog_sure_btn);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(request.requestedPermissions));
        assertTrue(codes.isEmpty());
        // Grants the permission in the shadow application before delivering the result, so the
        // runtime permission state matches the GRANTED value passed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(0), codes);
        assertTrue(activity.isFinishing());
        // Both flags are stored as the string "true", read back through the granting activity.
        assertEquals("true", SharedPreferenceManager.getString(GalaPermissionManager.GALA_BASE_USER_AGREEMENT_GRANTED, "", activity));
        assertEquals("true", SharedPreferenceManager.getString(GalaPermissionManager.GALA_BASE_PERMISSION_GRANTED, "", activity));

        // with both flags stored the next check answers at once, without asking the server
        int asked = server.requests(PATH).size();
        GalaPermissionManager.getInstance().check(host, listener);
        assertEquals(Arrays.asList(0, 0), codes);
        assertEquals(asked, server.requests(PATH).size());
    }

    @Test
    public void cancelThenRefuseEndsWithOne() throws Exception {
        server.setAnswer(PATH, answer(1, "{}"));
        GalaPermissionActivity activity = Robolectric.buildActivity(GalaPermissionActivity.class, checkAndAwaitActivity()).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();

        // back closes only the confirm dialog
        Dialog confirm = click(agreement, R.id.gala_base_permission_useragreement_dialog_cancel_btn);
        assertNotSame(agreement, confirm);
        click(confirm, R.id.gala_base_permission_cancel_useragreement_dialog_back_btn);
        assertFalse(confirm.isShowing());
        assertTrue(agreement.isShowing());
        assertTrue(codes.isEmpty());

        // A second cancel opens a new confirm dialog. Refusing there reports code 1 and finishes
        // the activity.
        confirm = click(agreement, R.id.gala_base_permission_useragreement_dialog_cancel_btn);
        click(confirm, R.id.gala_base_permission_cancel_useragreement_dialog_refuse_btn);
        assertEquals(Arrays.asList(1), codes);
        assertTrue(activity.isFinishing());
        // The default "false" makes this pass whether the flag was stored as "false" or never
        // stored.
        assertEquals("false", SharedPreferenceManager.getString(GalaPermissionManager.GALA_BASE_USER_AGREEMENT_GRANTED, "false", activity));
    }

    @Test
    public void serverFailureFallsBackToStoredMode() throws Exception {
        // The first answer gives mode 2. clear() then runs, so when the next answer fails with ret
        // "1", mode 2 must come from what the manager stored, not from its in-memory state.
        server.setAnswer(PATH, answer(2, "{}"));
        assertEquals(2, checkAndAwaitActivity().getIntExtra("mode", -1));
        GalaPermissionManager.getInstance().clear();

        server.setAnswer(PATH, "{\"ret\":\"1\",\"data\":null}");
        assertEquals(2, checkAndAwaitActivity().getIntExtra("mode", -1));
    }

    @Test
    public void agreementOnlyModeAnswersOnceThoughAPermissionWasAsked() throws Exception {
        // Stores the agreement flag beforehand, as though the user agreed earlier.
        SharedPreferenceManager.putString(GalaPermissionManager.GALA_BASE_USER_AGREEMENT_GRANTED, "true", host);
        server.setAnswer(PATH, answer(4, "{}"));
        // requestPermission starts the activity with mode 100. That activity is never built here,
        // so it reports no code.
        GalaPermissionManager.getInstance().requestPermission(host, Manifest.permission.READ_EXTERNAL_STORAGE, listener);
        assertEquals(100, awaitActivity().getIntExtra("mode", -1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With READ_EXTERNAL_STORAGE granted, check returns mode 4. Building that activity yields
        // exactly one code 0, and the process is not killed.
        Intent intent = checkAndAwaitActivity();
        assertEquals(4, intent.getIntExtra("mode", -1));
        Robolectric.buildActivity(GalaPermissionActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0), codes);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void requestPermissionNotInManifestAnswersThree() {
        // CAMERA is not declared for this app, so code 3 is reported right away and no activity is
        // started.
        GalaPermissionManager.getInstance().requestPermission(host, Manifest.permission.CAMERA, listener);
        assertEquals(Arrays.asList(3), codes);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
