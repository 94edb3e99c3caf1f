/*
 * Takes the Config.password array present at construction, so set the password before creating it.
 */
package com.peldevia.blelibrary.mode;

import com.peldevia.blelibrary.config.Config;

/**
 * 0501: open with the password.
 */
public class CharlieMode extends BaseMode {
    public CharlieMode() {
        super(0x0501, Config.password, true);
    }
}
