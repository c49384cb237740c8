/*
 * Runs the live-table screen: it binds the views, plays an opening animation and feeds each local
 * broadcast on "playservicebroadcast" into setData, which updates the bet panel, road map, timer
 * and balance. When setData sees the countdown at or below zero, docardapi starts a 2-second poll
 * of the card endpoint. The poll runs until onNext stores an end-of-round result for
 * currentGameID, then shows the result card and a win/loss banner. Video links are fetched on
 * resume and on request. Both request kinds live in one CompositeSubscription, which onPause and
 * onchangetable unsubscribe; currentGameID, needRefresh, firstload and currentResult coordinate
 * setData, the poll and onNext.
 */
package com.example.huanqiu.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.huanqiu.Interface.PlayInterface;
import com.example.huanqiu.Language.SpUtil;
import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.bet.Bet;
import com.example.huanqiu.bet.ChipsView;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;
import com.example.huanqiu.dialog.Loading;
import com.example.huanqiu.dialog.MenuDialog;
import com.example.huanqiu.dialog.SetChips;
import com.example.huanqiu.dialog.ShowLimit;
import com.example.huanqiu.presenter.view.IMainView;
import com.example.huanqiu.road.RMapgame;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.DeskHelper;
import com.example.huanqiu.utils.GameResult;
import com.example.huanqiu.utils.GameServiceUtils;
import com.example.huanqiu.view.ChangeTable;
import com.example.huanqiu.view.NoticeText;
import com.example.huanqiu.view.ShowCards;
import com.example.huanqiu.view.Sound;
import com.example.huanqiu.view.TimerForDesk;
import com.example.huanqiu.view.VideoStream;
import com.example.huanqiu.view.VoiceControl;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment for the live table. It is also the single Rx observer for both the video and card
 * requests; each request sets apiType as its own answer or error arrives, so onNext and
 * onError read it as that request's.
 */
public class Play  extends Fragment implements PlayInterface, Observer<ResponseBody> {

    //游戏主界面；
    //直注台；
    //余额，限红文本；
    //游戏名称文本；
    //游戏编号；
    //路单；
    //计时器；
    //返回按钮；
    //设置按钮；
    //视频播放器声明；
    //路盘；
    //换台（视图，按钮，主界面实例）；
    //限红按钮；
    //百家乐选择界面（当前是超级6还是百家乐），点击后子弹界面隐藏；
    //当前上下文；
    //当前下注总和；
    //动画；
    //声音控制；//游戏结果展示；
    //当前游戏结果；
    //游戏派奖文本；
    //游戏结果，赔率

    private TextView game_title,gameUsername,gameId,balance_text,limit;
    private TimerForDesk timer;
    private RMapgame roadmap;
    private ConstraintLayout home,gamesetting,changeDeskbtn,change,limitBtn;
    private VideoStream player;
    private ChangeTable changeTable;
    private Bet bet;
    private TextView super6_switch;
    /**
     * isshownotice makes the notice text be set once per desk load. isbet records that a bet
     * amount has already hidden the super six switch this round. loadCurrentDesk clears both.
     */
    private boolean isshownotice,isbet;
    private Context mContext;
    /**
     * Sum of all seven bet values from the latest Desk; only setData writes it.
     */
    private int amount;
    private ConstraintLayout gameHeader,gameContext;
    private Animation animation;
    private VoiceControl voiceControl;
    private ShowCards gameresult;
    private ConstraintLayout winorlost;
    private TextView betinfo,title,value;
    private NoticeText gamenotice;
    public ChipsView chipsView;
    //游戏派奖相关
    private GameResult currentGameResult;
    /**
     * The repeating poll built by docardapi; removeCallbacks with this reference is how every path
     * stops polling.
     */
    private Runnable resultRunnable;
    /**
     * Game whose result is being polled. setData advances it only when it is null or its result is
     * already stored, so an unresolved game is never skipped.
     */
    private String currentGameID;
    private Handler resultHandler=new Handler();
    /**
     * Game id to raw result string. A non-null entry means the result was shown; it stops requests
     * for that game and lets currentGameID move on.
     */
    private Dictionary<String,String> currentResult=new Hashtable<>();
    private CompositeSubscription mCompositeSubscription;
    @Inject
    ApiService mservice;

