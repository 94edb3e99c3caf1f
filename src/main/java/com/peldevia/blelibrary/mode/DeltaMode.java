/*
 * The frame holds the command, length 1, data byte 1, then four token bytes.
 */
package com.peldevia.blelibrary.mode;

/**
 * 0201: query the battery.
 */
public class DeltaMode extends BaseMode {
    public DeltaMode() {
        super(0x0201, new byte[]{1}, true);
    }
}
