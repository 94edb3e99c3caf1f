package com.nk.lq.bike.http;

import com.zhy.http.okhttp.a.a;

import java.util.List;

import okhttp3.l;
import okhttp3.m;
import okhttp3.t;

/**
 * Delegates to a CookieStore; both methods are synchronized, so calls into the store never
 * overlap.
 */
public class PersistentCookieJar implements m {

    private CookieStore cookieStore;

    public PersistentCookieJar(CookieStore cookieStore) {
        // A null store is only passed to a.a; assignment still happens.
        if (cookieStore == null) {
            a.a("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized List<l> a(t url) {
        return cookieStore.loadForRequest(url);
    }

    @Override
    public synchronized void a(t url, List<l> cookies) {
        cookieStore.saveFromResponse(url, cookies);
    }

}
