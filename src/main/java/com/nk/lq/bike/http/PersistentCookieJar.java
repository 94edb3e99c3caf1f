/*
 * OkHttp CookieJar that forwards saving and loading to a CookieStore and holds the jar's lock for
 * each call. As a result, a store such as MemoryCookieStore, which uses a plain HashMap, is
 * reached by one thread at a time through this jar.
 */
package com.nk.lq.bike.http;

import com.zhy.http.okhttp.a.a;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private CookieStore cookieStore;

    public PersistentCookieJar(CookieStore cookieStore) {
        if (cookieStore == null) {
            a.a("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadForRequest(url);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveFromResponse(url, cookies);
    }

}
