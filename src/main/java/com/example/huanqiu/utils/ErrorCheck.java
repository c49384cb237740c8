/*
 * Maps a server status string to a Chinese error message: "-1" to "-4" and "0" have fixed texts,
 * and any other string is returned unchanged.
 */
package com.example.huanqiu.utils;

public class ErrorCheck {
    public static String checkError(String str){
        String result="";
        switch (str){
            case "-1":
                result="参数传递错误";
                break;
            case "-2":
                result="用户或密码错误";
                break;
            case "-3":
                result="账号或上级代理被锁定";
                break;
            case "-4":
                result="账号已经登录，请稍后尝试";
                break;
            case "0":
                result="未知错误";
                break;
            default:
                result=str;
                break;
        }
        return result;
    }
}
