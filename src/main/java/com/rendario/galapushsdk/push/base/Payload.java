/*
 * Extracts the opsReceiptProperties object from a push payload and keeps it as its JSON string, or
 * null when it is absent or not an object.
 */
package com.rendario.galapushsdk.push.base;

import org.json.JSONObject;

/**
 * 推送消息载荷
 */
public class Payload {

    /**
     * 推送回执属性（JSON 对象的字符串），载荷中没有时为 null
     */
    private final String opsReceiptProperties;

    Payload(JSONObject json) {
        JSONObject properties = json.optJSONObject("opsReceiptProperties");
        opsReceiptProperties = properties == null ? null : properties.toString();
    }

    public String getOpsReceiptProperties() {
        return opsReceiptProperties;
    }
}
