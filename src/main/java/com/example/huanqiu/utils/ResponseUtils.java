/*
 * Finds a key's value in delimited key=value text, '&' by default; the first part starting with
 * the key decides, and "" means no match or no value.
 */
package com.example.huanqiu.utils;

public class ResponseUtils {
    public static String GetValueByKey(String data,String key,String symbol){
        for (String s : data.split(symbol)) {
            if (s.startsWith(key)) {
                if (s.split("\\=").length > 1) {
                    // Only the text between the first and second '=' is returned, so "k=a=b" gives
                    // "a".
                    return s.split("\\=")[1];
                } else
                    break;
            }
        }
        return "";
    }
    public static String GetValueByKey(String data,String key){
        return  GetValueByKey(data,key,"\\&");
    }
}
