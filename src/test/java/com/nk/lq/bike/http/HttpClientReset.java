/*
 * Nulls HttpClient's static API service and OkHttp client so both get rebuilt.
 */
package com.nk.lq.bike.http;

/** Lets a test rebuild the app's one HTTP client, so each test's server address is used. */
public class HttpClientReset {
    public static void reset() {
        HttpClient.apiService = null;
        HttpClient.okHttpClient = null;
    }
}
