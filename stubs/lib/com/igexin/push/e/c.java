// Stand-in for the push SDK's connection manager: its state, connected entries and the ids they own.
package com.igexin.push.e;

import com.igexin.push.core.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    public d_2 b;
    /** Connected entries by key. */
    public final Map<String, b> g_3 = new HashMap<>();
    /** Message id to the owner (b.e()) it belongs to. */
    public final Map<String, String> h_3 = new HashMap<>();

    /** The ids in h_3 that owner owns. */
    public static List<String> access$1400(c manager, String owner) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> entry : manager.h_3.entrySet()) {
            if (entry.getValue().equals(owner)) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }
}
