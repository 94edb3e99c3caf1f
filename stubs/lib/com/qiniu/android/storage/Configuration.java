// Stand-in for the Qiniu SDK's Configuration: upload settings (the region).
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

public class Configuration {
    public Zone zone = FixedZone.zone0;

    public static class Builder {
        public Configuration build() {
            return new Configuration();
        }
    }
}
