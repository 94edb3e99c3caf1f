// Stand-in for the push SDK's bound-service entry: who it is, its owner, its proxy and its callback.
package com.igexin.push.e;

public class b {
    private final String pkgName;
    private final String serviceName;
    private final String owner;
    private final d callback;
    private com.igexin.sdk.aidl.a proxy;

    public b(String pkgName, String serviceName, String owner, d callback) {
        this.pkgName = pkgName;
        this.serviceName = serviceName;
        this.owner = owner;
        this.callback = callback;
    }

    public void a(com.igexin.sdk.aidl.a proxy) {
        this.proxy = proxy;
    }

    public String a() {
        return pkgName;
    }

    public String b() {
        return serviceName;
    }

    public d c() {
        return callback;
    }

    public com.igexin.sdk.aidl.a d() {
        return proxy;
    }

    public String e() {
        return owner;
    }
}
