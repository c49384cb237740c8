/*
 * Sends Constants.username and the single day held in Constants.currentHistorysday to
 * ApiService.HistorySecond, and lists the GZIP-decoded reply through AuditSecondAdapter, whose
 * data is kept in Constants. On every open, auditShow runs initUI, which puts that day on both
 * labels, starts the query and shows the Loading box. The dialog observes the reply, and
 * onCompleted or onError removes the box. dismiss unsubscribes any pending request and empties the
 * list.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.R;
import com.example.huanqiu.adapter.AuditSecondAdapter;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.base.BaseDialog;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.AuditSecondUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Detail dialog for one day, opened from Audit. It queries Constants.currentHistorysday and lists
 * the result. One instance per context is reused.
 */
public class AuditSec extends BaseDialog implements Observer<ResponseBody> {

    private static AuditSec _instance;
    Context mcontext;
    private ImageView closeBtn;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    AuditSecondAdapter mAdapter;

    TextView starttime;
    TextView overtime;

    public static void auditShow(Context context) {
        // Reuse test compares the Context by reference.
        if (_instance == null || _instance.mcontext != context) {
            _instance = new AuditSec(context,R.style.CommonDialogTheme);
            Window window = _instance.getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        // initUI runs on every call, reused or new, so each open re-reads the day and queries
        // again before the dialog is shown.
        _instance.initUI();
        _instance.show();

    }

    public AuditSec(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mcontext=context;

        BaseApplication application = (BaseApplication) context.getApplicationContext();
        application.getApplicationComponent().inject(this);
        setContentView(R.layout.dialog_audit_se);

        show();

        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        starttime = findViewById(R.id.starttime);
        overtime = findViewById(R.id.overtime);

        recyclerView = findViewById(R.id.secondaudit);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with whatever list Constants holds when the dialog is built; later replies
        // replace it through SetData.
        mAdapter = new AuditSecondAdapter(context, Constants.get_auditSecond());
        recyclerView.setAdapter(mAdapter);
    }

    private void initUI(){
        // Both labels show the same day because the query covers that one day only.
        starttime.setText(Constants.currentHistorysday);
        overtime.setText(Constants.currentHistorysday);
        service();
        Loading.loadingShow(mcontext);
    }

    @Override
    public void dismiss() {
        // Clearing the rows keeps the previous day's entries from showing on the next open while
        // the new response is pending; a request still pending is dropped, so it cannot refill them.
        super.dismiss();
        mCompositeSubscription.unsubscribe();
        mAdapter.Clear();
    }

    @Inject
    ApiService mservice;

    private CompositeSubscription mCompositeSubscription;

    //输入当天的日期，查询消费明细
    private void service(){
        // Subscribes on a new thread and delivers on the main thread, so onNext can update the
        // adapter.
        Subscription subscription = mservice.HistorySecond("API_KEY_PLACEHOLDER",Constants.HISTORYSECOND,1, Constants.username,Constants.currentHistorysday).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.computation()).subscribe(this);
        configureSubscription().add(subscription);
    }

    private CompositeSubscription configureSubscription() {
        // A composite left unsubscribed by dismiss would cancel anything added to it, so a new one
        // is made.
        if ( mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed() ) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    @Override
    public void onCompleted() {
        // Only one of onCompleted and onError ends a request, so the Loading box shown by initUI
        // is removed once.
        Loading.remove(mcontext);
    }

    @Override
    public void onError(Throwable e) {
        Loading.remove(mcontext);
        Toast.makeText(mcontext,"链接服务器失败，请稍候重试",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        try {
            // The body is GZIP-compressed. On IOException the list stays as dismiss left it and the
            // failure is shown.
            String str = GZIP.unCompress(responseBody.bytes());
            // The parsed list becomes the shared copy in Constants before the adapter is pointed
            // at it.
            Constants.set_auditSecond(AuditSecondUtils.strToint(str));
            mAdapter.SetData(Constants.get_auditSecond());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mcontext,"链接服务器失败，请稍候重试",Toast.LENGTH_SHORT).show();
        }
    }
}
