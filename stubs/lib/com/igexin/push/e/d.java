// Stand-in for the push SDK's connection callback of a bound-service entry.
package com.igexin.push.e;

public interface d {
    /** Returns -1 to refuse the connection. */
    int onASNLConnected(String pkgName, String serviceName, String key, long time);

    void onASNLNetworkConnected();
}
