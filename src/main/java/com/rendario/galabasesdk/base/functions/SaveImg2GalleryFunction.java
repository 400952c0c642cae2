/*
 * Implements the share call for the gallery target by parsing imagePath from the JSON data. On
 * Android 10 and later it copies the file into a new MediaStore image entry under DCIM. On older
 * versions it asks the media scanner to index the file where it is. Any failure, including bad
 * JSON or an unreadable file, is logged and not rethrown.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 分享到相册：把请求里 imagePath 指向的图片放进系统图库
 */
public class SaveImg2GalleryFunction implements IGalaSDKManagerWithShare {

    @Override
    public void sdkShare(Activity activity, String data) {
        try {
            File image = new File(new JSONObject(data).getString("imagePath"));
            // The MIME type is guessed from the file extension and is null when the extension is
            // unknown.
            String mimeType = URLConnection.getFileNameMap().getContentTypeFor(image.getName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 起复制到 DCIM 下新建的媒体库条目；先打开源文件，文件不存在时不留空条目
                try (InputStream in = new FileInputStream(image)) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, image.getName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    ContentResolver resolver = activity.getContentResolver();
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        // Try-with-resources closes the output stream first, then the input
                        // stream.
                        FileUtils.copy(in, out);
                    }
                }
            } else {
                // 之前的版本只需让媒体库扫描该文件
                MediaScannerConnection.scanFile(activity.getApplicationContext(),
                        new String[]{image.getAbsolutePath()}, new String[]{mimeType}, null);
            }
            // Logged on both paths once the copy or scan request returns without throwing; the
            // scan itself finishes asynchronously.
            GalaLogManager.LogI("图片插入图库: " + image);
        } catch (Exception e) {
            GalaLogManager.LogE("图片插入图库失败:" + GalaLogManager.getThrowableStackTrace(e));
        }
    }
}
