/*
 * Shows the welcome screen, reveals its logo and buttons with a short entrance animation, and lets
 * the user start a trial, switch to login, open the kfUrl page or pick a language. A trial tap
 * sends one request through the injected ApiService, and the fragment observes the reply itself.
 * onNext unzips the reply, copies its fields into static Constants and asks the delegate to move
 * to the Lobby state, while onCompleted or onError close the loading dialog. Subscriptions collect
 * in a CompositeSubscription that onDestroy cancels. Injection in onCreateView must run before any
 * button is tapped, and setVersion needs the view to exist first.
 */
package com.example.huanqiu.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.huanqiu.Language.SpUtil;
import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.dialog.Language;
import com.example.huanqiu.dialog.Loading;
import com.example.huanqiu.presenter.view.IMainView;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.ResponseUtils;
import com.example.huanqiu.utils.StringToIntUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements Observer so the fragment itself receives the trial reply through onNext, onCompleted
 * and onError below.
 */
public class Welcome extends Fragment implements Observer<ResponseBody> {

    private TextView trial,login,version;
    private ImageView laday,firstlogo;
    private Animation animation;

    /**
     * Created lazily by configureSubscription and cancelled in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;

    Context mcontext;

    /**
     * Null until the injection call in onCreateView runs, so the trial button must not be used
     * before the view is created.
     */
    @Inject
    ApiService mservice;

    /**
     * Optional; while it is null, both the Login and Lobby state changes are silently skipped.
     */
    private IMainView delegate;

    @Override
    public View onCreateView(LayoutInflater layoutinflater, final ViewGroup container, Bundle savedInstanceState) {

        // Kept for the loading dialog and the toast, which are shown from callbacks after this
        // method returns; the injection right after this line fills mservice.
        mcontext=getContext();

        ((BaseApplication) getContext().getApplicationContext()).getApplicationComponent().inject(this);



        // With a null parent, the layout_ attributes of the root view are not resolved against
        // container.
        View v = layoutinflater.inflate(R.layout.fragment_welcome, null);

        trial = (TextView)v.findViewById(R.id.test_play);
        login = (TextView)v.findViewById(R.id.go_login);
        version= (TextView)v.findViewById(R.id.version);
        laday = (ImageView) v.findViewById(R.id.welcomeladay);
        firstlogo = (ImageView)v.findViewById(R.id.firstlogo);

        // Hidden here so that anim() can reveal them 200 ms later with their entrance animations.
        trial.setVisibility(View.INVISIBLE);
        login.setVisibility(View.INVISIBLE);
        firstlogo.setVisibility(View.INVISIBLE);
        laday.setVisibility(View.INVISIBLE);

        trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request runs on a new thread, its result is delivered on the main thread so
                // onNext can touch views, and unsubscribe work runs on the computation scheduler.
                Subscription subscription = mservice.getCall("TRIAL_PASSWORD_PLACEHOLDER", Constants.TRIAL_ACCOUNT,1)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.computation())
                        .subscribe(Welcome.this);
                // Kept in the composite so onDestroy can cancel a request that is still running.
                configureSubscription().add(subscription);

