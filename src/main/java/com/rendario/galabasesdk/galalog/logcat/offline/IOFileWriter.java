/*
 * Writes logcat lines as text to a file in the log directory, opening the file lazily on the first
 * write.
 */
package com.rendario.galabasesdk.galalog.logcat.offline;

import com.rendario.galabasesdk.galalog.logcat.base.IFileWriter;
import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IOFileWriter implements IFileWriter {
    
    private FileOutputStream fos;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
    private final File logDir;

    public IOFileWriter(File logDir) {
        this.logDir = logDir;
        GalaLogManager.d("全局日志", "使用 IO 流写日志文件");
    }

    @Override
    public void writeLine(String line) {
        FileOutputStream fos = this.fos;
        try {
            if (fos == null) {
                // The file name is the current time in the yyyy-MM-dd_HH-mm-ss pattern plus .txt,
                // so each reopen after close starts a new file.
                fos = new FileOutputStream(new File(logDir, dateFormat.format(new Date()) + ".txt"));
                this.fos = fos;
            }
            fos.write((line + "\n").getBytes());
        } catch (Exception e) {
            // On any failure the stream is closed and cleared, so the next line opens a fresh
            // file.
            GalaLogManager.e(e);
            close();
        }
    }

    @Override
    public void close() {
        IoUtil.closeQuietly(fos);
        fos = null;
    }

}
