/*
 * Builds each mode message with its no-argument constructor and returns the bytes Encoder.encode
 * gives for it; every call creates a fresh object, so the methods keep no state and can be called
 * in any order.
 */
package com.peldevia.blelibrary;

import com.peldevia.blelibrary.codec.Encoder;
import com.peldevia.blelibrary.mode.AlphaMode;
import com.peldevia.blelibrary.mode.BravoMode;
import com.peldevia.blelibrary.mode.CharlieMode;
import com.peldevia.blelibrary.mode.DeltaMode;

public class BleMessages {


    public static byte[] encodeDeltaMode() {
        DeltaMode msg = new DeltaMode();
        return Encoder.encode(msg);
    }

    public static byte[] encodeCharlieMode() {
        CharlieMode msg = new CharlieMode();
        return Encoder.encode(msg);
    }

    public static byte[] encodeAlphaMode() {
        AlphaMode msg = new AlphaMode();
        return Encoder.encode(msg);
    }

    public static byte[] encodeBravoMode() {
        BravoMode msg = new BravoMode();
        return Encoder.encode(msg);
    }
}
