/*
 * Turns a string into Base64 text and back with AES in CBC mode. encrypt draws a fresh 16-byte IV
 * on each call and puts it in front of the ciphertext, and decrypt splits that prefix off again.
 * Both rebuild the same key from a fixed seed through key(), so text written by encrypt reads back
 * with decrypt.
 */
package com.soltavex.icbridge.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encoding of the JSON stored in preferences: AES-CBC with a key derived from an app
 * constant, random IV in front, Base64 (NO_WRAP). decrypt(encrypt(x)) equals x.
 */
public class HashHelper {

    private static final String KEY_SEED = "com.soltavex.icbridge.preference";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // Because the IV is new and random on each call, encrypting the same text twice gives
            // different output, so two encrypted values can't be compared to test for equal plain
            // text.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));

            // The layout is the IV followed by the ciphertext; e.g. 10 plain bytes pad to 16,
            // giving 32 bytes in total, which Base64 turns into 44 characters.
            byte[] output = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, output, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A null plain throws NullPointerException from getBytes, which this catch does not
            // cover.
            throw new IllegalStateException(e);
        }
    }

    /** The original text, or null when the value was not written by encrypt. */
    public static String decrypt(String cipherText) {
        try {
            byte[] input = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is the first 16 bytes; input shorter than that makes IvParameterSpec throw
            // IllegalArgumentException.
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(input, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Bad Base64, a short input, bad padding or a wrong key all end here, so callers get
            // null instead of an exception.
            return null;
        }
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        // Only the first 16 bytes of the SHA-256 digest are used, giving a 128-bit AES key, and
        // the same seed always yields the same key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
