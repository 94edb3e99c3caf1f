// Stand-in for the push SDK's global flags.
package com.igexin.push.core;

public class g {
    /** Whether the network is connected. */
    public static boolean l;
}
