package com.my.easy.kaka.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Random;

/** Keeps the saved login password out of plain sight in the local database (reversible). */
public class PasswordCoder {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String password) {
        if (password == null) {
            return null;
        }
        return Base64.encodeToString(password.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String coded) {
        if (coded == null) {
            return null;
        }
        return new String(Base64.decode(coded, Base64.NO_WRAP), UTF8);
    }

    /** A random code of digits, between minLength and maxLength long. */
    public static String getCode(int minLength, int maxLength) {
        Random random = new Random();
        int length = minLength + random.nextInt(maxLength - minLength + 1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
