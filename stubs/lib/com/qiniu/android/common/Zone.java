// Stand-in for the Qiniu SDK's Zone: the storage region uploads go to.
package com.qiniu.android.common;

public abstract class Zone {
}
