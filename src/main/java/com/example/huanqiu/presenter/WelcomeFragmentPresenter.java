/*
 * Requests a trial account: trialAccount builds ApiService.getCall for the TRIAL_ACCOUNT constant
 * and hands it with the caller's Observer to the inherited subscribe, so that observer gets the
 * reply.
 */
package com.example.huanqiu.presenter;

import com.example.huanqiu.base.BasePresenter;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.presenter.view.IWelcomeFragmentView;
import com.example.huanqiu.services.ApiService;

import rx.Observer;

public class WelcomeFragmentPresenter extends BasePresenter<IWelcomeFragmentView> {

    public WelcomeFragmentPresenter(IWelcomeFragmentView view) {

        super(view);
    }

    public void trialAccount(ApiService apiService,Observer observer){
        subscribe(apiService.getCall("API_KEY_PLACEHOLDER",Constants.TRIAL_ACCOUNT,1),observer);
    }
}
