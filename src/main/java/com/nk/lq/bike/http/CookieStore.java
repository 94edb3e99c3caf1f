package com.nk.lq.bike.http;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie storage per URL, to which PersistentCookieJar forwards OkHttp's save and load calls.
 */
public interface CookieStore {
    void saveFromResponse(HttpUrl url,List<Cookie> cookies);
    List<Cookie> loadForRequest(HttpUrl url);
}
