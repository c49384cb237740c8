/*
 * Holds one notice message; Constants keeps a private field of this type.
 */
package com.example.huanqiu.data;

public class Notice {
    public String message;
}
