/*
 * Builds encrypted 16-byte frames from BaseMode requests and decrypts the lock's replies, both
 * with AES/ECB/NoPadding under whatever Config.secretKey holds at the time of the call.
 */
package com.peldevia.blelibrary.codec;

import com.peldevia.blelibrary.config.Config;
import com.peldevia.blelibrary.mode.BaseMode;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encoder {

    /**
     * 16-byte frame [cmd hi, cmd lo, length, data..., token if needed], zero-padded, AES
     * encrypted under Config.secretKey.
     */
    public static byte[] encode(BaseMode mode) {
        byte[] frame = new byte[16];
        frame[0] = (byte) (mode.command >> 8);
        frame[1] = (byte) mode.command;
        frame[2] = (byte) mode.data.length;
        // The data plus four token bytes must fit the 13 bytes after the header, or arraycopy
        // throws.
        System.arraycopy(mode.data, 0, frame, 3, mode.data.length);
        if (mode.withToken) {
            System.arraycopy(Config.token, 0, frame, 3 + mode.data.length, 4);
        }
        // E.g. CharlieMode gives 05 01, length 6, six password bytes and four token bytes, then
        // three zero bytes, before encryption.
        return aes(Cipher.ENCRYPT_MODE, frame);
    }

    public static byte[] decrypt(byte[] data) {
        return aes(Cipher.DECRYPT_MODE, data);
    }

    private static byte[] aes(int mode, byte[] data) {
        try {
            // NoPadding accepts only whole 16-byte blocks; any other length throws, which is
            // wrapped in IllegalStateException below.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(Config.secretKey, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
