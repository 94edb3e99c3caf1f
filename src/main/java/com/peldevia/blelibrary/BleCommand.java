/*
 * Maps each named lock request (token, lock state, open, battery) to the matching BleMessages
 * encoder, so callers need not know the mode names.
 */
package com.peldevia.blelibrary;

/**
 * The lock's requests, as BleMessages encodes them.
 */
public class BleCommand {

    public static byte[] tokenCommand() {
        return BleMessages.encodeAlphaMode();
    }

    public static byte[] lockStateCommand() {
        return BleMessages.encodeBravoMode();
    }

    public static byte[] openLockCommand() {
        return BleMessages.encodeCharlieMode();
    }

    public static byte[] batteryCommand() {
        return BleMessages.encodeDeltaMode();
    }
}
