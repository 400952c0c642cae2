// Stand-in for the maker's network library com.gala.okhttp (not served); it is not the real library.
package com.gala.okhttp.oss;

import com.gala.okhttp.RequestManager;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OssHttpRequest {

    /** The MIME type of a file extension such as "zip"; application/octet-stream when unknown. */
    public static String getMimeTypeFromExtension(String extension) {
        String type = URLConnection.guessContentTypeFromName("file." + extension);
        return type == null ? "application/octet-stream" : type;
    }

    /** Uploads the file with a PUT to uploadUrl (blocking); throws when it is not accepted. */
    public static void uploadFile(String uploadUrl, File file, String mimeType) throws IOException {
        Request request = new Request.Builder()
                .url(uploadUrl)
                .put(RequestBody.create(MediaType.parse(mimeType), file))
                .build();
        Response response = RequestManager.getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
        } finally {
            response.close();
        }
    }
}
