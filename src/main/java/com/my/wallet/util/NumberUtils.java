/*
 * Static helpers for decimal strings and small encoding tasks. The arithmetic methods parse with
 * BigDecimal but convert results to double before formatNumber turns them back into text. Results
 * therefore carry double precision and at most ten fraction digits in the default locale's
 * notation. The comparison helpers parse both arguments and let parse errors propagate. The
 * remaining methods cover Base64, MD5 hex digests, clipboard copy and an empty check.
 */
package com.my.wallet.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

public class NumberUtils {

    /**
     * 数字字符串的加法运算
     */
    public static String add2(String v1, String v2) {
        if (v1 != null && !TextUtils.isEmpty(v1) && v2 != null && !TextUtils.isEmpty(v2)) {
            try {
                BigDecimal b1 = new BigDecimal(v1);
                BigDecimal b2 = new BigDecimal(v2);
                // With both present, "0.1" and "0.2" sum to 0.3 and format as "0.3"; either
                // failing to parse gives an empty string.
                return formatNumber(b1.add(b2).doubleValue());
            } catch (NumberFormatException exception) {
                return "";
            }
        } else {
            // With only one value present, that value is returned unchanged if it parses, else "".
            // If v2 is then null as well, "" is returned.
            if (v1 != null && !TextUtils.isEmpty(v1)) {
                if (v2 != null && !TextUtils.isEmpty(v2)) {
                    return "";
                } else {
                    //v1存在，v2不存在
                    try {
                        BigDecimal b1 = new BigDecimal(v1);
                        return v1;
                    } catch (NumberFormatException exception) {
                        return "";
                    }
                }
            } else {
                //v1不存在
                try {
                    BigDecimal b2 = new BigDecimal(v2);
                    return v2;
                } catch (NumberFormatException | NullPointerException exception) {
                    return "";
                }
            }
        }
    }

    /**
     * 数字字符串的减法运算
     *
     * @return v1 -v2
     */
    public static String subtract2(String v1, String v2) {
        // No guards here: null input throws NullPointerException and malformed text
        // NumberFormatException, both to the caller.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return formatNumber(b1.subtract(b2).doubleValue());
    }

    /**
     * 数字字符串的乘法运算
     */
    public static String multiply2(String v1, String v2) {
        // Only empty strings are screened; a null v1 or v2 throws, and unparsable text throws
        // NumberFormatException, which formatAmount catches.
        if (v1.equals("") || v2.equals("")) {
            return "";
        } else {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            return NumberUtils.formatNumber(b1.multiply(b2).doubleValue());
        }
    }

    /**
     * 数字字符串的除法运算
     */
    public static String divide2(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // The quotient is rounded to DECIMAL64 precision; a zero divisor throws
        // ArithmeticException.
        return formatNumber(b1.divide(b2, MathContext.DECIMAL64).doubleValue());
    }

    /**
     * 返回v1>v2 true||false
     *
     */
    public static boolean greaterThan(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // compareTo ignores scale and returns -1, 0 or 1, so "1.0" against "1" is not greater.
        int re1 = b1.compareTo(b2);
        return 1 == re1;

    }

    /**
     * Returns v1>=v2 true||false
     */
    public static boolean greaterThanOrEqual(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        int re1 = b1.compareTo(b2);
        // Equality by value counts, so "2.50" against "2.5" is true.
        return 1 == re1 || b1.compareTo(b2) == 0;
    }

    public static String formatNumber(double d) {
        // Uses the default locale, so the decimal separator may be a comma. Formatting rounds
        // half-even to ten fraction digits, so the double sum of 0.1 and 0.2 prints as "0.3".
        NumberFormat format = NumberFormat.getInstance();
        // 去掉千分位分隔符
        format.setGroupingUsed(false);
        // 最小小数位数
        format.setMinimumFractionDigits(0);
        // 最大小数位数
        format.setMaximumFractionDigits(10);

        return format.format(d);
    }

    static public String bytesToString(byte[] binaryData) {
        // Base64-encodes the bytes and builds a String with the platform default charset.
        return new String(org.apache.commons.codec.binary.Base64.encodeBase64(binaryData));
    }

    static public byte[] stringToBytes(String data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data.getBytes());
    }

    /**
     * Returns the 32-character lower-case hex MD5 of the string's default-charset bytes, or an
     * empty string for null or empty input.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                // toHexString drops leading zeros, so bytes below 0x10 are padded to two digits.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void copyToClipboard(Context context, String str) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("simple text copy", str);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Same rule as TextUtils.isEmpty: true for null or zero length; whitespace counts as content.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
