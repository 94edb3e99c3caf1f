// Stand-in for the push SDK's AIDL interface: a proxy over a bound service's binder.
package com.igexin.sdk.aidl;

import android.os.IBinder;

public class a {
    public final IBinder binder;

    private a(IBinder binder) {
        this.binder = binder;
    }

    /** The proxy for a binder, or null for none. */
    public static a a(IBinder binder) {
        return binder == null ? null : new a(binder);
    }
}
