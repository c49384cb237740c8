/*
 * Runs the login screen. It reads the name and password, then passes them to
 * LoginFragmentPresenter together with the injected ApiService and itself as an Observer of the
 * reply body. The reply is unzipped with GZIP and read as keys. A "result" of "no" shows the
 * message that ErrorCheck gives for "err". Any other result stores the session values in Constants
 * and switches the delegate to Lobby. BaseMvpFragment's hooks build the view. The inputs stay
 * hidden until a 200 ms entry animation, and the back button returns to Welcome.
 */
package com.example.huanqiu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huanqiu.Language.SpUtil;
import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.base.BaseMvpFragment;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.dialog.Language;
import com.example.huanqiu.dialog.Loading;
import com.example.huanqiu.presenter.LoginFragmentPresenter;
import com.example.huanqiu.presenter.view.ILoginFragmentView;
import com.example.huanqiu.presenter.view.IMainView;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.ErrorCheck;
import com.example.huanqiu.utils.ResponseUtils;
import com.example.huanqiu.utils.StringToIntUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;

public class Login extends BaseMvpFragment<LoginFragmentPresenter> implements ILoginFragmentView, Observer<ResponseBody> {

    private ImageView back;
    private ImageView laday;
    private IMainView delegate;
    private TextView loginBtn;
    private Animation animation;
    EditText user,pwd;
    private ImageView login_logo,languagePic;
    String username,password;
    private TextView worng;
    @Inject ApiService mservice;
    private View languageBtn;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        ((BaseApplication) (mContext.getApplication())).getApplicationComponent().inject(this);
        return inflater.inflate(R.layout.fragment_login,null);
    }

    @Override
    protected void bindViews( View view) {
        back=view.findViewById(R.id.go_back);
        login_logo=view.findViewById(R.id.login_logo);
        loginBtn=view.findViewById(R.id.loginBtn);
        user=view.findViewById(R.id.username);
        pwd=view.findViewById(R.id.password);
        worng=view.findViewById(R.id.worng);
        laday=view.findViewById(R.id.laday);
        // These stay hidden until anim makes them visible.
        user.setVisibility(View.INVISIBLE);
        pwd.setVisibility(View.INVISIBLE);
        login_logo.setVisibility(View.INVISIBLE);
        loginBtn.setVisibility(View.INVISIBLE);
        laday.setVisibility(View.INVISIBLE);
        languageBtn=view.findViewById(R.id.languageBtn);
        languagePic=view.findViewById(R.id.languagePic);
        languageBtn.setOnClickListener(v->{
            Language.settingShow(mContext);
        });
        String language = SpUtil.getInstance(BaseApplication.getContext()).getString("language");

        // The stored language picks the flag icon. Any other value keeps the layout's image.
        if (language.equals("ch")){
            languagePic.setImageResource(R.mipmap.cn);
        }else if (language.equals("en")){
            languagePic.setImageResource(R.mipmap.en);
        }else if (language.equals("ko")){
            languagePic.setImageResource(R.mipmap.kr);
        }

        anim();

    }

    private void anim() {
        new Handler().postDelayed(() -> {
            login_logo.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(getContext() , R.anim.loginlogo_top_in);
            login_logo.startAnimation(animation);

            user.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(getContext() , R.anim.edtext_left_in);
            user.startAnimation(animation);


            pwd.setVisibility(View.VISIBLE);
            laday.setVisibility(View.VISIBLE);
            // laday starts while animation still holds edtext_left_in, so it slides in with the
            // name field. The next line then replaces it for the password field.
            laday.startAnimation(animation);
            animation = AnimationUtils.loadAnimation(getContext() , R.anim.edtext_right_in);
            pwd.startAnimation(animation);

            loginBtn.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(getContext() , R.anim.loginbtn_bottom_in);
            loginBtn.startAnimation(animation);
        }, 200);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        back.setOnClickListener(view -> {
            if (delegate!=null){
                delegate.OnChangeAppState(GameState.Welcome);
            }
            // Only the password is cleared, and the typed name is kept.
            pwd.setText("");
        });

        loginBtn.setOnClickListener(view -> {

            doLogin();

        });

        laday.setOnClickListener(view -> {
            Uri uri = Uri.parse(Constants.kfUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }

    private void doLogin(){
        username=user.getText().toString();
        password=pwd.getText().toString();
        // If either field is empty, a message is shown and no request is sent.
        if(username.equals("")||password.equals("")){
            worng.setText(getString(R.string.namepwd));
        }else{
            mvpPresenter.Login(mservice,this, username, password);
            // The loading dialog is removed in onNext or onError.
            Loading.loadingShow(mContext);
        }
    }


    public void setDelegate(IMainView delegate) {
        this.delegate = delegate;
    }


    @Override
    protected LoginFragmentPresenter createPresenter() {
        return new LoginFragmentPresenter(this);
    }


    /**
     * Also reached from onNext when reading or unzipping the reply fails.
     */
    @Override
    public void onError(Throwable e) {
        Loading.remove(mContext);
        worng.setText("连接服务器失败，请重试");

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        Loading.remove(mContext);
        try {
            String result= GZIP.unCompress(responseBody.bytes());
            // Only the exact value "no" counts as failure, and anything else is taken as success.
            if (ResponseUtils.GetValueByKey(result,"result").equals("no")){
                String errMsg= ErrorCheck.checkError(ResponseUtils.GetValueByKey(result,"err"));
                worng.setText(errMsg);
            }else{
                Constants.noticeLobby=ResponseUtils.GetValueByKey(result,"notice");
                Constants.sid=ResponseUtils.GetValueByKey(result,"sid");
                // UserPoint and xmRate must hold integer text for parseInt.
                Constants.UserPoint=Integer.parseInt(ResponseUtils.GetValueByKey(result,"UserPoint"));
                Constants.LimitArr= StringToIntUtils.strToint(ResponseUtils.GetValueByKey(result,"xianhongArr"));
                // The stored name comes from the input field, not from the reply.
                Constants.username=username;
                Constants.xmRate=Integer.parseInt(ResponseUtils.GetValueByKey(result,"xmRate"));

                // Both fields are cleared before the screen is left (its view state is kept
                // then), so a later return to this screen starts empty.
                user.setText("");
                pwd.setText("");

                // With no delegate, the screen stays open even though the session values are
                // stored.
                if (delegate!=null){
                    delegate.OnChangeAppState(GameState.Lobby);
                }

            }
        } catch (IOException e) {
            // If reading or decompressing fails, the failure is shown as for a failed request.
            e.printStackTrace();
            onError(e);
        }


    }

    /**
     * The loading dialog is already removed in onNext or onError.
     */
    @Override
    public void onCompleted() {

    }
}
