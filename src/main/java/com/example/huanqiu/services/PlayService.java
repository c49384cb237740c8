/*
 * Runs as a started Android service that polls the currently selected desk every three seconds and
 * republishes each response as a local broadcast. onStartCommand posts a self-rescheduling
 * runnable on a main-thread Handler. Each tick issues getSingleDesk for Constants.currentDesk.id
 * and tracks the request in a CompositeSubscription. onNext decompresses the body and broadcasts
 * it under the action playservicebroadcast. The static isStopped flag ends the rescheduling, and
 * onDestroy cancels requests still in flight and any queued ticks.
 */
package com.example.huanqiu.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.tools.GZIP;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayService extends Service implements Observer<ResponseBody> {
    private Handler handler;
    @Inject
    ApiService mservice;
    private Context mcontext;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Static, so it reflects the most recent start or destroy of any PlayService instance; it is
     * true before the first start command.
     */
    private static boolean isStopped = true;
    public PlayService() {
    }

    @Override
    public void onCreate() {
        // Created in onCreate, which runs on the main thread, so the Handler's ticks run on the
        // main looper.
        handler = new Handler();
        ((BaseApplication) getApplication()).getApplicationComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        onUnsubscribe();
        // Unsubscribing cancels requests still in flight, and removeCallbacksAndMessages(null)
        // drops every queued tick, so no broadcast follows destruction.
        handler.removeCallbacksAndMessages(null);
        isStopped = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; bindService clients get an UnsupportedOperationException.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStopped = false;
        // 每 3 秒轮询一次当前桌台数据，直到服务停止
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the doAfterTerminate lambda read a subscription that is
                // assigned only after subscribe returns.
                final Subscription[] subscription = new Subscription[1];
                // Constants.currentDesk.id is read again on every tick, so a change of current
                // desk takes effect on the next poll; a null currentDesk throws here on the main
                // thread.
                subscription[0] = mservice.getSingleDesk(
                        "YOUR_API_SKEY",
                        Constants.SINGLE_DESK,
                        1,
                        Constants.currentDesk.id,
                        Constants.sid,
                        Constants.username)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.computation())
                        // 请求结束后移出，免得已完成的订阅一直留在组合里
                        .doAfterTerminate(() -> mCompositeSubscription.remove(subscription[0]))
                        .subscribe(PlayService.this);
                // The add always comes before the matching remove, because terminal events are
                // delivered on the main thread, which stays busy with this tick until it returns.
                configureSubscription().add(subscription[0]);
                if (isStopped){
                    return;
                }
                // The next tick is posted 3000 ms after this one, whether or not the previous
                // request has answered.
                handler.postDelayed(this, 3000);
            }
        };
        handler.postDelayed(runnable, 0);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged. Polling continues, because the rescheduling does not look at
        // results.
        Log.i("sessionerror", String.valueOf(e.getMessage()));
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // A failed decompression yields null, and the broadcast still carries a null gameplay
            // extra. An IOException from bytes() skips the broadcast.
            String s = GZIP.unCompress(responseBody.bytes());
            // Receivers must register for this exact action and read the payload under the key
            // gameplay.
            Intent intent = new Intent("playservicebroadcast");
            intent.putExtra("gameplay", s);
            LocalBroadcastManager.getInstance(PlayService.this).sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private CompositeSubscription configureSubscription() {
        // An unsubscribed composite immediately cancels anything added to it, so a fresh one is
        // created after onUnsubscribe.
        if (mCompositeSubscription==null||mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription =new CompositeSubscription();
        }
        return mCompositeSubscription;
    }
    private void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }
    public static boolean isStopped(){
        return isStopped;
    }
}
