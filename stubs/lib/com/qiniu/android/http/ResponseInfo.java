// Stand-in for the Qiniu SDK's ResponseInfo: the status of one upload.
package com.qiniu.android.http;

public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{status:" + statusCode + ", error:" + error + "}";
    }
}
