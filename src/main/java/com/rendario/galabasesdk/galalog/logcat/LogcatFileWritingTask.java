/*
 * Copies this app's own logcat output into a log file on a background thread, through whichever
 * IFileWriter the factory chose. start spawns the thread, which runs logcat piped through grep in
 * a shell and hands each line to the writer, and stop clears a volatile flag that the loop checks.
 * If the logcat process ends while the task is still running, a new one is started with the same
 * writer. IOExceptions count toward a limit of three, after which the writer is closed.
 */
package com.rendario.galabasesdk.galalog.logcat;

import com.rendario.galabasesdk.galalog.logcat.base.IFileWriter;
import com.rendario.galabasesdk.galalog.logcat.offline.IOFileWriter;
import com.rendario.galabasesdk.galalog.logcat.online.XLogFileWriter;
import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class LogcatFileWritingTask {

    private static final int MAX_RETRY_COUNT = 3;  // 最大重试次数

    private final IFileWriter fileWriter;
    private volatile boolean running = true;
    /**
     * Only failed starts or reads (IOException) raise this; a stream that simply ends does not
     * count.
     */
    private int retryCount = 0;

    private LogcatFileWritingTask(IFileWriter fileWriter) {
        this.fileWriter = fileWriter;
    }

    public static LogcatFileWritingTask withIO(File logDir) {
        return new LogcatFileWritingTask(new IOFileWriter(logDir));
    }

    public static LogcatFileWritingTask withXLog(File logDir) {
        return new LogcatFileWritingTask(new XLogFileWriter(logDir));
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                logcatToFile();
            }
        }).start();
    }

    /**
     * 持续收集日志到文件中（阻塞线程读取的方式）
     */
    private void logcatToFile() {
        int pid = android.os.Process.myPid();
        // Pads the pid to five characters so it matches logcat's time-format column; for example,
        // pid 123 becomes "  123" and grep looks for "(  123)".
        String pidStr = String.format(Locale.CHINA, "%5d", pid);
        String cmd = "logcat -v time *:v | grep \"(" + pidStr + ")\"";

        Process process = null;
        BufferedReader reader = null;

        // 持续读写日志，logcat 结束后在仍运行时重新启动
        while (running && retryCount < MAX_RETRY_COUNT) {
            try {
                // The pipe to grep needs a shell.
                process = Runtime.getRuntime().exec(new String[]{"sh", "-c", cmd});
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

                String line;
                // The flag is checked before each read, so after stop the loop ends only once the
                // next line arrives.
                while (running && (line = reader.readLine()) != null) {
                    fileWriter.writeLine(line);   // 写入日志文件
                }

                GalaLogManager.i("Logcat", "停止读写日志");
            } catch (IOException e) {
                GalaLogManager.e(e);
                retryCount++;
            } finally {
                // 停止读取，关闭流
                if (process != null) {
                    process.destroy();
                }
                IoUtil.closeQuietly(reader);
                // 彻底停止，关闭写入流
                if (!running || retryCount >= MAX_RETRY_COUNT) {
                    // Closes the writer only once the task is stopped or gives up. A logcat
                    // restart keeps using the same writer.
                    fileWriter.close();
                }
            }
        }
    }

    public void stop() {
        running = false;
    }

}
