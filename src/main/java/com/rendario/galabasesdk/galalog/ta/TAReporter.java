/*
 * Builder for one TA event: the three setters fill fields, and commit copies them into a new
 * JSONObject and hands it to TAManager. A null field leaves its key out, because JSONObject.put
 * with a null value removes the key; each commit builds a fresh object, so a reporter can be
 * committed again.
 */
package com.rendario.galabasesdk.galalog.ta;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装一个 TA 事件（dotType、eventName、ext），commit 后交给 TAManager 上报
 */
public class TAReporter {

    private String dotType;
    private String eventName;
    private String ext;

    public TAReporter dotType(String dotType) {
        this.dotType = dotType;
        return this;
    }

    public TAReporter eventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public TAReporter ext(String ext) {
        this.ext = ext;
        return this;
    }

    public void commit() {
        JSONObject event = new JSONObject();
        try {
            event.put("dotType", dotType);
            event.put("eventName", eventName);
            event.put("ext", ext);
        } catch (JSONException e) {
            GalaLogManager.logE(e);
        }
        TAManager.getInstance().log(event);
    }
}
