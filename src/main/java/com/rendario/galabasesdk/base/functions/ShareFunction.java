/*
 * Shares content to the platform named by "shareWayType" in the JSON argument. Each call picks the
 * matching manager and passes it the whole JSON string, which the manager reads for its own
 * fields. WeChat, QQ, Sina Weibo and Facebook require their config switch to be on. Twitter and
 * Gallery have no switch. A disabled switch or an unknown type returns "" without sharing. Missing
 * keys and missing platform classes are logged instead of thrown.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.GalaBaseSdkConfig;
import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.facebook.GalaFaceBookManager;
import com.rendario.galabasesdk.qq.GalaQQManager;
import com.rendario.galabasesdk.sinaweibo.GalaSinaWeiboManager;
import com.rendario.galabasesdk.twitter.GalaTwitterManager;
import com.rendario.galabasesdk.utils.baseInterface.IGalaSDKManagerWithShare;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.wechat.GalaWeChatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFunction implements GalaSdkIFunction {

    /**接口回调SDK**/
    private IGalaSDKManagerWithShare iGalaSDKManager;

    @Override
    public Object call(String data, Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing "shareWayType" throws JSONException here, which is logged below.
            String shareWayType = jsonObject.getString("shareWayType");
            switch (shareWayType) {

                // Both WeChat targets use the same manager. Which one applies is left to sdkShare,
                // which receives the full data containing shareWayType.
                case "WeChatFriend":
                    if(GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_wechat_switch.name())) {
                        iGalaSDKManager = new GalaWeChatManager();
                    } else {
                        return "";
                    }
                    break;
                case "WeChatFriendCircle":
                    if(GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_wechat_switch.name())) {
                        iGalaSDKManager = new GalaWeChatManager();
                    } else {
                        return "";
                    }
                    break;
                // QQFriend and QQSpace likewise share one manager, gated by the QQ switch.
                case "QQFriend":
                    if(GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_qq_switch.name())) {
                        iGalaSDKManager = new GalaQQManager();
                    } else {
                        return "";
                    }
                    break;
                case "QQSpace":
                    if(GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_qq_switch.name())) {
                        iGalaSDKManager = new GalaQQManager();
                    } else {
                        return "";
                    }
                    break;
                case "SinaWeibo":
                    if(GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_sinaweibo_switch.name())) {
                        iGalaSDKManager = new GalaSinaWeiboManager();
                    } else {
                        return "";
                    }
                    break;
                case "Facebook":
                    if(GalaBaseSdkConfig.getInstance().getSdkSwitch(GalaBaseSdkConfig.sdkConfigNames.gala_base_facebook_switch.name())) {
                        iGalaSDKManager = new GalaFaceBookManager();
                    } else {
                        return "";
                    }
                    break;
                // Twitter is selected without checking any config switch.
                case "Twitter":
                    iGalaSDKManager = new GalaTwitterManager();
                    break;
                case "Gallery":
                    // The gallery saver is another share target, so it must implement
                    // IGalaSDKManagerWithShare.
                    iGalaSDKManager = new SaveImg2GalleryFunction();
                    break;
                // An unknown target shares nothing, like a target whose switch is off.
                default:
                    return "";
            }
            // The complete original JSON is forwarded, so platform-specific keys reach the manager
            // unchanged.
            iGalaSDKManager.sdkShare(activity, data);
        }  catch (JSONException e){
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        } catch (NoClassDefFoundError error) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(error));
        }
        return "";
    }
}
