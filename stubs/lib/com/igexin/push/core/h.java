// Stand-in for the push SDK's message table: messages kept by key.
package com.igexin.push.core;

import com.igexin.push.d.c.n;

import java.util.HashMap;
import java.util.Map;

public class h {
    public final Map<String, n> a = new HashMap<>();

    /** Keeps message under key; replace says whether an entry already there is overwritten. */
    public void a(String key, n message, boolean replace) {
        if (replace || !a.containsKey(key)) {
            a.put(key, message);
        }
    }
}
