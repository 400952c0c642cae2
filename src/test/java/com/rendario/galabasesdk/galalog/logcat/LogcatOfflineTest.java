package com.rendario.galabasesdk.galalog.logcat;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Offline: the logcat stand-in's lines reach a .txt file in GalaLog; files older than 30 days go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogcatOfflineTest {

    @Test
    public void linesReachTxtFileAndOldFilesAreDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File logDir = new File(app.getExternalFilesDir(null), "GalaLog");
        logDir.mkdirs();
        File old = new File(logDir, "old.txt");
        File recent = new File(logDir, "recent.txt");
        old.createNewFile();
        recent.createNewFile();
        long day = 24L * 60 * 60 * 1000;
        old.setLastModified(System.currentTimeMillis() - 31 * day);
        recent.setLastModified(System.currentTimeMillis() - 29 * day);

        LogcatManager.getInstance().init(app, false);
        Log.i("LogcatProbe", "offline-probe-line");

        assertFalse(old.exists());
        assertTrue(recent.exists());
        for (int i = 0; i < 100 && !txtHoldsProbe(logDir); i++) {
            Thread.sleep(100);
        }
        assertTrue(txtHoldsProbe(logDir));
    }

    private static boolean txtHoldsProbe(File dir) throws Exception {
        for (File file : dir.listFiles()) {
            if (file.getName().endsWith(".txt")
                    && new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("offline-probe-line")) {
                return true;
            }
        }
        return false;
    }
}
