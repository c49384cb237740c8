package com.example.huanqiu.presenter.view;

//登录view
public interface ILoginFragmentView {
}
