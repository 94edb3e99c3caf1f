/*
 * Drives a g connection over a c manager and a b entry through service connect and disconnect,
 * using a d callback that logs each call and returns the answer field. It first connects while
 * manager.b is not d_2.active and expects nothing logged or stored. It then sets manager.b and the
 * static flag com.igexin.push.core.g.l. A negative answer must leave g_3 without key "k", and an
 * answer of 0 must store the entry there. A disconnect must take "k" out of g_3 and drop the h_3
 * ids mapped to "owner". Shared static state is put back in the finally block.
 */
package com.igexin.push.e;

import android.os.IBinder;

import com.igexin.push.core.d_2;
import com.igexin.push.core.f;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GTest {
    private final List<String> calls = new ArrayList<>();
    private int answer;
    private final d callback = new d() {
        @Override
        public int onASNLConnected(String pkgName, String serviceName, String key, long time) {
            calls.add(pkgName + "/" + serviceName + "/" + key + "/" + time);
            // Returned to the connection; the test sets -1 for a refused connect and 0 for an
            // accepted one.
            return answer;
        }

        @Override
        public void onASNLNetworkConnected() {
            calls.add("network");
        }
    };
    /**
     * Every method of this proxy returns null; the test only hands it to onServiceConnected.
     */
    private final IBinder binder = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(),
            new Class<?>[]{IBinder.class}, (p, m, a) -> null);

    @Test
    public void connectKeepsTheEntryUnlessRefusedAndDisconnectDropsItsIds() {
        boolean network = com.igexin.push.core.g.l;
        c manager = new c();
        b entry = new b("com.nk.lq.bike", "PushService", "owner", callback);
        g connection = new g(manager, entry, "k");
        connection.onServiceConnected(null, binder);
        assertTrue(calls.isEmpty() && manager.g_3.isEmpty());
        manager.b = d_2.active;
        try {
            com.igexin.push.core.g.l = true;
            answer = -1;
            connection.onServiceConnected(null, binder);
            assertFalse(manager.g_3.containsKey("k"));
            // the refused entry's service goes away: its ids still leave h_3
            manager.h_3.put("5", "owner");
            connection.onServiceDisconnected(null);
            assertFalse(manager.h_3.containsKey("5"));
            answer = 0;
            connection.onServiceConnected(null, binder);
            assertEquals(entry, manager.g_3.get("k"));
            assertNotNull(entry.d());
            // Each gated connect logs one entry with the connection's key "k" (not the entry's
            // "owner") and time 0; a single network entry follows the accepted connect.
            assertEquals("[com.nk.lq.bike/PushService/k/0, com.nk.lq.bike/PushService/k/0, network]", calls.toString());

            manager.h_3.put("S-42", "owner");
            manager.h_3.put("7", "owner");
            manager.h_3.put("S-9", "other");
            connection.onServiceDisconnected(null);
            assertFalse(manager.g_3.containsKey("k"));
            // Ids mapped to "owner" are dropped; S-9, mapped to "other", stays.
            assertEquals("[S-9]", manager.h_3.keySet().toString());
            // The id "S-42" is expected in f.a().g().a with its .a equal to 42, the number after
            // "S-", while the plain id "7" is not added.
            assertEquals(42, f.a().g().a.get("S-42").a);
            assertFalse(f.a().g().a.containsKey("7"));
        } finally {
            com.igexin.push.core.g.l = network;
            // f.a() is reached statically, so the added entry is removed here to keep it out of
            // other tests.
            f.a().g().a.remove("S-42");
        }
    }
}
