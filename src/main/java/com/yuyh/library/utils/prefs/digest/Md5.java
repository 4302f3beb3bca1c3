/*
 * Hashes a string with MD5 and renders the 16 digest bytes as a 32-character lowercase hex string.
 */
package com.yuyh.library.utils.prefs.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    private static final String TAG = "a";

    public static String md5(String s) {
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the hash depends
            // on that charset.
            md.update(s.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0) {
                    // Java bytes are signed, so -1 becomes 255 here and is written as ff.
                    i += 256;
                }
                if (i < 16) {
                    // Pads single-digit values, so 10 prints as 0a and every byte yields two
                    // characters.
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            str = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }
        return str;
    }

}
