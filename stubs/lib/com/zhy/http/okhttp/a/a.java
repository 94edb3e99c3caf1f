// Stand-in for okhttputils' argument-check helper: records the complaint and returns.
package com.zhy.http.okhttp.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a {
    /** Stand-in only: every message passed to a(String). */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void a(String message) {
        messages.add(message);
    }
}
