// Stand-in for the push SDK's core singleton, which holds the message table.
package com.igexin.push.core;

public class f {
    private static final f INSTANCE = new f();
    private final h messages = new h();

    public static f a() {
        return INSTANCE;
    }

    public h g() {
        return messages;
    }
}
