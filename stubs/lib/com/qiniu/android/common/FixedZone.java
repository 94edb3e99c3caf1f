// Stand-in for the Qiniu SDK's FixedZone: a named storage region.
package com.qiniu.android.common;

public class FixedZone extends Zone {
    public static final FixedZone zone0 = new FixedZone();
}
