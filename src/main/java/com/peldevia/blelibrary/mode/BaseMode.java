/*
 * Fixed request description that Encoder.encode reads; data is kept by reference, so later changes
 * to the array show up in later frames.
 */
package com.peldevia.blelibrary.mode;

/**
 * One request to the lock: its command, its data, and whether Config.token follows the data.
 */
public abstract class BaseMode {
    public final int command;
    public final byte[] data;
    public final boolean withToken;

    protected BaseMode(int command, byte[] data, boolean withToken) {
        this.command = command;
        this.data = data;
        this.withToken = withToken;
    }
}
