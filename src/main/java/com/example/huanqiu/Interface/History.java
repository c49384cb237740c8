package com.example.huanqiu.Interface;

/**
 * Opens the detail of a day's records.
 */
public interface History {
    void Onopen();
}
