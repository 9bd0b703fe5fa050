/*
 * Hashes UTF-8 text, or raw bytes, with SessionManager.md5 and renders each digest byte as two
 * lower-case hex digits.
 */
package com.bridenor.utils;

import com.meizu.gamesdk.util.SessionManager;

import java.nio.charset.Charset;

/**
 * Request signature: lower-case hex MD5.
 */
public class SignUtils {

    public static String sign(String text) {
        return md5Hex(text.getBytes(Charset.forName("UTF-8")));
    }

    static String md5Hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : SessionManager.md5(data)) {
            // Masking with 0xff keeps negative bytes positive, so -1 prints as "ff" instead of a
            // sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
