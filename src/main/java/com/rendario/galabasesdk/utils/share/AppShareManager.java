/*
 * Parses a share request JSON and builds an ACTION_SEND intent limited to the package given by the
 * subclass. It attaches shareText and, when imagePath is present, the image as a content Uri, then
 * starts the intent from the activity.
 */
package com.rendario.galabasesdk.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONObject;

import java.io.File;

/**
 * 不接入平台SDK，用系统的 ACTION_SEND 把请求里的文字（shareText）和图片（imagePath）分享给指定包名的应用
 */
public class AppShareManager implements IGalaSDKManagerWithShare {

    private final String packageName;

    protected AppShareManager(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void sdkShare(Activity activity, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(packageName);
            // optString returns an empty string for a missing key, so requests without text still
            // send EXTRA_TEXT.
            intent.putExtra(Intent.EXTRA_TEXT, jsonObject.optString("shareText"));
            String imagePath = jsonObject.optString("imagePath");
            if (TextUtils.isEmpty(imagePath)) {
                intent.setType("text/plain");
            } else {
                // 图片通过 FileProvider 以 content Uri 授权给目标应用读取
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".galashare", new File(imagePath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // 例如未安装目标应用（ActivityNotFoundException）
            GalaLogManager.LogE("share to " + packageName + " failed: " + GalaLogManager.getThrowableStackTrace(e));
        }
    }
}
