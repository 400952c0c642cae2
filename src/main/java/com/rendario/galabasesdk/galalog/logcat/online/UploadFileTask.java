/*
 * Uploads a list of log files as one zip. Each start call spawns a new thread that zips the files
 * into a temp file, uploads it with OssHttpRequest to the config's upload URL, and deletes the
 * temp file whether or not the upload succeeded. Failures are only logged; nothing is reported to
 * the caller.
 */
package com.rendario.galabasesdk.galalog.logcat.online;

import com.gala.okhttp.oss.OssHttpRequest;
import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import net.rendario.support.pub.bean.proto.GameInfoProtos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把日志文件压缩成一个 zip（临时目录中），在后台线程上传到白名单配置指定的地址，上传后删除 zip
 */
public class UploadFileTask {

    private final GameInfoProtos.DeviceLogOss config;
    private final List<File> files;

    public UploadFileTask(GameInfoProtos.DeviceLogOss config, List<File> files) {
        this.config = config;
        this.files = files;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }).start();
    }

    private void upload() {
        // An empty list returns before any temp file is created.
        if (files.isEmpty()) {
            GalaLogManager.d(OnlineLogcatManager.TAG, "没有需要上传的日志文件");
            return;
        }
        File zipFile = null;
        try {
            // 临时目录：Android 上为应用的 cache 目录
            zipFile = File.createTempFile("GalaLog_", ".zip");
            zip(files, zipFile);
            GalaLogManager.d(OnlineLogcatManager.TAG, "上传日志压缩包，文件数：" + files.size());
            // Only IOException is caught, so any other exception from the upload ends the thread,
            // though finally still deletes the zip.
            OssHttpRequest.uploadFile(config.getUploadUrl(), zipFile, OssHttpRequest.getMimeTypeFromExtension("zip"));
            GalaLogManager.d(OnlineLogcatManager.TAG, "上传日志成功");
        } catch (IOException e) {
            GalaLogManager.e(OnlineLogcatManager.TAG, "上传日志失败", e);
        } finally {
            if (zipFile != null) {
                zipFile.delete();
            }
        }
    }

    private static void zip(List<File> files, File zipFile) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            // One 8 KB copy buffer is reused for every file.
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // 只压缩文件，目录中的子目录跳过
                if (!file.isFile()) {
                    continue;
                }
                // Entries use bare file names, so two files with the same name from different
                // directories make putNextEntry throw a ZipException, which is an IOException.
                zos.putNextEntry(new ZipEntry(file.getName()));
                FileInputStream in = new FileInputStream(file);
                try {
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        zos.write(buffer, 0, length);
                    }
                } finally {
                    IoUtil.closeQuietly(in);
                }
                zos.closeEntry();
            }
            // Closing here lets a failure while writing the zip's central directory propagate as
            // IOException; the quiet close in finally only covers the error path.
            zos.close();
        } finally {
            IoUtil.closeQuietly(zos);
        }
    }

}
