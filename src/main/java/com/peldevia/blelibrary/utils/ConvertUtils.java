/*
 * Turns comma-separated numbers and digit strings into key and password bytes, and turns decrypted
 * bytes into upper-case hex for BLEService.
 */
package com.peldevia.blelibrary.utils;

import java.nio.charset.StandardCharsets;

public class ConvertUtils {

    /**
     * "1,2,...,16": comma-separated byte values (0-255 or -128-127), one per key byte.
     */
    public static byte[] parseSecretKey(String text) {
        String[] parts = text.split(",");
        byte[] key = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // The cast keeps the low 8 bits, so "255" and "-1" both give 0xFF. A non-number throws
            // NumberFormatException, and the key has as many bytes as there are parts.
            key[i] = (byte) Integer.parseInt(parts[i].trim());
        }
        return key;
    }

    /**
     * "123456": six digits, sent as their ASCII codes ('1' is 0x31).
     */
    public static byte[] parsePassword(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension, so byte -1 prints as FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
