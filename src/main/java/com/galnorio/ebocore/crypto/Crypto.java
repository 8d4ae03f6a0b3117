/*
 * Encrypts and decrypts strings with DES, using the salt's UTF-8 bytes as the key and carrying
 * ciphertext as Base64 text. The constructor builds the key and one shared Cipher; encrypt and
 * decrypt re-initialise that cipher for their direction on every call. Any setup failure leaves
 * the cipher null, and then both methods return their input unchanged, as they also do on null
 * input or a failed operation.
 */
package com.galnorio.ebocore.crypto;

import android.util.Base64;

import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Basic class to encrypt/decrypt values.
 */

public class Crypto {
    public Crypto(final String salt) {
        final byte[] keyBytes = salt.getBytes(Charsets.UTF_8);

        DESKeySpec desKeySpec;

        try {
            // The check throws IllegalStateException, which is not caught, for over 8 bytes.
            // DESKeySpec throws InvalidKeyException for under 8 bytes, so only an exactly 8-byte
            // UTF-8 salt yields a working cipher.
            Preconditions.checkState(keyBytes.length <= 8, "Salt too long");
            desKeySpec = new DESKeySpec(keyBytes);
        } catch (final InvalidKeyException e) {
            logger.error().exception(e).log("No DES key");
            secretKey = null;
            this.cipher = null;
            return;
        }


        SecretKeyFactory factory;
        try {
            factory = SecretKeyFactory.getInstance("DES");
        } catch (NoSuchAlgorithmException e) {
            logger.error().exception(e).log("No DES algorithm");
            secretKey = null;
            this.cipher = null;
            return;
        }

        SecretKey key;
        try {
            key = factory.generateSecret(desKeySpec);
        } catch (InvalidKeySpecException e) {
            logger.error().exception(e).log("Invalid key");
            this.cipher = null;
            secretKey = null;
            return;
        }
        secretKey = key;


        Cipher cipher;
        try {
            cipher = Cipher.getInstance("DES");
        } catch (final NoSuchAlgorithmException | NoSuchPaddingException e) {
            logger.error().exception(e).log("No AES cipher");
            this.cipher = null;
            return;
        }
        // The field is set before init, so a failed init still leaves a non-null cipher; encrypt
        // and decrypt re-run init on every call anyway.
        this.cipher = cipher;
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        } catch (final InvalidKeyException e) {
            logger.error().exception(e).log("Invalid cipher key");
        }
    }

    public String encrypt(final String s) {
        if (s == null) {
            return s;
        }
        if (this.cipher == null) {
            return s;
        }

        try {
            // Re-initialising is needed because decrypt may have left the shared cipher in decrypt
            // mode; since the instance is mutated, calls from several threads must not overlap.
            this.cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            final byte[] result = cipher.doFinal(s.getBytes(Charsets.UTF_8));
            // Base64.DEFAULT inserts line breaks in long output, and decrypt's decode accepts
            // them.
            return new String(Base64.encode(result, Base64.DEFAULT), Charsets.UTF_8);
        } catch (final BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
            logger.error().exception(e).log("Cannot encrypt");
            return s;
        }
    }

    public String decrypt(final String s) {
        if (s == null) {
            return s;
        }

        if (this.cipher == null) {
            return s;
        }

        try {
            this.cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Input must be Base64 text produced by encrypt with the same 8-byte salt; wrong key
            // or padding lands in the catch and returns the input as is.
            final byte[] result = cipher.doFinal(Base64.decode(s, Base64.DEFAULT));
            return new String(result, Charsets.UTF_8);
        } catch (final BadPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
            logger.error().exception(e).log("Cannot encrypt");
            return s;
        }
    }

    private final EboLogger logger = EboLogger.get(this);

    private final SecretKey secretKey;

    private final Cipher cipher;
}
