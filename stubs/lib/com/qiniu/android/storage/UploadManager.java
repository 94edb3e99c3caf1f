// Stand-in for the Qiniu SDK's UploadManager: the cloud bucket is an in-memory map of key to bytes.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadManager {
    /** Stand-in only: the stored objects, by key (tests read it). */
    public static final Map<String, byte[]> STORED = new ConcurrentHashMap<>();

    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** Stores the bytes under the key, then reports on the main thread; a missing token is refused. */
    public void put(byte[] data, final String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        final ResponseInfo info;
        final JSONObject response;
        // Only an empty token is refused here, whereas the real service also rejects tokens that
        // are expired or not signed for the bucket.
        if (TextUtils.isEmpty(token)) {
            info = new ResponseInfo(401, "invalid token");
            response = null;
        } else {
            STORED.put(key, data.clone());
            info = new ResponseInfo(200, null);
            response = new JSONObject();
            try {
                response.put("key", key);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, info, response));
    }
}
