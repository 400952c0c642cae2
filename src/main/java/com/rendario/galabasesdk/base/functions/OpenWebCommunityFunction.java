/*
 * Opens the web community in the in-app web view. The URL is taken from the JSON argument or, when
 * that is empty, from the game property "webCommunityUrl". Token, team, device, language, game
 * type, account, server and nickname values are appended as query parameters. The view's
 * orientation follows the current activity, and the "openInBrowserOnFail" flag and the tag
 * "tag_community" are passed through to it. Any failure prints a stack trace and nothing is
 * launched; the method always returns "".
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.base.ui.webCommunity.WebviewActivity;
import com.rendario.galabasesdk.utils.dataProcessing.FileUtil;
import com.rendario.galabasesdk.utils.deviceInfo.DisplayUtils;
import com.rendario.galabasesdk.utils.language.LanguageUtil;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import org.json.JSONObject;

public class OpenWebCommunityFunction implements GalaSdkIFunction {
    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String urlFromParams = jsonObject.optString("url");
            // An absent or empty "url" falls back to the configured community URL.
            String urlToBeOpened = TextUtils.isEmpty(urlFromParams) ? FileUtil.readGamePropertyInfo(GalaContext.applicationContext,"webCommunityUrl") : urlFromParams;
            String token = jsonObject.optString("token");
            String teamID = jsonObject.optString("teamId");
            String model = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            String language = LanguageUtil.getLanguageEnum(activity).toString();
            String gameType = FileUtil.readGamePropertyInfo(GalaContext.applicationContext,"gameType");
            String accountId = jsonObject.optString("accountId");
            String serverId = jsonObject.optString("serverId");
            String nickName = jsonObject.optString("nickName");
            // optBoolean yields false when the key is missing.
            boolean openInBrowserOnFail = jsonObject.optBoolean("openInBrowserOnFail");

            // The separator depends on whether a query already exists. A base ending in "/forum"
            // becomes "/forum?token=…", while "/forum?tab=1" becomes "/forum?tab=1&token=…".
            if(!urlToBeOpened.contains("?")){
                urlToBeOpened += "?";
            }else  {
                urlToBeOpened += "&";
            }
            // Missing JSON keys come through as "", so every parameter is always present, possibly
            // as "token=" with no value. Each value is percent-encoded.
            urlToBeOpened += "token=" + Uri.encode(token) + "&teamId=" + Uri.encode(teamID) + "&model=" + Uri.encode(model) + "&osVersion=" + Uri.encode(osVersion) + "&language=" + Uri.encode(language) + "&gameType=" + Uri.encode(gameType) + "&accountId=" + Uri.encode(accountId) + "&serverId=" + Uri.encode(serverId) + "&nickName=" + Uri.encode(nickName);

            // DisplayUtils.isLandscape(activity) makes the web view match the game's current
            // orientation.
            WebviewActivity.launch(activity,urlToBeOpened, DisplayUtils.isLandscape(activity),openInBrowserOnFail,"tag_community");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
