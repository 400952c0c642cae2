/*
 * With offline mode (init with false), the test creates two empty .txt files in GalaLog, one aged
 * 31 days and one aged 29 days. It then calls LogcatManager.init and writes one log line. It
 * expects the older file to be deleted by the time init returns. It waits for the probe line to
 * show up in some .txt file. Finally it requires every line of every .txt file to carry this
 * process's pid tag.
 */
package com.rendario.galabasesdk.galalog.logcat;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Offline: this process's logcat lines reach a .txt file in GalaLog; files older than 30 days go. */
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
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The long literal keeps later
        // products such as 31 × day from overflowing int.
        long day = 24L * 60 * 60 * 1000;
        // 31 and 29 days sit on either side of the 30-day limit, so exactly one file should be
        // removed.
        old.setLastModified(System.currentTimeMillis() - 31 * day);
        recent.setLastModified(System.currentTimeMillis() - 29 * day);

        LogcatManager.getInstance().init(app, false);
        Log.i("LogcatProbe", "offline-probe-line");

        // Checked with no wait, so the deletion must be complete when init returns.
        assertFalse(old.exists());
        assertTrue(recent.exists());
        // Waits up to 100 × 100 ms = 10 s for the asynchronous writer.
        for (int i = 0; i < 100 && !txtHoldsProbe(logDir); i++) {
            Thread.sleep(100);
        }
        assertTrue(txtHoldsProbe(logDir));
        // only this process's lines: logcat's own header is filtered out by the pid
        String pidTag = String.format(Locale.CHINA, "(%5d)", Process.myPid());
        for (File file : logDir.listFiles()) {
            if (file.getName().endsWith(".txt")) {
                for (String line : Files.readAllLines(file.toPath())) {
                    assertTrue(line, line.contains(pidTag));
                }
            }
        }
    }

    /**
     * Reads each .txt file whole as UTF-8 and returns true at the first one holding the probe
     * text. listFiles returns null if the folder is missing, which would throw here.
     */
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
