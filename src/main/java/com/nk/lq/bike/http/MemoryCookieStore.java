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
    private final HashMap<String, List<Cookie>> cookiesByHost = new HashMap();

    @Override
    public List<Cookie> loadForRequest(HttpUrl url){
        List cookies = (List)this.cookiesByHost.get(url.host());
        // The empty list is stored, so a later save for this key appends to it.
        if(cookies == null) {
            cookies = new ArrayList();
            this.cookiesByHost.put(url.host(), (List) cookies);
        }
        // A copy, so the caller reads it while a response saves into the stored list.
        return new ArrayList<Cookie>(cookies);
    }

    @Override
    public void saveFromResponse(HttpUrl url,List<Cookie> responseCookies){
        List cookies = (List)this.cookiesByHost.get(url.host());
        if(cookies != null) {
            Iterator it = responseCookies.iterator();

            // Any stored cookie whose name() equals a response cookie's name() is dropped before all
            // response cookies are appended, e.g. stored [x, y] plus response [x2] with equal name()
            // as x gives [y, x2].
            Iterator lastIt = ((List) cookies).iterator();

            while (it.hasNext()) {
                String responseCookie = ((Cookie) it.next()).name();

                while (responseCookie != null && lastIt.hasNext()) {
                    String lastCookie = ((Cookie) lastIt.next()).name();
                    if (lastCookie != null && responseCookie.equals(lastCookie)) {
                        lastIt.remove();
                    }
                }

                lastIt = ((List) cookies).iterator();
            }

            ((List) cookies).addAll(responseCookies);
        } else {
            // The response list itself is stored, not a copy.
            this.cookiesByHost.put(url.host(), responseCookies);
        }
    }

}
