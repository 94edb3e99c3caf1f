/*
 * Mutable static arrays shared by Encoder and the request classes, which read them when building
 * requests and frames, so replacing them changes every later frame. The UUIDs select what
 * BLEService looks up.
 */
package com.peldevia.blelibrary.config;

import java.util.UUID;

/**
 * The lock's keys (set per car before connecting; the token comes from the lock's 0602 answer)
 * and its GATT UUIDs.
 */
public class Config {
    public static byte[] secretKey = new byte[16];
    public static byte[] password = new byte[6];
    public static byte[] token = new byte[4];

    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
