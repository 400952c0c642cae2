// Stand-in for the maker's protobuf messages (not served); it is not the real library: plain Java, no protobuf.
package net.rendario.support.pub.bean.proto;

public final class GameInfoProtos {

    private GameInfoProtos() {
    }

    /** One device-log whitelist entry: where to upload the logs, and extra data for the game. */
    public static final class DeviceLogOss {

        private final String uploadUrl;
        private final String attach;

        public DeviceLogOss(String uploadUrl, String attach) {
            this.uploadUrl = uploadUrl;
            this.attach = attach;
        }

        /** Full URL the file is uploaded to (PUT). */
        public String getUploadUrl() {
            return uploadUrl;
        }

        public String getAttach() {
            return attach;
        }
    }
}
