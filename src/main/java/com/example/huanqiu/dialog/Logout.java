/*
 * Asks the user to confirm logout, then sends a logout request through the injected ApiService
 * while the Loading spinner is shown. The dialog is its own RxJava Observer: the request runs on a
 * new thread, callbacks arrive on the main thread, and onNext un-gzips the body and reads its
 * "result" value. "ok" makes MenuDialog run MainActivity's logout and closes this dialog. Any
 * other result, or an unreadable body, shows a toast and keeps the dialog open, while a network
 * error removes the spinner, shows a toast and closes it. Every confirm tap adds its subscription
 * to a CompositeSubscription.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.base.BaseDialog;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.ResponseUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class Logout extends BaseDialog implements Observer<ResponseBody> {
    private static Logout _instance=null;
    private TextView cancel;
    /**
     * Set through the Dagger component in the constructor, via Logout_MembersInjector. Dagger
     * field injection needs this field to be non-private.
     */
    @Inject
    ApiService mservice;
    private CompositeSubscription mCompositeSubscription;
    private ImageView closeBtn;
    private TextView confirm;
    Context mcontext;
    public static void logoutShow(Context context) {
        // Contexts are compared by reference, so a new activity gets its own dialog.
        if (_instance == null || _instance.mcontext != context) {
            _instance = new Logout (context, R.style.CommonDialogTheme);
            _instance.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        _instance.show();
    }
    public Logout(Context context, int type) {
        super(context, type);
        mcontext = context;
        ((BaseApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
        setContentView(R.layout.dialog_logout);
        show();
        closeBtn=findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel=findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirm=findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before subscribing; onCompleted or onError removes it again.
                Loading.loadingShow(getContext());
                // Results are observed on the main thread because onNext and onError show toasts
                // and dismiss dialogs. Unsubscription runs on the computation scheduler.
                Subscription subscription = mservice.Logout("POST_KEY_PLACEHOLDER", Constants.LOGOUT, 1, Constants.username)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.computation())
                        .subscribe(Logout.this);
                // Each tap adds one more subscription to the same composite until that composite
                // is unsubscribed.
                configureSubscription().add(subscription);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;             //这句设置居中显示

    }

    /**
     * Lazily creates the composite and replaces it once unsubscribed, because an unsubscribed
     * CompositeSubscription immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription configureSubscription() {
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed())
            this.mCompositeSubscription = new CompositeSubscription();

        return mCompositeSubscription;
    }

    @Override
    public void onCompleted() {
        // On success RxJava calls this after onNext, so the spinner is removed here rather than in
        // onNext.
        Loading.remove(mcontext);
    }

    @Override
    public void onError(Throwable e) {
        // Failure path: the spinner is removed, a connection-failure toast is shown and this
        // dialog closes.
        Loading.remove(mcontext);
        Toast.makeText(mcontext,"链接服务器失败，请稍候重试",Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // The body bytes are read once and decompressed to text before the "result" key is
            // looked up.
            String s = GZIP.unCompress(responseBody.bytes());
            String result= ResponseUtils.GetValueByKey(s, "result");
            if (result.equals("ok")){
               // Depends on MenuDialog._instance being set, as it is when this dialog is opened
               // from MenuDialog's menu.
               MenuDialog._instance.logout();
               dismiss();
            } else {
                Toast.makeText(mcontext,"连接服务器失败，请重试",Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // An unreadable body is shown like a refused logout, and the dialog stays open.
            e.printStackTrace();
            Toast.makeText(mcontext,"连接服务器失败，请重试",Toast.LENGTH_SHORT).show();
        }
    }
}
