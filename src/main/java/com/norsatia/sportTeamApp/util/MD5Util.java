/*
 * Hashes a string to its MD5 digest as UTF-8 and spells the 16 digest bytes as 32 lower-case hex
 * characters.
 */
package com.norsatia.sportTeamApp.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lower-case hex digits; the HTTP cache names its files with it.
 */
public class MD5Util {

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask turns a negative byte into 0-255 first, so -1 prints as "ff" rather
                // than a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is surfaced as an unchecked
            // error rather than a checked one.
            throw new IllegalStateException(e);
        }
    }
}
