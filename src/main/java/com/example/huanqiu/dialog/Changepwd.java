/*
 * Collects the old password and the new one typed twice, checks them locally, and sends old, new
 * and Constants.username to ApiService.Changepwd only when every check passes. The dialog observes
 * the GZIP-compressed reply: result ok shows a toast and closes, while result no turns the err
 * code into a message in wornginfo. The Loading box shown at submit is removed by onCompleted or
 * onError, and onError also closes the dialog. One instance per Context is reused, and dismiss
 * empties the three fields.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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

public class Changepwd extends BaseDialog implements Observer<ResponseBody> {

    /**
     * Cached dialog, replaced when changepwdShow receives a different Context object.
     */
    private static Changepwd _instance;
    Context mcontext;
    private ImageView closeBtn;

    private TextView cancel;

    private EditText oldpwd;
    private EditText newpwd;
    private EditText newpwdAgain;
    /**
     * Shows the first failed local check or the server's error, and is cleared just before a
     * request is sent.
     */
    private TextView wornginfo;
    private TextView confirm;

    /**
     * Snapshots of the three fields, taken on each confirm tap.
     */
    private String getOldpwd;
    private String getNewpwd;
    private String getNewpwdre;

    @Inject
    ApiService mservice;

    private CompositeSubscription mCompositeSubscription;

    /**
     * One instance per context is reused, and dismiss clears the inputs, so each open starts
     * with empty fields.
     */
    public static void changepwdShow(Context context) {
        if (_instance == null || _instance.mcontext != context) {
            _instance = new Changepwd(context,R.style.CommonDialogTheme);
            Window window = _instance.getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        _instance.show();
    }

    public Changepwd(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mcontext=context;

        BaseApplication application = (BaseApplication) mcontext.getApplicationContext();
        // mservice must be injected before confirm can send a request.
        application.getApplicationComponent().inject(this);
        setContentView(R.layout.dialog_changepwd);
        show();

        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cancel = findViewById(R.id.pwdcancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        wornginfo = findViewById(R.id.wornginfo);

        oldpwd = findViewById(R.id.oldpwd);
        newpwd = findViewById(R.id.newpwd);
        newpwdAgain = findViewById(R.id.newpwdre);
        confirm = findViewById(R.id.pwdconfirm);
        cancel = findViewById(R.id.pwdcancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击按钮提交修改密码
                getOldpwd = oldpwd.getText().toString();
                getNewpwd = newpwd.getText().toString();
                getNewpwdre = newpwdAgain.getText().toString();

                // Checks run in order and only the first failure is shown: old empty, new empty,
                // new shorter than 6, then mismatch; a five-character new password, for example,
                // is rejected for its length before the repeat is compared.
                if(getOldpwd.isEmpty())
                {
                    //未输入原密码
                    wornginfo.setText("请输入原密码");
                }else{
                    if(getNewpwd.isEmpty())
                    {
                        //未输新密码
                        wornginfo.setText("新密码不能为空");
                    }else if(getNewpwd.length()<6){
                        //新密码少于6位数
                        wornginfo.setText("设定的密码不少于6位数");
                    }
                    else{
                        // String.equals compares exactly, so case and spaces count.
                        if(!getNewpwd.equals(getNewpwdre))
                        {
                            //两次输入的新密码不一样
                            wornginfo.setText("两次输入的新密码不一样");
                        }else{
                            wornginfo.setText("");
                            // Subscribes on a new thread and delivers on the main thread, so
                            // onNext can write to wornginfo and show toasts.
                            Subscription subscription = mservice.Changepwd("API_KEY_PLACEHOLDER",Constants.CHANGEPWD,1,getOldpwd,getNewpwd, Constants.username).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.computation()).subscribe(Changepwd.this);
                            configureSubscription().add(subscription);
                            Loading.loadingShow(mcontext);
                        }
                    }
                }
            }
        });
    }

    private CompositeSubscription configureSubscription() {
        // A composite that has been unsubscribed would cancel any subscription added to it, so a
        // new one replaces it.
        if ( mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed() ) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied again on every start so the dialog stays centred.
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //清空输入框
        oldpwd.setText("");
        newpwd.setText("");
        newpwdAgain.setText("");
        newpwdAgain.clearFocus();
    }

    @Override
    public void onCompleted() {
        Loading.remove(mcontext);
    }

    @Override
    public void onError(Throwable e) {
        Loading.remove(mcontext);
        Toast.makeText(mcontext,"链接服务器失败，请稍候重试",Toast.LENGTH_SHORT).show();
        // Closing here also empties the fields, so a retry starts from blank inputs.
        dismiss();
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            String str = GZIP.unCompress(responseBody.bytes());
            String result = ResponseUtils.GetValueByKey(str,"result");
            // A result other than ok or no changes nothing on screen; onCompleted still removes
            // the Loading box.
            if(result.equals("ok"))
            {
                //修改成功
                Toast.makeText(mcontext,"密码修改成功",Toast.LENGTH_SHORT).show();
                dismiss();
            }else if(result.equals("no")){
                //修改失败
                String err = ResponseUtils.GetValueByKey(str,"err");
                // err 0 and -1 have their own messages, and any other err value is shown as a
                // wrong old password.
                if(err.equals("0")){
                    wornginfo.setText("未知错误");
                }else if(err.equals("-1")){
                    wornginfo.setText("参数传递错误");
                }
                else{
                    wornginfo.setText("原密码错误");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable body keeps the dialog open and shows the generic error.
            wornginfo.setText("未知错误");
        }
    }
}
