/*
 * Turns a key stream, PEM-wrapped or bare base64 X.509, into a PublicKey, then uses that key to
 * decrypt base64 PKCS#1 ciphertext into UTF-8 text. loadPublicKey runs first and its result is
 * passed to decryptWithRSA. Both methods throw on malformed input instead of returning null.
 */
package com.video.meng.guo.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA helpers for the parse address the server sends encrypted with its private key.
 */
public class RSAUtil {

    /**
     * Reads a base64 X.509 public key (PEM header lines allowed).
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Skips the armour lines that start with dashes and trims every other line, so
                // only the base64 body is joined into one string.
                if (!line.startsWith("-----")) {
                    text.append(line.trim());
                }
            }
        }
        byte[] der = Base64.decode(text.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static String decryptWithRSA(String data, PublicKey key) throws Exception {
        // With PKCS1 padding, one ciphertext block decrypts in a single doFinal. Input longer than
        // the key's block size makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
