package com.my.wallet.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of request values with the server's public key.
 */
public class CryptoUtils {

    /**
     * Encrypts data (UTF-8) with an X.509 RSA public key given in Base64, block by block, and
     * returns the result in Base64.
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] input = data.getBytes("UTF-8");
        int block = cipher.getOutputSize(0) - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
