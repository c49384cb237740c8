/*
 * Probes three built-in server base addresses, plus one the user may type, and lets the user pick
 * one that answers. When the view is created, each line button starts disabled and unmarked, and
 * one probe goes out per built-in address. A reply of exactly "test ok" marks and enables the
 * matching button. Tapping an enabled button, or typing an address whose probe succeeds, stores
 * that address in Constants.MainApi and asks the delegate to switch to Login. Every probe's
 * subscription joins one shared CompositeSubscription, which onDestroy unsubscribes. setDelegate
 * must be called before any line can be chosen, because the delegate is used without a null check.
 */
package com.example.huanqiu.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.example.huanqiu.Language.SpUtil;
import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.dialog.Language;
import com.example.huanqiu.presenter.view.IMainView;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.view.LineBtn;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LineChoose extends Fragment {
    Context mContext;
    ConstraintLayout BtnGroup;
    /**
     * Order matters here. Button child i uses apiArr[i], and onNext maps a reply back to a child
     * by comparing the address with entries 1 and 2. Any other address falls to child 0.
     */
    String[] apiArr={"https://api.line-one.example/","https://api3.line-two.example/","https://api.line-three.example/"};
    private Button cusBtn;
    private EditText ip_addres;
    /**
     * Holds the address field's text, refreshed on every edit. The custom button appends a
     * trailing slash to it before probing.
     */
    private String userApi;
    /**
     * 0 while only the built-in lines are probed. Set to 1 when the custom button is tapped; each
     * probe keeps the value it was sent with, and its reply or error is handled by that value.
     */
    private int State=0;
    private IMainView delegate;
    private int index;
    /**
     * Set by LineChoose_MembersInjector through the application component's inject call at the
     * start of onCreateView.
     */
    @Inject ApiService mservice;
    /**
     * Created lazily by configureSubscription.
     */
    private   CompositeSubscription mCompositeSubscription;
    private View languageBtn;
    private ImageView languagePic;
    private ImageView laday;





    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext=getContext();
        ((BaseApplication) (mContext.getApplicationContext())).getApplicationComponent().inject(this);
        View view=inflater.inflate(R.layout.fragment_line,null);
        BtnGroup=view.findViewById(R.id.btngroup);
        ip_addres=view.findViewById(R.id.ip_addres);
        cusBtn=view.findViewById(R.id.cusBtn);
        laday=view.findViewById(R.id.laday);
        languageBtn=view.findViewById(R.id.languageBtn);
        languagePic=view.findViewById(R.id.languagePic);
        languageBtn.setOnClickListener(v->{
            Language.settingShow(mContext);
        });
        // The stored language picks the flag icon. Any value other than "ch", "en" or "ko" leaves
        // the image from the layout.
        String language = SpUtil.getInstance(BaseApplication.getContext()).getString("language");

        if (language.equals("ch")){
            languagePic.setImageResource(R.mipmap.cn);
        }else if (language.equals("en")){
            languagePic.setImageResource(R.mipmap.en);
        }else if (language.equals("ko")){
            languagePic.setImageResource(R.mipmap.kr);
        }

        ip_addres.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                 // The custom button is enabled only while the field holds at least one character.
                 userApi=ip_addres.getText().toString();
                 cusBtn.setEnabled(userApi.length()>0);
            }
        });

        cusBtn.setOnClickListener(v->{
            // State is set before doApi copies it, so the reply to this probe leads to navigation
            // instead of marking a line button.
            State=1;
            if(!userApi.endsWith("/")){
                userApi+="/";
            }
            doApi(userApi);
        });

        // Every child of BtnGroup is cast to LineBtn, in the same order as apiArr. Each one stays
        // disabled and unmarked until its own probe reply arrives.
        for(int i=0;i<BtnGroup.getChildCount();i++){
           LineBtn group=(LineBtn)BtnGroup.getChildAt(i);
            group.setEnabled(false);
            group.setState(false);
            // The loop variable is copied because the lambda can only capture an effectively final
            // value.
            int finalI = i;
            group.setOnClickListener(v->{
                Constants.MainApi=apiArr[finalI];
                delegate.OnChangeAppState(GameState.Login);
            });
        }

        // The three probes run at once and their replies may arrive in any order. Each reply
        // updates only the button matched to its own address.
        for(String str:apiArr){
            doApi(str);
        }

        laday.setOnClickListener(v->{
            Uri uri = Uri.parse(Constants.kfUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        return view;
    }


    /**
     * Returns the shared container, creating a new one when none exists or the current one is
     * already unsubscribed.
     */
    private  CompositeSubscription configureSubscription(){
        if (mCompositeSubscription == null||mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription= new CompositeSubscription();
        }

        return mCompositeSubscription;
    }

    /**
     * Posts a line test to api + "httpapi.aspx", then unzips the body with GZIP and reacts on the
     * main thread.
     */
    private void doApi(String api){

       // Snapshot of State at send time. A later tap that changes State does not change how this
       // probe's reply is handled.
       int state=State;
       // The request runs on a new thread, and observeOn moves the callbacks to the main thread so
       // they can touch views and show toasts.
       Subscription sub= mservice.lineTest(api+"httpapi.aspx","YOUR_LINE_TEST_KEY", Constants.LINETEST).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failed built-in probes stay silent; a toast appears only for the typed
                        // address.
                        if (state==1){
                            Toast.makeText(mContext,"网络链接失败,请重试",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s=GZIP.unCompress(responseBody.bytes());
                            if (state==0){
                                // Example: a reply for apiArr[2] selects child 2. A reply for
                                // apiArr[0] keeps the default and selects child 0.
                                int index=0;
                                if (api.equals(apiArr[1])){
                                    index=1;
                                }else if (api.equals(apiArr[2])){
                                    index=2;
                                }
                                LineBtn group=(LineBtn)BtnGroup.getChildAt(index);
                                Log.i("lineTest",s);
                                // Only the exact text "test ok" counts, and the same test both
                                // marks and enables the button.
                                group.setState(s.equals("test ok"));
                                group.setEnabled(s.equals("test ok"));
                            }else if (state==1&&s.equals("test ok")){
                                Constants.MainApi=userApi;
                                delegate.OnChangeAppState(GameState.Login);
                            }

                        } catch (IOException e) {
                            // If reading or decompressing fails, it is handled as a failed probe.
                            e.printStackTrace();
                            onError(e);
                        }

                    }
                });
       // The probe is added to the shared container so onDestroy can cancel it.
       configureSubscription().add(sub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Probes still under way are dropped, so no reply reaches a screen that is gone.
        configureSubscription().unsubscribe();
    }

    /**
     * Must be called before a line button is tapped or the custom probe succeeds.
     */
    public void setDelegate(IMainView delegate) {
        this.delegate = delegate;
    }


}
