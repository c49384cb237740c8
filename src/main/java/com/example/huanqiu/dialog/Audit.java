/*
 * Lets the user pick a start and an end day, sends them with Constants.username to
 * ApiService.History, and lists the GZIP-decoded reply in a RecyclerView whose data is kept in
 * Constants. Tapping either date label shows one DatePicker over a shared backdrop. A date change
 * stores the fields, formats strStart or strOver and hides both pickers. A query runs on every
 * open and on the search button, and the dialog is its own Observer: onNext fills the list, while
 * onCompleted or onError removes the Loading box. Each request joins one CompositeSubscription,
 * which dismiss unsubscribes.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.Interface.History;
import com.example.huanqiu.R;
import com.example.huanqiu.adapter.AuditFirstAdapter;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.base.BaseDialog;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.AuditUtils;

import java.io.IOException;
import java.util.Calendar;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Dialog for querying past records between a start and an end date. It lists the entries returned,
 * and a tap on an entry (through the History delegate) opens AuditSec. One instance is kept in
 * _instance and reused on every open from the same context.
 */
public class Audit extends BaseDialog implements History, Observer<ResponseBody> {

    /**
     * Cached dialog, replaced only when auditShow receives a different Context object.
     */
    private static Audit _instance;
    /**
     * Context the dialog was built with; auditShow compares it by reference to decide reuse, and
     * toasts and the Loading box use it.
     */
    private Context mcontext;
    private ImageView closeBtn;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    AuditFirstAdapter mAdapter;

    private ConstraintLayout datepickerbg;
    Calendar calendarstart;
    /**
     * Chosen start date; the month is zero-based as in Calendar, so every label adds 1 to it.
     */
    int yearstart;
    int monthstart;
    int daystart;
    DatePicker datePickerstart;
    DatePicker datePickerover;
    TextView noHistory;

    Calendar calendarover;
    int yearover;
    int monthover;
    int dayover;

    TextView auditTitle;
    TextView starttime;
    TextView overtime;

    ConstraintLayout search_btn;

    /**
     * Range sent with each query, in year-month-day form without zero padding; both start as
     * today.
     */
    String strStart;
    String strOver;

    /**
     * The dialog is built once per context. Every call re-sends the query with the current
     * strStart/strOver and shows the loading box, which onCompleted removes.
     */
    public static void auditShow(Context context) {
        // Reference comparison, so an equal but distinct Context still builds a new dialog.
        if (_instance == null || _instance.mcontext != context) {
            _instance = new Audit(context,R.style.CommonDialogTheme);
            Window window = _instance.getWindow();
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        _instance.show();
        _instance.service();
        Loading.loadingShow(context);
    }

    public Audit(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mcontext=context;

        BaseApplication application = (BaseApplication) mcontext.getApplicationContext();
        // Fills mservice before anything can call service(); the cast throws if the application
        // object is not a BaseApplication.
        application.getApplicationComponent().inject(this);
        setContentView(R.layout.dialog_audit);

        show();


        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(view -> dismiss());

        recyclerView = findViewById(R.id.firstaudit);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with whatever list Constants holds when the dialog is built; later
        // replies replace it through SetData.
        mAdapter = new AuditFirstAdapter(context, Constants.get_auditFirst());
        recyclerView.setAdapter(mAdapter);
        // Registers this dialog as the adapter's History delegate, whose Onopen opens AuditSec.
        mAdapter.setDelegate(this);

        //时间选择框
        datepickerbg = findViewById(R.id.datepickerbg);

        calendarstart = Calendar.getInstance();
        // Read before setDate moves calendarstart back, so both pickers are initialised on today
        // rather than on the minimum date.
        yearstart = calendarstart.get(Calendar.YEAR);
        monthstart = calendarstart.get(Calendar.MONTH);
        daystart = calendarstart.get(Calendar.DAY_OF_MONTH);
        datePickerstart = findViewById(R.id.calendarstart);

        datePickerover = findViewById(R.id.calendarover);

        noHistory = findViewById(R.id.noHistory);

        calendarover = Calendar.getInstance();
        yearover = calendarover.get(Calendar.YEAR);
        monthover = calendarover.get(Calendar.MONTH);
        dayover = calendarover.get(Calendar.DAY_OF_MONTH);
        //隐藏日期选择器内部布局的第一个子视图
        ((ViewGroup)datePickerstart.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
        ((ViewGroup)datePickerover.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);

        // Needs both calendars and both pickers in place; it sets the pickers' bounds before init
        // gives them their current values.
        setDate();

        starttime = findViewById(R.id.starttime);
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datepickerbg.setVisibility(View.VISIBLE);
                datePickerstart.setVisibility(View.VISIBLE);
            }
        });

