/*
 * Fixes the order in which a fragment with a presenter builds its view. Subclasses implement the
 * five steps, and onCreateView calls them after storing the activity.
 */
package com.example.huanqiu.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment with a presenter; onCreateView builds the view in fixed steps.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    protected Activity mContext;
    protected P mvpPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // A new presenter replaces the old one each time the view is created.
        mvpPresenter = createPresenter();
        View view = loadViewLayout(inflater, container);
        // bindViews gets the inflated view before processLogic runs, so the logic can use the
        // bound views; listeners are set last.
        bindViews(view);
        processLogic();
        setListener();
        return view;
    }

    protected abstract P createPresenter();

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();
}
