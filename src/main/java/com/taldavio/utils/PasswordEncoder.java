/*
 * Returns null for a null password. Otherwise it hashes the UTF-8 bytes once with MD5 and writes
 * each of the 16 digest bytes as two hex digits, always giving 32 characters.
 */
package com.taldavio.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password before it is sent: the lower-case hex MD5 of its UTF-8 bytes.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The masks remove sign extension: byte -85 (0xAB) shifted right by 4 is -6, and &
                // 0xf gives 10, so it writes "a" then "b".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Any Java platform must provide MD5, so this is not expected; it becomes an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
