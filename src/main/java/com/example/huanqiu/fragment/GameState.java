/*
 * Lists the screen states that are passed to the delegate's OnChangeAppState to switch screens.
 */
package com.example.huanqiu.fragment;

public enum GameState {
    Line,
    Welcome,
    Login,
    Lobby,
    Play
}
