package com.example.huanqiu.base;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs a presenter's calls on a new thread and delivers the answers on the main thread.
 */
public class BasePresenter<V> {
    public V mvpView;
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V view) {
        this.mvpView = view;
    }

    public void subscribe(Observable observable, Observer observer) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }
}
