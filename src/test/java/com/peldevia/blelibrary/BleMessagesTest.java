/*
 * Checks that the four lock message encodings and openLockCommand encrypt the expected 16-byte
 * frames. The test installs a known key, password and token in Config's static fields. It decrypts
 * each encoding with AES in ECB mode without padding and compares the result with frames padded
 * with zeros.
 */
package com.peldevia.blelibrary;

import com.peldevia.blelibrary.config.Config;
import com.peldevia.blelibrary.utils.ConvertUtils;

import org.junit.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;

public class BleMessagesTest {

    /**
     * Builds one 16-byte AES block with the given leading bytes and zeros after them. Each int is
     * cast to byte, so 255 and 128 keep only their low eight bits.
     */
    private static byte[] frame(int... head) {
        byte[] f = new byte[16];
        for (int i = 0; i < head.length; i++) {
            f[i] = (byte) head[i];
        }
        return f;
    }

    @Test
    public void fourEncodingsDecryptToTheFourRequests() throws Exception {
        // Config's fields are static and shared with other tests, so their values are saved here
        // and restored in finally.
        byte[][] saved = {Config.secretKey, Config.password, Config.token};
        try {
            // The key text mixes spaced and unspaced entries and gives 255 and -128. The
            // decryption key frame uses 255 and 128, which cast to the same bytes, so the parser
            // must accept both forms to match.
            Config.secretKey = ConvertUtils.parseSecretKey("1, 2,3,4,5,6,7,8,9,10,11,12,13,14,255,-128");
            Config.password = ConvertUtils.parsePassword("902134");
            Config.token = new byte[]{(byte) 0xA1, 0x22, 0x33, (byte) 0xF4};
            // ECB with no padding encrypts the same 16 bytes the same way every time, so
            // openLockCommand can be compared with encodeCharlieMode as raw ciphertext.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(frame(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 255, 128), "AES"));
            assertArrayEquals(frame(6, 1, 1, 1), cipher.doFinal(BleMessages.encodeAlphaMode()));
            assertArrayEquals(frame(5, 0x0E, 1, 1, 0xA1, 0x22, 0x33, 0xF4), cipher.doFinal(BleMessages.encodeBravoMode()));
            // The password digits appear as their ASCII characters, followed by the four token
            // bytes.
            assertArrayEquals(frame(5, 1, 6, '9', '0', '2', '1', '3', '4', 0xA1, 0x22, 0x33, 0xF4),
                    cipher.doFinal(BleMessages.encodeCharlieMode()));
            assertArrayEquals(frame(2, 1, 1, 1, 0xA1, 0x22, 0x33, 0xF4), cipher.doFinal(BleMessages.encodeDeltaMode()));
            assertArrayEquals(BleMessages.encodeCharlieMode(), BleCommand.openLockCommand());
        } finally {
            Config.secretKey = saved[0];
            Config.password = saved[1];
            Config.token = saved[2];
        }
    }
}