    /**
     * needRefresh is true from the moment setData sees the countdown end until a result is stored
     * or a new game id is taken. setData sets it before docardapi runs, so the poll never reads it
     * unset.
     */
    private Boolean needRefresh,isservice=true;
    private IMainView delegate;

    private Handler handler=new Handler();

    private Handler infohandler=new Handler();

    /**
     * superSix holds the bet layout shown: true for super six, false for Baccarat. showsuper
     * records that setData already picked a layout this round; OnTimeStart clears it for gameType
     * 1.
     */
    private boolean superSix =false;
    private boolean showsuper=false;

    private Handler handlerresult=new Handler();

    /**
     * 0 lets setData start a poll; docardapi sets 1. It returns to 0 on pause, on table change,
     * after repeated card failures and 6000 ms after a countdown starts.
     */
    private int firstload=0;

    /**
     * Card request failures since the last shown result; a count above 3 sends the app to login.
     */
    private int failTimes=0;

    private int apiType=1;

    /**
     * True only between onResume and onPause; the timer is restarted only while it is set.
     */
    private boolean settimer;

    /**
     * Horizontal offset the change-table panel slides to when it opens, read from a dimension
     * resource.
     */
    private int movesize;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext=getContext();
        ((BaseApplication) mContext.getApplicationContext()).getApplicationComponent().inject(this);
        View view=inflater.inflate(R.layout.fragment_play,null);
        // Views are bound first because listener and loadCurrentDesk use the fields that onBind
        // fills.
        onBind(view);
        listener();
        loadCurrentDesk();

