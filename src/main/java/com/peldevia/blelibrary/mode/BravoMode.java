/*
 * The frame holds the command, length 1, data byte 1, then four token bytes.
 */
package com.peldevia.blelibrary.mode;

/**
 * 050E: query the lock state.
 */
public class BravoMode extends BaseMode {
    public BravoMode() {
        super(0x050E, new byte[]{1}, true);
    }
}
