/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hexadecimal characters.
 * It returns an empty string for null or empty input, or when MD5 is unavailable.
 */
package com.example.huanqiu.tools;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//定义一个实用工具，这个实用工具可以加密MD5，注意，最后一步要返回32大写，我们需要大写！
public class Md5 {
    public static String md5(String string) {
        //空字符串直接返回空串
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so for non-ASCII input the digest
            // depends on that charset.
            byte[] bytes = messageDigest.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                // Padding keeps two digits per byte: 0x0a gives "a", which becomes "0a", so 16
                // bytes give 32 characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
