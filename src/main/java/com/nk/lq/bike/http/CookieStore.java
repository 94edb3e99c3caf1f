package com.nk.lq.bike.http;

import java.util.List;

import okhttp3.l;
import okhttp3.t;

/**
 * Backing storage for PersistentCookieJar, with cookies saved and loaded per request URL.
 */
public interface CookieStore {
    void saveFromResponse(t url,List<l> cookies);
    List<l> loadForRequest(t url);
}
