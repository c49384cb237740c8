/*
 * Sends the login request: Login builds ApiService.getLogin from a constant key, the LOGIN
 * constant and the given username and password, then passes it with the caller's Observer to the
 * inherited subscribe.
 */
package com.example.huanqiu.presenter;

import com.example.huanqiu.base.BasePresenter;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.presenter.view.ILoginFragmentView;
import com.example.huanqiu.services.ApiService;

import rx.Observer;

public class LoginFragmentPresenter extends BasePresenter<ILoginFragmentView> {

    public LoginFragmentPresenter(ILoginFragmentView view) {
        super(view);
    }

    public void Login(ApiService apiService,Observer observer,String Username,String Password){
        subscribe(apiService.getLogin("API_KEY_PLACEHOLDER",Constants.LOGIN,1,Username,Password),observer);
    }
}
