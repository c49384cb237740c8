/*
 * Lists three states, Login, Loby and Play, as values for other code to compare or switch on.
 */
package com.example.huanqiu.utils;

public enum GameState {
    Login,
    Loby,
    Play
}
