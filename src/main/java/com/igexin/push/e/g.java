package com.igexin.push.e;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.igexin.push.core.d_2;
import com.igexin.push.d.c.n;

import java.util.List;

/**
 * Binds one connected service under key b in c_3.g_3, and on disconnect clears it from g_3 and the
 * ids it owns from h_3.
 */
class g implements ServiceConnection {

    final b a_3;
    final c c_3;
    final String b;

    g(c owner, b entry, String key) {
        c_3 = owner;
        a_3 = entry;
        b = key;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // Callbacks only act while c_3.b is d_2.active; otherwise the connection is ignored.
        if(c_3.b == d_2.active) {
            try {
                a_3.a(com.igexin.sdk.aidl.a.a(ibinder));
                // Put before onASNLConnected runs and removed again if it returns -1 or anything
                // throws, so g_3 keeps only entries that finished connecting.
                c_3.g_3.put(b, a_3);
                if(a_3.c().onASNLConnected(a_3.a(), a_3.b(), b, 0L) == -1) {
                    c_3.g_3.remove(b);
                    return;
                }
                if(com.igexin.push.core.g.l)
                    a_3.c().onASNLNetworkConnected();
            }
            catch(Exception exception) {
                c_3.g_3.remove(b);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        if(c_3.b == d_2.active) {
            c_3.g_3.remove(b);
            // The ids are those of this connection's own entry, which g_3 may no longer hold.
            List list = c.access$1400(c_3, a_3.e());
            if(list.size() != 0) {
                for(int i = 0; i < list.size(); i++) {
                    String id = (String)list.get(i);
                    // The text after "S-" must parse as a long, e.g. "S-42" gives 42 and the key
                    // is rebuilt as "S-42".
                    if(id.startsWith("S-")) {
                        n message = new n();
                        message.a = Long.valueOf(id.substring(2));
                        com.igexin.push.core.f.a().g().a((new StringBuilder("S-")).append(String.valueOf(message.a)).toString(), message, true);
                    }
                    // Every listed id leaves h_3, with or without the prefix.
                    c_3.h_3.remove(id);
                }

            }
        }
    }
}