                // Shown after subscribing; onCompleted or onError removes it, including when
                // onNext fails to read the body.
                Loading.loadingShow(mcontext);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Login makes no network call here and only asks the delegate to switch state.
                if(delegate!=null)
                    delegate.OnChangeAppState(GameState.Login);

            }
        });

        laday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hands kfUrl to whatever app handles ACTION_VIEW for that URI.
                Uri uri = Uri.parse(Constants.kfUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }
        });
        languageBtn = v.findViewById(R.id.languageBtn);
        languagePic = (ImageView)v.findViewById(R.id.languagePic);
        languageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Language.settingShow(mcontext);
            }
        });
        // Values ch, en and ko pick a flag; any other stored value keeps the image set in the
        // layout.
        String language = SpUtil.getInstance(BaseApplication.getContext()).getString("language");
        if (language.equals("ch")){
            languagePic.setImageResource(R.mipmap.cn);
        } else if (language.equals("en")){
            languagePic.setImageResource(R.mipmap.en);
        } else if (language.equals("ko")){
            languagePic.setImageResource(R.mipmap.kr);
        }

        anim();

        return v;
    }

    /**
     * In RxJava 1 a CompositeSubscription that has been unsubscribed also unsubscribes anything
     * added later, so a fresh one replaces it in that case.
     */
    private CompositeSubscription configureSubscription(){
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription = new CompositeSubscription();

        }
        return mCompositeSubscription;
    }

    private void anim(){

        // Created on the UI thread, so the Handler posts back to the main looper; the 200 ms delay
        // lets the hidden views appear only with their animations.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                firstlogo.setVisibility(View.VISIBLE);
                animation= AnimationUtils.loadAnimation(getContext(),R.anim.loginlogo_top_in);
                firstlogo.startAnimation(animation);

                trial.setVisibility(View.VISIBLE);
                animation= AnimationUtils.loadAnimation(getContext(),R.anim.trialbtn_left_in);
                trial.startAnimation(animation);

                laday.setVisibility(View.VISIBLE);
                // Reuses the left-in animation loaded for trial, since the field still holds it
                // here.
                laday.startAnimation(animation);

                login.setVisibility(View.VISIBLE);
                animation=AnimationUtils.loadAnimation(getContext(),R.anim.loginbtn_right_in);
                login.startAnimation(animation);


            }
        }, 200);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A trial request still under way is dropped, so its reply reaches no screen that is gone.
        configureSubscription().unsubscribe();
    }

    public void setDelegate(IMainView delegate) {
        this.delegate = delegate;
    }

    /**
     * Works only after onCreateView has bound the version TextView.
     */
    public void setVersion(String version) {
        this.version.setText(version);
    }
    private ImageView languagePic;
    private View languageBtn;

    /**
     * Runs after a successful onNext, so the loading dialog closes once the reply has been
     * handled.
     */
    @Override
    public void onCompleted() {
        Loading.remove(mcontext);
    }

    @Override
    public void onError(Throwable e) {
       // Also reached from onNext when reading the body fails, so the dialog closes on every
       // failure path.
       Loading.remove(mcontext);
       Toast.makeText(mcontext,"网络链接失败,请重试",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        try {
            // Reads the whole body and gunzips it into one string, from which each field below is
            // looked up by key.
            String str = GZIP.unCompress(responseBody.bytes());
            Log.i("trail", str);
            String noticeLobby=ResponseUtils.GetValueByKey(str, "notice");
            String username=ResponseUtils.GetValueByKey(str, "username");
            String sid=ResponseUtils.GetValueByKey(str, "sid");
            String  Limitsize=ResponseUtils.GetValueByKey(str, "xianhong");
            String  UserPoint=ResponseUtils.GetValueByKey(str, "UserPoint");
            String  videoName=ResponseUtils.GetValueByKey(str, "videoName");
            String  xianhongArr=ResponseUtils.GetValueByKey(str, "xianhongArr");
            String  xmRate=ResponseUtils.GetValueByKey(str, "xmRate");
            String  showCall=ResponseUtils.GetValueByKey(str, "showCall");

            // The values go into static Constants fields, so they outlive this fragment and are
            // shared across the app.
            Constants.noticeLobby=noticeLobby;
            Constants.username=username;
            Constants.sid=sid;
            // The xianhong value sets both Limitsize and xianhong; for example "500" makes both
            // 500.
            Constants.Limitsize=Integer.parseInt(Limitsize);
            Constants.UserPoint=Integer.parseInt(UserPoint);
            Constants.videoName=videoName;
            Constants.xianhong=Integer.parseInt(Limitsize);

            Constants.LimitArr= StringToIntUtils.strToint(xianhongArr);
            Constants.xmRate=Integer.parseInt(xmRate);

            Constants.showCall=Integer.parseInt(showCall);

            // The Lobby switch happens only after every field has been stored.
            if(delegate!=null)
                delegate.OnChangeAppState(GameState.Lobby);

        }
        catch (IOException e) {
            // Routes the read failure to onError so the loading dialog is removed and the toast is
            // shown.
            e.printStackTrace();
            onError(e);
        }
    }
}
