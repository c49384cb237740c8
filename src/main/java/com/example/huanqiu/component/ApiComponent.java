/*
 * A Dagger component that lists the classes able to receive the ApiService built from ApiModule.
 * It takes its Retrofit from a NetworkComponent dependency and is bound to CustomScope.
 */
package com.example.huanqiu.component;

import com.example.huanqiu.MainActivity;
import com.example.huanqiu.adapter.LobbyAdapter;
import com.example.huanqiu.bet.Bet;
import com.example.huanqiu.dialog.Audit;
import com.example.huanqiu.dialog.AuditSec;
import com.example.huanqiu.dialog.Changepwd;
import com.example.huanqiu.dialog.Logout;
import com.example.huanqiu.fragment.LineChoose;
import com.example.huanqiu.fragment.Login;
import com.example.huanqiu.fragment.Play;
import com.example.huanqiu.fragment.Welcome;
import com.example.huanqiu.module.ApiModule;
import com.example.huanqiu.module.CustomScope;
import com.example.huanqiu.module.DataModule;
import com.example.huanqiu.services.DeskService;
import com.example.huanqiu.services.PlayService;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = {ApiModule.class, DataModule.class})
public interface ApiComponent {

    // Each inject fills the fields of an object that already exists. It must be called before that
    // object uses mservice. Dagger matches the declared parameter type exactly, so a subclass
    // passed here gets only the fields of this type.
    void inject(Welcome welcome);
    void inject(LineChoose lineChoose);
    void inject(Login login);
    void inject(DeskService deskService);
    void inject(PlayService playService);
    void inject(LobbyAdapter lobbyAdapter);
    void inject(Play play);
    void inject(Logout logout);
    void inject(Changepwd changepwd);
    void inject(Audit audit);
    void inject(AuditSec audit);
    void inject(Bet bet);
    void inject(MainActivity main);
    
}
