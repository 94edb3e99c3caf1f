package com.nk.lq.bike.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.l;
import okhttp3.t;

public class MemoryCookieStore implements CookieStore {
    /**
     * Memory only, keyed by url.f(); nothing survives the process.
     */
    private final HashMap<String, List<l>> cookiesByHost = new HashMap();

    @Override
    public List<l> loadForRequest(t url){
        List cookies = (List)this.cookiesByHost.get(url.f());
        // The empty list is stored, so a later save for this key appends to it.
        if(cookies == null) {
            cookies = new ArrayList();
            this.cookiesByHost.put(url.f(), (List) cookies);
        }
        return (List<l>) cookies;
    }

    @Override
    public void saveFromResponse(t url,List<l> responseCookies){
        List cookies = (List)this.cookiesByHost.get(url.f());
        if(cookies != null) {
            Iterator it = responseCookies.iterator();

            // Any stored cookie whose a() equals a response cookie's a() is dropped before all
            // response cookies are appended, e.g. stored [x, y] plus response [x2] with equal a()
            // as x gives [y, x2].
            Iterator lastIt = ((List) cookies).iterator();

            while (it.hasNext()) {
                String responseCookie = ((l) it.next()).a();

                while (responseCookie != null && lastIt.hasNext()) {
                    String lastCookie = ((l) lastIt.next()).a();
                    if (lastCookie != null && responseCookie.equals(lastCookie)) {
                        lastIt.remove();
                    }
                }

                lastIt = ((List) cookies).iterator();
            }

            ((List) cookies).addAll(responseCookies);
        } else {
            // The response list itself is stored, not a copy.
            this.cookiesByHost.put(url.f(), responseCookies);
        }
    }

}
