package com.nk.lq.bike.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    /**
     * Memory only, keyed by url.host(); nothing survives the process.
     */
    private final HashMap<String, List<Cookie>> cookiesByHost = new HashMap<>();

    @Override
    public List<Cookie> loadForRequest(HttpUrl url){
        List<Cookie> cookies = cookiesByHost.get(url.host());
        // The empty list is stored, so a later save for this key appends to it.
        if(cookies == null) {
            cookies = new ArrayList<>();
            cookiesByHost.put(url.host(), cookies);
        }
        // A copy, so the caller reads it while a response saves into the stored list.
        return new ArrayList<>(cookies);
    }

    @Override
    public void saveFromResponse(HttpUrl url,List<Cookie> responseCookies){
        List<Cookie> cookies = cookiesByHost.get(url.host());
        if(cookies != null) {
            Iterator<Cookie> it = responseCookies.iterator();

            // Any stored cookie whose name() equals a response cookie's name() is dropped before all
            // response cookies are appended, e.g. stored [x, y] plus response [x2] with equal name()
            // as x gives [y, x2].
            Iterator<Cookie> lastIt = cookies.iterator();

            while (it.hasNext()) {
                String responseCookie = it.next().name();

                while (responseCookie != null && lastIt.hasNext()) {
                    String lastCookie = lastIt.next().name();
                    if (lastCookie != null && responseCookie.equals(lastCookie)) {
                        lastIt.remove();
                    }
                }

                lastIt = cookies.iterator();
            }

            cookies.addAll(responseCookies);
        } else {
            // The response list itself is stored, not a copy.
            cookiesByHost.put(url.host(), responseCookies);
        }
    }

}