        overtime = findViewById(R.id.overtime);
        overtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datepickerbg.setVisibility(View.VISIBLE);
                datePickerover.setVisibility(View.VISIBLE);
            }
        });

        // A tap on the backdrop closes whichever picker is open without changing any date.
        datepickerbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidecalendar();
            }
        });

        // Each date change fires this listener, so one tap on a day both stores it and closes the
        // picker.
        datePickerstart.init(yearstart, monthstart, daystart, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                yearstart = year;
                monthstart = monthOfYear;
                daystart = dayOfMonth;
                datePickerstart.setVisibility(View.GONE);
                startcalendar(yearstart,monthstart,daystart);
            }
        });

        datePickerover.init(yearover, monthover, dayover, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                yearover = year;
                monthover = monthOfYear;
                dayover = dayOfMonth;
                datePickerover.setVisibility(View.GONE);
                overcalendar(yearover,monthover,dayover);
            }
        });


        search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    //按下查询后发送查询信息，并弹出加载框
                    service();
                    Loading.loadingShow(mcontext);
            }
        });

        // Both labels are built from the start fields, which equal the end fields here because
        // both calendars were read as today; month index 2 and day 5 give a label ending in -3-5.
        strStart = yearstart + "-" + (monthstart + 1) + "-" + daystart;
        strOver = yearstart + "-" + (monthstart + 1) + "-" + daystart;
        starttime.setText(strStart);
        overtime.setText(strOver);
    }

    /**
     * Updates only the label and strStart; the new range reaches the server on the next search or
     * open.
     */
    private void startcalendar(int year, int month, int day) {
        strStart = year + "-" + (month + 1) + "-" + day;
        starttime.setText(strStart);
        hidecalendar();
    }

    private void overcalendar(int year, int month, int day) {
        strOver = year + "-" + (month + 1) + "-" + day;
        overtime.setText(strOver);
        hidecalendar();
    }

    /**
     * Hides the backdrop and both pickers, whichever one was showing.
     */
    private void hidecalendar() {
        datepickerbg.setVisibility(View.GONE);
        datePickerstart.setVisibility(View.GONE);
        datePickerover.setVisibility(View.GONE);
    }

    @Override
    public void Onopen() {
        // Opens the day detail dialog with the same Context, so that dialog is also reused per
        // Context.
        AuditSec.auditShow(mcontext);
    }

    //设定日期选择的可选择区间
    private void setDate() {

        calendarstart.set(Calendar.YEAR, yearstart);
        calendarstart.set(Calendar.MONTH, monthstart);
        // daystart - (daystart + 20) is -20 for any day (day 15 gives 15 - 35), and the lenient
        // Calendar rolls DATE -20 back to 21 days before the first of the current month.
        calendarstart.set(Calendar.DATE, daystart - (daystart + 20));

        datePickerstart.setMinDate(calendarstart.getTimeInMillis());
        // calendarover still holds the moment it was read, so the start picker cannot go past now.
        datePickerstart.setMaxDate(calendarover.getTimeInMillis());

        // Writes back the same year, month and day, so the end picker's maximum is also now (time
        // of day kept) and its minimum matches the start picker's.
        calendarover.set(Calendar.YEAR, yearover);
        calendarover.set(Calendar.MONTH, monthover);
        calendarover.set(Calendar.DATE, dayover);

        datePickerover.setMaxDate(calendarover.getTimeInMillis());
        datePickerover.setMinDate(calendarstart.getTimeInMillis());
    }

    @Inject
    ApiService mservice;

    private CompositeSubscription mCompositeSubscription;

    //根据时间发送查询历史账目指令
    private void service(){
        // Subscribes on a new thread and delivers on the main thread, so onNext can touch views;
        // the range is whatever strStart and strOver hold at call time.
        Subscription subscription = mservice.History("API_KEY_PLACEHOLDER",Constants.HISTORY,1, Constants.username,strStart,strOver).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.computation()).subscribe(this);
        configureSubscription().add(subscription);
    }

    //订阅
    private CompositeSubscription configureSubscription() {
        // After dismiss unsubscribes the composite a new one is needed, because an unsubscribed
        // CompositeSubscription unsubscribes anything added to it at once.
        if ( mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed() ) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    @Override
    public void onCompleted() {
        // RxJava ends a request with onCompleted or onError, not both, so the Loading box is
        // removed once per request.
        Loading.remove(mcontext);
    }

    @Override
    public void onError(Throwable e) {
        Log.i("history", "onError: " );
        Loading.remove(mcontext);
        Toast.makeText(mcontext,"链接服务器失败，请稍候重试",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // The body is GZIP-compressed. The parsed list replaces the shared Constants copy, and
            // the adapter is fed from that copy. On IOException the rows are cleared and the failure
            // is shown.
            String str = GZIP.unCompress(responseBody.bytes());
            Constants.setAuditFirst(AuditUtils.strToint(str));
            mAdapter.SetData(Constants.get_auditFirst());
            noHistory.setText("没有查询到记录");
            // The hint shows only when the adapter ends up with zero rows.
            noHistory.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE :View.VISIBLE );
        } catch (IOException e) {
            e.printStackTrace();
            mAdapter.Clear();
            Toast.makeText(mcontext,"链接服务器失败，请稍候重试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismiss() {
        // Clears the rows and restores the hint text. The date labels go back to the last chosen
        // strStart/strOver, so the next open keeps that range. A query still pending is dropped,
        // so it cannot refill the rows.
        super.dismiss();
        mCompositeSubscription.unsubscribe();
        mAdapter.Clear();
        overtime.setText(strOver);
        starttime.setText(strStart);
        noHistory.setText("请输入日期以查询");
        noHistory.setVisibility(View.VISIBLE);
    }

}
