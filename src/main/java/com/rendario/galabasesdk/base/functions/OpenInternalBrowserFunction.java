/*
 * Opens the "url" value from the JSON argument in the in-app web view, or logs an error when it is
 * empty or missing, and always returns "".
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.text.TextUtils;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.base.ui.webCommunity.WebviewActivity;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONObject;

public class OpenInternalBrowserFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                WebviewActivity.launch(activity, url);
            } else {
                GalaLogManager.LogE("OpenInternalBrowserFunction: Url is Empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
