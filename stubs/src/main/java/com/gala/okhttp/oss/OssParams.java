// Stand-in for the maker's network library com.gala.okhttp (not served); it is not the real library.
package com.gala.okhttp.oss;

import org.json.JSONException;
import org.json.JSONObject;

/** What a device-log config request says about the file to upload. */
public class OssParams {

    private final JSONObject json;

    private OssParams(JSONObject json) {
        this.json = json;
    }

    String toJson() {
        return json.toString();
    }

    public static class Builder {

        private final JSONObject json = new JSONObject();

        public Builder scene(int scene) {
            return put("scene", scene);
        }

        public Builder fileMimeType(String fileMimeType) {
            return put("fileMimeType", fileMimeType);
        }

        public Builder fileType(String fileType) {
            return put("fileType", fileType);
        }

        public Builder ext(String ext) {
            return put("ext", ext);
        }

        public OssParams build() {
            return new OssParams(json);
        }

        private Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