        return view;
    }
    private void onBind(View view){
        movesize=(int) getResources().getDimension(R.dimen.x433);
        game_title=view.findViewById(R.id.game_title);

        gameUsername=view.findViewById(R.id.user_text);

        balance_text=view.findViewById(R.id.gamebalance);
        limit=view.findViewById(R.id.limit);
        timer=view.findViewById(R.id.gameTimer);
        timer.setDelegate(this);

        roadmap=view.findViewById(R.id.roadmapmain);

        gameId=view.findViewById(R.id.gameid);

        home=view.findViewById(R.id.homeBtn);

        gamesetting=view.findViewById(R.id.gamesetting);

        bet=view.findViewById(R.id.bet);
        bet.setDelegate(this);

        super6_switch=view.findViewById(R.id.super6_switch);

        changeDeskbtn=view.findViewById(R.id.changeDesk);

        changeTable=view.findViewById(R.id.change_table);

        change=view.findViewById(R.id.change);

        player=view.findViewById(R.id.playerView);

        limitBtn=view.findViewById(R.id.limitBtn);

        voiceControl=view.findViewById(R.id.voiceControl);
        voiceControl.setDelegate(this);
        //游戏结果展示
        gameresult=view.findViewById(R.id.result);
        gameresult.setDelegate(this);

        //下注金额备注
        betinfo=view.findViewById(R.id.betinfo);

        gamenotice=view.findViewById(R.id.gamenotice);

        winorlost=view.findViewById(R.id.winorlost);
        title=view.findViewById(R.id.showtitle);
        value=view.findViewById(R.id.value);

        chipsView=view.findViewById(R.id.chips);
        chipsView.setDelegate(this);


        gameHeader=view.findViewById(R.id.game_header);
        gameContext=view.findViewById(R.id. gamecontext);

        // Header and content stay hidden until anim reveals them 200 ms later with their slide-in
        // animations.
        gameHeader.setVisibility(View.INVISIBLE);
        gameContext.setVisibility(View.INVISIBLE);
        anim();

    }
    private void listener(){
        home.setOnClickListener(v -> {
            if(delegate!=null){
                delegate.OnChangeAppState(GameState.Lobby);
            }

        });
        limitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLimit.limitShow(mContext);
            }
        });
        gamesetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog.ShowMenu(mContext);
            }
        });
        change.setOnClickListener(v -> {
            changeDeskSwitch(false,0);
        });
        changeDeskbtn.setOnClickListener(v -> {
            if(delegate!=null){
                delegate.onOpenChangeDesk();
            }
            // The panel gets the current game type before it slides out to movesize.
            changeTable.setCurrentType(Constants.currentDesk.gameType);
            changeDeskSwitch(true,movesize);
        });
        super6_switch.setOnClickListener(v -> {
            // When superSix is true the label shows Baccarat, the same pairing setData uses. superSix is
            // flipped only after the panel and label are updated from its old value.
            bet.showornot(!superSix);
            super6_switch.setText(!superSix?mContext.getString(R.string.Baccarat):mContext.getString(R.string.msb));
            superSix= !superSix;
        });

    }
    //开场动画
    private void anim(){
        new Handler().postDelayed(() -> {
            gameHeader.setVisibility(View.VISIBLE);
            animation=AnimationUtils.loadAnimation(getContext(),R.anim.header_top_in);
            gameHeader.startAnimation(animation);

            gameContext.setVisibility(View.VISIBLE);
            animation=AnimationUtils.loadAnimation(getContext(),R.anim.content_bottom_in);
            gameContext.startAnimation(animation);
        },200);

    }
    //换台动画显示与否
    public void changeDeskSwitch(boolean flag,int start){
        // Animates from the current translation to start: movesize when opening and 0 when
        // closing.
        ObjectAnimator animator=ObjectAnimator.ofFloat(changeTable,"translationX",start);
        animator.setDuration(500);
        animator.start();
        if(flag){
            change.setVisibility(View.VISIBLE);
            changeTable.setVisibility(View.VISIBLE);
        }else {
            if(delegate!=null){
                delegate.onCloseChangeDesk();
            }
            // Hiding waits 500 ms so the 500 ms slide back finishes before the views disappear.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    change.setVisibility(View.GONE);
                    changeTable.setVisibility(View.GONE);
                }
            }, 500);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading dialog stays up until the first broadcast arrives, because onReceive removes
        // it.
        Loading.loadingShow(mContext);
        settimer=true;
        VideoApi();
        if(delegate!=null){
            delegate.PlayServiceSwitch(true);
        }
        // Paired with the unregister in onPause, so broadcasts reach setData only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(gamereceiver,new IntentFilter("playservicebroadcast"));
    }


    @Override
    public void onPause() {
        super.onPause();
        player.stopAllPlayers();
        timer.stoptimer();
        settimer=false;
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(gamereceiver);
        if(delegate!=null){
            delegate.PlayServiceSwitch(false);
        }
        if(Sound.mediaPlayer!=null){
            Sound.stopsound();
        }
        currentGameID=null;
        // As in onchangetable: the result poll stops, so the table entered next starts its own.
        handlerresult.removeCallbacks(resultRunnable);
        firstload=0;
        // Requests still under way are dropped; onResume asks for the video again.
        configureSubscription().unsubscribe();
    }
    //游戏页面的广播
    private BroadcastReceiver gamereceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Loading.remove(mContext);
            String gameplay=intent.getStringExtra("gameplay");
            Log.i("game",gameplay);
            // The payload "err=2" logs the user out. Any other payload is split on "&postionId"
            // and only the first part is parsed, e.g. "X&postionIdY" yields "X" for the desk,
            // notice and point values.
            if(gameplay.equals("err=2")){
                if(delegate!=null){
                    delegate.onLogout();
                }
                Toast.makeText(context,"长时间未操作，已自动登出，请您重新登录",Toast.LENGTH_SHORT).show();
            }else {
                String[] deskstrings = gameplay.split("\\&postionId");
                Desk desk = GameServiceUtils.Parse(deskstrings[0]);
                Constants.noticeGame=GameServiceUtils.getNotice(deskstrings[0]);
                Constants.UserPoint=GameServiceUtils.getPoint(deskstrings[0]);
                // The notice is set only on the first broadcast after loadCurrentDesk clears the
                // flag.
                if(!isshownotice){
                    Log.i("setnotice", "onReceive: ");
                    gamenotice.setNotice(Constants.noticeGame);
                    isshownotice=true;
                }
                setData(desk);
            }

        }
    };
    //页面载入
    @SuppressLint("SetTextI18n")
    public  void loadCurrentDesk(){
        // With no current desk nothing is reset; the views keep what they showed.
        if(Constants.currentDesk!=null){
            String deskID=Constants.currentDesk.id+"";
            String language= SpUtil.getInstance(BaseApplication.getContext()).getString("language");
            // gameType 1 uses the Baccarat title and askroad 1. Every other type uses toLHString
            // and askroad 2.
            game_title.setText(Constants.currentDesk.gameType==1?DeskHelper.toBJLString(deskID,language)
                    :DeskHelper.toLHString(deskID,language));
            roadmap.setaskroad(Constants.currentDesk.gameType==1?1:2);
            // The timer is always stopped, but it restarts from the desk's time only while the
            // fragment is resumed.
            timer.stoptimer();
            if(settimer){
                timer.setgametimer(Constants.currentDesk.currentTime);
            }
            roadmap.setroad(Constants.currentDesk.result,Constants.currentDesk.gameType);
            gameUsername.setText(Constants.username);

            // Shown as min and max joined by a dash, e.g. 10 and 500 give "10-500".
            limit.setText(Constants.minlimit+"-"+ Constants.maxlimit);
            gameId.setText("游戏编号："+Constants.currentDesk.gameId);
            bet.setGametype(Constants.currentDesk.gameType);
            // Per-desk flags and unconfirmed bets are cleared so the new desk starts with an empty
            // bet panel.
            isshownotice=false;
            isbet=false;
            bet.cleannotconfirmbet();
            bet.cancel();
            bet.resetflag();
        }
    }

    public void startplayervideo(){
        VideoApi();
    }
    //游戏数据接收处理
    @SuppressLint("SetTextI18n")
    private void setData(Desk desk){
        // For gameType 1, only the first deciding broadcast of a round picks the panel. Super six
        // bets (super6banker plus super6value above 0) show the super six layout, and a banker bet
        // shows Baccarat. If both are present, the first check sets showsuper and the second is
        // skipped.
        if((desk.super6banker+desk.super6value)>0&&!showsuper&&Constants.currentDesk.gameType==1){
            bet.showornot(true);
            showsuper=true;
        }
        if(desk.bankervalue>0&&!showsuper&&Constants.currentDesk.gameType==1){
            bet.showornot(false);
            showsuper=true;
        }
        // A banker bet takes precedence over super6banker for the label and superSix. With neither
        // bet, both stay unchanged.
        if(desk.bankervalue>0){
            superSix =false;
            super6_switch.setText("免水百家乐");
        }else if(desk.super6banker>0){
            superSix =true;
            super6_switch.setText("百家乐");
        }
        // E.g. bankervalue 100 and playervalue 50 with the rest 0 give 150.
        amount=desk.bankervalue+desk.playervalue+desk.tievalue+desk.bankerpairvalue+desk.playerpairvalue+desk.super6value+desk.super6banker;
        // For gameType 1 the switch hides once any bet exists and shows again when the total is 0,
        // so the layout cannot change while bets are on it.
        if(!isbet&&(amount>0)&&Constants.currentDesk.gameType==1){
            super6_switch.setVisibility(View.GONE);
            isbet=true;
        }else if((amount<=0)&&Constants.currentDesk.gameType==1){
            super6_switch.setVisibility(View.VISIBLE);
            isbet=false;
        }
        bet.setViewValue(desk);
        roadmap.setroad(desk.result,desk.gameType);
        if(settimer){
            timer.setgametimer(desk.currentTime);
        }
        gameId.setText(getString(R.string.gameId)+desk.gameId);
        balance_text.setText(""+Constants.UserPoint);
        // E.g. with currentGameID "A" unresolved and desk.gameId "B", the id stays "A" until A's
        // result is stored. Only then does "B" become current and needRefresh reset.
        if((currentGameID==null||currentResult.get(currentGameID)!=null)){
            if(!desk.gameId.equals(currentGameID)){
                currentGameID=desk.gameId;
                needRefresh=false;
            }
        }
        // firstload keeps repeated zero-time broadcasts from starting more polls. The play service
        // is switched off while polling; onNext switches it back on once a result is shown.
        if(desk.currentTime<=0){
            needRefresh=true;
            if(firstload==0){
                docardapi();
                delegate.PlayServiceSwitch(false);
            }

        }
    }
    //开奖
    private void docardapi(){

        // Runs every 2000 ms until its callbacks are removed. It requests only while a result is
        // needed and none is stored for the current game. A poll still running from an earlier
        // round without a shown result is stopped first, so only one runs.
        handlerresult.removeCallbacks(resultRunnable);
        resultRunnable = new Runnable() {
            @Override
            public void run() {
                if(needRefresh)
                {
                    if(currentGameID!=null&&
                            currentResult.get(currentGameID)==null){
                        resultApi();
                    }
                }
                // The runnable reposts itself on every tick, even when it made no request.
                handlerresult.postDelayed(this, 2000);
            }
        };
        // The first tick runs at once, with no 2000 ms wait.
        handlerresult.postDelayed(resultRunnable, 0);
        firstload=1;

    }
    //接口调用
    @SuppressLint("CheckResult")
    private void resultApi(){
        // Runs off the main thread and answers on it with this fragment as observer. It joins the
        // composite, so onPause or onchangetable can cancel it.
        Subscription subscription=mservice.Card("API_KEY_PLACEHOLDER",Constants.CARD,1,currentGameID,Constants.username).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(Schedulers.computation()).
                doOnEach(n->apiType=2).
                subscribe(this);
        configureSubscription().
                add(subscription);
    }
    //视频调用
    @SuppressLint("CheckResult")
    private void VideoApi(){
        // Dereferences Constants.currentDesk directly, so a current desk must be set before
        // onResume or videoControl(true).
        Subscription subscription=mservice.Video("API_KEY_PLACEHOLDER",Constants.VIDEO,Constants.currentDesk.id,Constants.sid,Constants.username,"zh").
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(Schedulers.computation()).
                doOnEach(n->apiType=1).
                subscribe(this);
        configureSubscription().add(subscription);
    }

    private CompositeSubscription configureSubscription(){
        // An unsubscribed RxJava CompositeSubscription unsubscribes anything added to it at once,
        // so a fresh one replaces it after onPause or onchangetable.
        if(mCompositeSubscription==null||mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription=new CompositeSubscription();
        }
        return mCompositeSubscription;
    }


    public void setChangeDeskData(){
        changeTable.ReloadData();
    }
    //停止视频播放
    public void setVideoStop(){

        player.stopVideo();
    }
    //换台
    public void onchangetable(){
        // Clears the round state, stops result polling and resets firstload, so the new table can
        // start its own polling, and drops the old table's requests still under way, so no answer
        // for it is read as the new table's.
        configureSubscription().unsubscribe();
        currentGameID=null;
        gameresult.setVisibility(View.GONE);
        bet.stopAnimation();
        // The play service restarts for the new table, and loadVideo reloads the player.
        delegate.PlayServiceSwitch(true);
        handlerresult.removeCallbacks(resultRunnable);
        firstload=0;
        player.loadVideo();

    }
    //代理
    public void setDelegate(IMainView delegate) {
        this.delegate = delegate;
    }

    @Override
    public void videoControl(boolean flag) {
        if (flag){
            startplayervideo();
        }else {
            player.stopVideo();
        }
    }

    @Override
    public void OnResult(int wintype) {
        bet.WinType(wintype);
    }

    @Override
    public void OnTimerover() {
        // Betting closes and chips hide when the countdown ends; the result poll is started
        // separately by setData.
        bet.betOpen(false);
        bet.onTimerstop();
        chipsView.setVisibility(View.GONE);
    }

    @Override
    public void OnTimeStart() {
        bet.betOpen(true);
        if(Constants.currentDesk.gameType==1){
            // Clearing isbet and showsuper lets the next broadcasts choose the switch visibility
            // and panel layout again.
            isbet=false;
            showsuper=false;
        }
        chipsView.setVisibility(View.VISIBLE);
        // After 6000 ms firstload returns to 0, so the countdown reaching zero in this round can
        // start a new poll.
        new Handler().postDelayed(() -> firstload=0,6000);
    }

    @Override
    public void OnBetinfo(String res) {
        betinfo.setText(res);
        betinfo.setVisibility(View.VISIBLE);
        // inforunnable hides the text after 4000 ms; it also hides the win/loss banner and removes
        // the loading dialog.
        infohandler.postDelayed(inforunnable,4000);
    }
    /**
     * Posted 6000 ms after a result is shown: starts the hide animation and removes the view 800
     * ms later.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            gameresult.hideanim();
            new Handler().postDelayed(hideanim,800);
        }
    };
    Runnable hideanim=new Runnable() {
        @Override
        public void run() {
            gameresult.setVisibility(View.GONE);
        }
    };
    Runnable inforunnable=new Runnable() {
        @Override
        public void run() {
            betinfo.setVisibility(View.GONE);
            winorlost.setVisibility(View.GONE);
            Loading.remove(mContext);
        }
    };

    @Override
    public void OnsetChip() {
            SetChips.setChipsShow(mContext);
    }

    @Override
    public void HideSuper6() {
            super6_switch.setVisibility(View.GONE);
    }

    public void setimg(boolean video,boolean sound){
        voiceControl.player(video);
        voiceControl.sound(sound);
    }

    @Override
    public void onCompleted() {
        Log.i("2222", "onCompleted: ");
    }

    @Override
    public void onError(Throwable e) {
        // A video failure only shows a toast. Card failures are counted, and the fourth (failTimes
        // 4 > 3) switches to login, stops the poll and resets firstload.
        if(apiType==1){
            Log.i("videoError", "onCompleted: ");
            Toast.makeText(mContext,"视频获取失败",Toast.LENGTH_SHORT).show();
        }else if(apiType==2){
            failTimes++;
            if(failTimes>3){
                delegate.OnChangeAppState(GameState.Login);
                handlerresult.removeCallbacks(resultRunnable);
                Toast.makeText(mContext,"网络链接失败",Toast.LENGTH_SHORT).show();
                firstload=0;
            }

        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {

        try {
            // The body is GZIP-decompressed and the video links are extracted. An empty list
            // leaves the player as it was.
            if (apiType==1){
                 //视频接口
                    byte[] compressedData = responseBody.bytes();
                    if (compressedData == null) {
                        Log.e("onNext", "响应数据为 null");
                        return;
                    }

                    String videoresult = GZIP.unCompress(compressedData);
                    if (videoresult == null || videoresult.isEmpty()) {
                        Log.e("onNext", "解压返回 null");
                        return;
                    }


                    List<String> validLinks = GameServiceUtils.getVideoValues(videoresult);
                    if(!validLinks.isEmpty()) {
                        player.startPlay(validLinks);
                    } else {
                        Log.e("onNext", "视频列表或主机列表为空");
                    }

            } else if (apiType==2) {//开奖接口
                // Skips an answer equal to the last parsed raw result, and any answer once the
                // current game already has a stored result.
                String result= GZIP.unCompress(responseBody.bytes());
                Log.i("gamecard",result);
                if(currentGameResult!=null&&
                        currentGameResult.rawValue.equals(result))return;
                if(currentGameID!=null&&currentResult.get(currentGameID)!=null)return;
                currentGameResult = GameResult.Parse(result);
                // Only a result in state END_OF_ROUND with isNewShoe set is stored and shown.
                // Otherwise polling continues at the next 2000 ms tick.
                if (currentGameResult.state==GameResult.END_OF_ROUND&&currentGameResult.isNewShoe){
                    // Storing the result ends requests for this game and lets setData take the
                    // next game id. The poll stops, the service restarts and failTimes resets.
                    currentResult.put(currentGameID,currentGameResult.rawValue);
                    needRefresh=false;
                    gameresult.setData(currentGameResult.oldwin);
                    gameresult.setVisibility(View.VISIBLE);
                    gameresult.playanim();
                    resultHandler.postDelayed(runnable,6000);
                    delegate.PlayServiceSwitch(true);
                    handlerresult.removeCallbacks(resultRunnable);
                    failTimes=0;
                    // The banner appears only for a non-zero win: positive amounts in red with a
                    // plus sign (won 200 shows "+200"), negative ones in the other colour as is
                    // (-50 shows "-50"). It is hidden after 4000 ms.
                    if(currentGameResult.won!=0){
                        title.setText(currentGameResult.won>0?getString(R.string.congratulations):getString(R.string.cheerUp));
                        title.setTextColor(currentGameResult.won>0? Color.RED:0xFF0060FF);
                        value.setTextColor(currentGameResult.won>0?Color.RED:0xFF0060FF);
                        value.setText(currentGameResult.won>0?"+"+currentGameResult.won:currentGameResult.won+"");
                        winorlost.setBackgroundResource(currentGameResult.won>0?R.mipmap.win:R.mipmap.lost);
                        winorlost.setVisibility(View.VISIBLE);
                        infohandler.postDelayed(inforunnable,4000);
                    }

                }

            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // A failure while reading the body goes to onError, which treats it by the apiType set
            // for this answer.
            onError(e);
        }

    }

}
