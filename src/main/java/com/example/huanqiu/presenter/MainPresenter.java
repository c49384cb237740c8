/*
 * Checks for an app update: checkAppUpdate builds ApiService.getCall for the VERSION_UPDATE
 * constant and passes that call with the caller's Observer to the inherited subscribe.
 */
package com.example.huanqiu.presenter;

import com.example.huanqiu.base.BasePresenter;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.presenter.view.IMainView;
import com.example.huanqiu.services.ApiService;

import rx.Observer;

public class MainPresenter extends BasePresenter<IMainView> {

    public MainPresenter(IMainView view) {
        super(view);
    }

    public void checkAppUpdate(ApiService apiService,Observer observer){
        subscribe(apiService.getCall("API_KEY_PLACEHOLDER",Constants.VERSION_UPDATE,1),observer);
    }
}
