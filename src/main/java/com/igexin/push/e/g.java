package com.igexin.push.e;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.igexin.push.core.d_2;
import com.igexin.push.d.c.n;

import java.util.List;

/**
 * Binds one connected service under its key in owner.g_3, and on disconnect clears it from g_3
 * and the ids it owns from h_3.
 */
class g implements ServiceConnection {

    final b entry;
    final c owner;
    final String key;

    g(c owner, b entry, String key) {
        this.owner = owner;
        this.entry = entry;
        this.key = key;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // Callbacks only act while owner.b is d_2.active; otherwise the connection is ignored.
        if(owner.b == d_2.active) {
            try {
                entry.a(com.igexin.sdk.aidl.a.a(ibinder));
                // Put before onASNLConnected runs and removed again if it returns -1 or anything
                // throws, so g_3 keeps only entries that finished connecting.
                owner.g_3.put(key, entry);
                if(entry.c().onASNLConnected(entry.a(), entry.b(), key, 0L) == -1) {
                    owner.g_3.remove(key);
                    return;
                }
                if(com.igexin.push.core.g.l)
                    entry.c().onASNLNetworkConnected();
            }
            catch(Exception exception) {
                owner.g_3.remove(key);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        if(owner.b == d_2.active) {
            owner.g_3.remove(key);
            // The ids are those of this connection's own entry, which g_3 may no longer hold.
            List<String> list = c.access$1400(owner, entry.e());
            if(list.size() != 0) {
                for(int i = 0; i < list.size(); i++) {
                    String id = list.get(i);
                    // The text after "S-" must parse as a long, e.g. "S-42" gives 42 and the key
                    // is rebuilt as "S-42".
                    if(id.startsWith("S-")) {
                        n message = new n();
                        message.a = Long.valueOf(id.substring(2));
                        com.igexin.push.core.f.a().g().a("S-" + message.a, message, true);
                    }
                    // Every listed id leaves h_3, with or without the prefix.
                    owner.h_3.remove(id);
                }

            }
        }
    }
}
