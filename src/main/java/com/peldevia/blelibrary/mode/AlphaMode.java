/*
 * Carries no token, so it can be sent before a token is known.
 */
package com.peldevia.blelibrary.mode;

/**
 * 0601: get the token.
 */
public class AlphaMode extends BaseMode {
    public AlphaMode() {
        super(0x0601, new byte[]{1}, false);
    }
}
