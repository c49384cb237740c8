/*
 * Builds the app's dependency graph once, in onCreate: an ApiComponent that takes its network
 * parts from a NetworkComponent. Screens reach it through getApplicationComponent. getContext
 * returns the application context stored at the same time, and it is null until onCreate runs.
 */
package com.example.huanqiu.base;

import android.app.Application;
import android.content.Context;

import com.example.huanqiu.component.ApiComponent;
import com.example.huanqiu.component.DaggerApiComponent;
import com.example.huanqiu.component.DaggerNetworkComponent;

/**
 * Holds the one ApiComponent that every screen, dialog and service injects from.
 */
public class BaseApplication extends Application {
    private static Context context;
    private ApiComponent apiComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        apiComponent = DaggerApiComponent.builder()
                .networkComponent(DaggerNetworkComponent.create())
                .build();
    }

    public static Context getContext() {
        return context;
    }

    public ApiComponent getApplicationComponent() {
        return apiComponent;
    }
}
