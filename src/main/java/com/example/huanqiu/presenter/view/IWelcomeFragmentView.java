package com.example.huanqiu.presenter.view;

/**
 * welcomeFragment视图
 */
public interface IWelcomeFragmentView {
}
