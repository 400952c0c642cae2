/*
 * Loads game_config.properties from the app's assets into public static fields that other code
 * reads after initConfig(context) has run. The asset is read whole as UTF-8 and kept raw in
 * appData; parseConfig() then cuts it at the first "###", splits it into key=value lines and
 * copies known keys into AppConfig and SDKData. Absent keys leave fields null, except the two IDs
 * that get placeholder defaults. An IOException is printed and leaves every field as it was.
 */
package com.rendario.sdkbase.config;

import android.content.Context;

import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.sdkbase.SDKData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AppConfig {
    public static String appData;

    public static String logSystemServer;

    public static String accountServer;

    public static String channelInfo;

    public static String channelId;
    public static String channel;
    public static String language;
    public static String[] gemList;
    public static String[] moneyList;
    public static String dataeyeId;
    public static String adjustId;
    public static String adjustPayId;
    public static String talkingDataId;

    public static void initConfig(Context context) {
        try {
            InputStream is = context.getAssets()
                    .open("game_config.properties");
            // available() sizes the buffer, and the asset is read with a single read() call.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            appData = new String(buffer, "utf-8");
            GalaLogManager.LogI("AppConfig initConfig======>" + appData);
            parseConfig();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static void parseConfig() {
        // Everything after the first "###" is ignored; for "a=1\n###\nb=2" only a is kept.
        int index = appData.indexOf("###");
        if (index != -1) {
            appData = appData.substring(0, index);
        }
        // Stripping carriage returns lets CRLF files split into lines the same way as LF files.
        appData = appData.replace("\r", "");

        String[] lines = appData.split("\n");
        HashMap<String, String> data = new HashMap<String, String>();
        for (int i = 0; i < lines.length; i++) {
            String s = lines[i].trim();

            // Lines are trimmed first, so indented comments and whitespace-only lines are skipped
            // too.
            if (s.startsWith("#") || s.length() == 0)
                continue;

            // For "k=v=w" the stored value is v; "k=" splits to one element and is logged and
            // skipped. A repeated key keeps its last value.
            String datas[] = s.split("=");
            if (datas.length < 2) {
                GalaLogManager.LogW("AppConfig ERROR-> " + s + " "
                        + s.startsWith("#") + " " + s.startsWith("-"));
                continue;
            }
            data.put(datas[0], datas[1]);
        }

        channelInfo = data.get("channelInfo");
        channel = data.get("channel");
        channelId = data.get("channelId");
        accountServer = data.get("accountServer");
        logSystemServer = data.get("logSystemServer");

        language = data.get("language");
        // Comma-separated lists; if the key is absent the array keeps its previous value.
        if (data.containsKey("gem")) {
            gemList = data.get("gem").split(",");
        }
        if (data.containsKey("money")) {
            moneyList = data.get("money").split(",");
        }

        if (data.containsKey("dataeyeId")) {
            dataeyeId = data.get("dataeyeId");
        }else{
            dataeyeId = "YOUR_DATAEYE_APP_ID";
        }

        // adjustPayId is read only when adjustId is present.
        if (data.containsKey("adjustId")) {
            adjustId = data.get("adjustId");
            adjustPayId = data.get("adjustPayId");
        }
        if (data.containsKey("talkingDataId")) {
            talkingDataId = data.get("talkingDataId");
        }else{
            talkingDataId = "YOUR_TALKINGDATA_APP_ID";
        }

        if(data.containsKey("googleClientId")){
            SDKData.GOOGLE_CLIENT_ID = data.get("googleClientId");
        }

        if(data.containsKey("twitterConsumer")){
            SDKData.twitterConsumer = data.get("twitterConsumer");
        }

        if(data.containsKey("twitterConsumerSecret")){
            SDKData.twitterConsumerSecret = data.get("twitterConsumerSecret");
        }
    }
}
