/*
 * Callbacks the main screen implements: service switches, game-state changes, opening and closing
 * desk change, and logout.
 */
package com.example.huanqiu.presenter.view;

import com.example.huanqiu.fragment.GameState;

/**
 * MainActivity视图
 */
public interface IMainView {
    void PlayServiceSwitch(boolean b);

    void deskServiceSwitch(boolean b);

    void OnChangeAppState(GameState gameState);

    void onOpenChangeDesk();

    void onCloseChangeDesk();

    //登出
    void onLogout();
}
