/*
 * A ConstraintLayout panel that collects the stakes for one betting round. It holds six BetView
 * tiles and a confirm and a cancel button. Each tile tap reaches OnBet, which caps the tile's
 * pending amount by the balance and the table limits and enables the buttons once the total is
 * positive. Confirm copies the tiles' pending amounts into snapshot fields, checks each side
 * against its minimum, and sends the request through the injected ApiService; the reply comes back
 * on the main thread in onNext or onError. The limit checks read newdesk, the amounts the server
 * already holds, which setViewValue supplies.
 */
package com.example.huanqiu.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.Interface.BetConfirm;
import com.example.huanqiu.Interface.PlayInterface;
import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;
import com.example.huanqiu.dialog.Loading;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.DeskHelper;
import com.example.huanqiu.utils.ResponseUtils;
import com.example.huanqiu.view.Sound;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class Bet  extends ConstraintLayout implements  BetConfirm , Observer<ResponseBody> {
    BetView super6,player,banker,bankerpair,playerpair,tie;
    Button betConfirmBtn,betCancelBtn;

    Context mcontext;

    /**
     * Pending amounts per side while chips are being added; OnBet writes them and clear zeroes
     * them. They are separate from the snapshot fields below, which only getConfirmValue fills.
     */
    private int playerBet = 0;
    private int bankerBet = 0;
    private int tieBet = 0;
    private int playerPairBet = 0;
    private int bankerPairBet = 0;
    private int supersix = 0;
    /**
     * Sum of the other sides' pending amounts, set by OnBet just before each checklimit call so
     * the balance cap leaves room for them.
     */
    private int allow = 0;
    private int totalBet;

    /**
     * Super-six mode: when true on game type 1, the banker stake goes to sb and is limited against
     * newdesk.super6banker instead of bankervalue.
     */
    Boolean s6 = false;
    private int total ;
    /**
     * Snapshot of the stakes taken at confirm time and read by bjlservice and lhservice; b and sb
     * are never both set by getConfirmValue.
     */
    private int sb ;
    private int b;
    private int p;
    private int bp;
    private int pp ;
    private int t ;
    private int s ;
    private int ti;
    private int dr;

    /**
     * Amounts the server already holds per side. It starts as an empty Desk until setViewValue
     * replaces it, and every minimum and maximum check adds these values.
     */
    Desk newdesk = new Desk();

    PlayInterface delegate;
    private boolean isPlayerBet = false;
    private boolean isBankerBet = false;
    private boolean isSuperSix = false;
    private boolean isTieBet = false;
    private boolean isPairBet = false;

    private boolean isPlayerBankerMaxBet = false;
    private boolean isTieMaxBet = false;
    private boolean isSuperSixMax =false;
    private boolean isPairMaxBet = false;

    @Inject
    ApiService mservice;
    /**
     * Holds the in-flight bet request so that detaching the view can drop it;
     * configureSubscription creates it lazily.
     */
    private CompositeSubscription mCompositeSubscription;

    public Bet(Context context) {
        this(context,null);
    }

    public Bet(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Bet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        ((BaseApplication) context.getApplicationContext()).getApplicationComponent().inject(this);

        // Inflating before the findViewById calls is required, since every tile and button lives
        // in this layout.
        LayoutInflater.from(context).inflate(R.layout.bet, this);

        super6 = findViewById(R.id.super6);
        playerpair = findViewById(R.id.playerpairView);
        bankerpair = findViewById(R.id.bankerpairView);
        banker = findViewById(R.id.bankerView);
        player=  findViewById(R.id.playerView);
        tie = findViewById(R.id.tieView);
        betConfirmBtn = findViewById(R.id.betconfirmBtn);
        betCancelBtn = findViewById(R.id.betcancelBtn);

        // Both buttons stay disabled until OnBet sees a positive total, so an empty bet cannot be
        // confirmed or cancelled.
        betConfirmBtn.setEnabled(false);
        betCancelBtn.setEnabled(false);

        // Each tile reports its taps back here through BetConfirm.OnBet, which is where the caps
        // are applied.
        super6.setDelegate(this);
        playerpair.setDelegate(this);
        bankerpair.setDelegate(this);
        banker.setDelegate(this);
        player.setDelegate(this);
        tie.setDelegate(this);

        // The buttons are disabled first so a second tap cannot send a duplicate request while one
        // is under way. getConfirmValue must run before checkApiType because the service methods
        // read the snapshot fields it fills.
        betConfirmBtn.setOnClickListener(v -> {
            betConfirmBtn.setEnabled(false);
            betCancelBtn.setEnabled(false);
            getConfirmValue();
            checkApiType();
        });
        betCancelBtn.setOnClickListener(v -> {
            cancel();
        });
    }

    /**
     * Discards pending stakes everywhere: the counters, each tile (which falls back to showing its
     * server or confirmed amount) and the buttons. The snapshot fields are left as they are.
     */
    public void cancel(){
        clear();
        super6.CancelBet();
        playerpair.CancelBet();
        bankerpair.CancelBet();
        banker.CancelBet();
        player.CancelBet();
        tie.CancelBet();
        betConfirmBtn.setEnabled(false);
        betCancelBtn.setEnabled(false);
        resetflag();
    }

    /**
     * Zeroes only the pending counters. After a successful bet the tiles have already moved their
     * amounts into confirmed, so nothing else needs resetting.
     */
    private void clear(){
        playerBet = 0;
        bankerBet = 0;
        tieBet = 0;
        playerPairBet = 0;
        bankerPairBet = 0;
        supersix = 0;

    }

    /**
     * Game type 1 sends the seven-amount request; any other value sends the three-side request
     * with player, banker and tie only.
     */
    private void checkApiType(){
        if(Constants.currentDesk.gameType == 1){
            bjlservice();
        }else{
            lhservice();
        }
    }

    /**
     * Each side with a stake must bring its total, including the server-held amount, up to that
     * side's minimum; sides with a zero stake are skipped. For example, with minlimit 100,
     * bankervalue 50 and b 30, the total is 80, below the minimum, so nothing is sent; with b 60
     * the total is 110 and the check passes.
     */
    private void bjlservice(){
            boolean islimit = true;

            if(sb > 0){
                if(sb + newdesk.super6banker < Constants.minlimit){
                    islimit = false;
                }
            }

            if(b > 0){
                if(b + newdesk.bankervalue < Constants.minlimit){
                    islimit = false;
                }
            }

            if(p > 0){
                if(p + newdesk.playervalue < Constants.minlimit){
                    islimit = false;
                }
            }

            if(bp > 0){
                if(bp + newdesk.bankerpairvalue < Constants.PairMin){
                    islimit = false;
                }
            }

            if(pp > 0){
                if(pp + newdesk.playerpairvalue < Constants.PairMin){
                    islimit = false;
                }
            }

            if(t > 0){
                if(t + newdesk.tievalue < Constants.TieMin){
                    islimit = false;
                }
            }

            // The super-six stake is measured against TieMin, the same minimum as tie.
            if(s > 0){
                if(s+ newdesk.super6value < Constants.TieMin){
                    islimit = false;
                }
            }

            // A single failing side blocks the whole request: nothing is sent, the delegate is
            // told, and every pending stake is cancelled.
            if(islimit){
                Loading.loadingShow(mcontext);
                // The call runs on a new thread and delivers to onNext or onError on the main
                // thread. Adding it to the composite lets onDetachedFromWindow cancel it.
                Subscription subscription= mservice.Bet("API_SIGN_PLACEHOLDER",Constants.BJLBET,1,Constants.sid,Constants.username,sb,b,p,bp,pp,t,s, Constants.currentDesk.id,Constants.activelimitId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.computation())
                        .subscribe(this);
                configureSubscription().add(subscription);
            }else{
                if (delegate!=null){
                    delegate.OnBetinfo("低于最低限红");
                }
                cancel();
            }
    }

    /**
     * Same minimum rule as bjlservice, applied only to banker, player and tie, since the other
     * sides do not exist in this game type.
     */
    private void lhservice(){
        boolean islimit = true;

        if(b > 0){
            if(b + newdesk.bankervalue < Constants.minlimit){
                islimit = false;
            }
        }

        if(p > 0){
            if(p + newdesk.playervalue < Constants.minlimit){
                islimit = false;
            }
        }



        if(t > 0){
            if(t + newdesk.tievalue < Constants.TieMin){
                islimit = false;
            }
        }


        if(islimit){
            Loading.loadingShow(mcontext);
            // This request takes the player amount before the banker amount, an order that differs
            // from the seven-amount request.
            Subscription subscription=  mservice.LhBet("API_SIGN_PLACEHOLDER",Constants.LHBET,1,Constants.sid,Constants.username,p,b,t, Constants.currentDesk.id,Constants.activelimitId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.computation())
                    .subscribe(this);
            configureSubscription().add(subscription);
        }else{
            if (delegate!=null){
                delegate.OnBetinfo("低于最低限红");
            }
            cancel();
        }
    }

    /**
     * In RxJava 1 an unsubscribed CompositeSubscription immediately unsubscribes anything added to
     * it, so a fresh one is made once the old one has been unsubscribed.
     */
    private CompositeSubscription configureSubscription(){
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A bet request still under way is dropped with the panel.
        configureSubscription().unsubscribe();
    }

    /**
     * Has an effect only for game type 1. It moves an already taken banker snapshot between b and
     * sb so it follows the mode; for example, with b 200 and s6 turned on, sb becomes 200 and b
     * becomes 0. The pending bankerBet counter is not touched.
     */
    public void showornot(Boolean s6){
        if(Constants.currentDesk.gameType == 1){
            super6.setVisibility(s6 ? VISIBLE : GONE);
            this.s6 = s6;
            if(this.s6){
                if(b > 0){
                    sb = b;
                    b = 0;
                }
            }else{
                if(sb > 0){
                    b = sb;
                    sb = 0;
                }
            }

            banker.setOdds(s6 ? "1:1":"1:0.95");
        }

    }

    /**
     * Zeroes only the two banker snapshot fields; the tiles and the pending counters keep their
     * values.
     */
    public void cleannotconfirmbet(){
        b = 0;
        sb = 0;
    }

    /**
     * Sets labels, odds and visibility for the game type. The odds set at the line below the
     * labels is the last one applied, so it decides what the banker tile finally shows.
     */
    public void setGametype(int gametype){
        banker.setText(DeskHelper.KsTitle(mcontext, gametype));
        banker.setTextColor(gametype ==1 ? 0xFFFE0100: 0xFF0060FF);
        if(gametype !=1){
            banker.setOddsText("1:1");
        }else{
            if(gametype == 1 && s6){
                banker.setOddsText("1:1");
            }else if(!s6) {
                banker.setOddsText("1:0.95");
            }
        }

        banker.setText(mcontext.getString(gametype == 1 ? R.string.banker : R.string.tiger));
        player.setText(mcontext.getString(gametype == 1 ?R.string.player : R.string.dragon));

        banker.setOddsText(gametype == 1 && !s6 ? "1:0.95" : "1:1");
        tie.setOddsText( gametype == 1 ? "1:8" : "1:10");
        player.setTextColor(gametype == 1 ? 0xFF0060FF :0xFFFE0100);

        // Pair tiles appear only for game type 1. Super six is hidden for other types but never
        // shown here; showornot controls it for type 1.
        playerpair.setVisibility(gametype == 1 ? VISIBLE : GONE);
        bankerpair.setVisibility(gametype == 1 ? VISIBLE :GONE );
        if(gametype != 1){
            super6.setVisibility(GONE);
        }
    }


    /**
     * Closing disables the tiles and both buttons. Opening enables only the tiles; the buttons
     * wait for OnBet to see a stake.
     */
    public void betOpen(boolean isopen){
        super6.setEnabled(isopen);
        playerpair.setEnabled(isopen);
        bankerpair.setEnabled(isopen);
        banker.setEnabled(isopen);
        player.setEnabled(isopen);
        tie.setEnabled(isopen);
        if(!isopen){
            betConfirmBtn.setEnabled(false);
            betCancelBtn.setEnabled(false);
        }
    }

    /**
     * Hides every win marker at once. A hide still pending from setWinAnimation will run later and
     * has no further effect.
     */
    public void stopAnimation(){
            banker.hideWinAnimation();
            player.hideWinAnimation();
            bankerpair.hideWinAnimation();
            playerpair.hideWinAnimation();
            tie.hideWinAnimation();
            super6.hideWinAnimation();

    }

    public void resetflag(){
        isPlayerBet = false;
        isBankerBet = false;
        isTieBet = false;
        isPairBet = false;
        isSuperSix = false;

        isPlayerBankerMaxBet = false;
        isSuperSixMax =false;
        isTieMaxBet = false;
        isPairMaxBet = false;
    }

    /**
     * Stores the server amounts for later limit checks and shows them on each tile. A tile that
     * has a pending stake ignores reset, so taps in progress are not overwritten. In super-six
     * mode on game type 1, the banker tile shows super6banker.
     */
    public void setViewValue(Desk webDesk){
        newdesk  = webDesk;


        player.reset(newdesk.playervalue);
        tie.reset(newdesk.tievalue);
        bankerpair.reset(newdesk.bankerpairvalue);
        playerpair.reset(newdesk.playerpairvalue);
        super6.reset(newdesk.super6value);

        if(s6 && Constants.currentDesk.gameType == 1){
            banker.reset(newdesk.super6banker);
        }else{
            banker.reset(newdesk.bankervalue);
        }
    }

    public void onTimerstop(){
        cancel();
    }


    /**
     * Moves each tile's pending amount into its confirmed amount; it runs only after the server
     * has accepted the bet.
     */
    private void OnConfirm(){
        super6.Confirm();
        playerpair.Confirm();
        bankerpair.Confirm();
        banker.Confirm();
        player.Confirm();
        tie.Confirm();
    }

    /**
     * Reads each tile's pending amount. The banker amount goes into sb in super-six mode on game
     * type 1 and into b otherwise, with the other field zeroed.
     */
    private void getConfirmValue(){
        s = super6.getBetvalue();
        pp = playerpair.getBetvalue();
        bp = bankerpair.getBetvalue();
        p = player.getBetvalue();
        t = tie.getBetvalue();
        if(s6 && Constants.currentDesk.gameType == 1){
            sb = banker.getBetvalue();
            b = 0;
        }else{
            b = banker.getBetvalue();
            sb = 0;
        }
    }

    public void setDelegate(PlayInterface delegate) {
        this.delegate = delegate;
    }

    /**
     * The code selects which tiles flash; for example, 23 lights tie, banker pair and player pair,
     * and 0 lights only player. Codes not listed here flash nothing.
     */
    public void WinType(int type){
            switch (type){
                case 1:
                    player.setWinAnimation();
                    bankerpair.setWinAnimation();
                    break;
                case 2:
                    player.setWinAnimation();
                    playerpair.setWinAnimation();
                    break;
                case 3:
                    player.setWinAnimation();
                    bankerpair.setWinAnimation();
                    playerpair.setWinAnimation();
                    break;
                case 0:
                    player.setWinAnimation();
                    break;

                case 10:
                    banker.setWinAnimation();
                    break;
                case 11:
                    banker.setWinAnimation();
                    bankerpair.setWinAnimation();
                    break;
                case 12:
                    banker.setWinAnimation();
                    playerpair.setWinAnimation();
                    break;
                case 13:
                    banker.setWinAnimation();
                    bankerpair.setWinAnimation();
                    playerpair.setWinAnimation();
                    break;
                case 14:
                    super6.setWinAnimation();
                    break;

                case 20:
                    tie.setWinAnimation();
                    break;
                case 21:
                    tie.setWinAnimation();
                    bankerpair.setWinAnimation();
                    break;
                case 22:
                    tie.setWinAnimation();
                    playerpair.setWinAnimation();
                    break;
                case 23:
                    tie.setWinAnimation();
                    bankerpair.setWinAnimation();
                    playerpair.setWinAnimation();
                    break;
            }
        }

    /**
     * value is the tile's new pending total after the tap. Whatever checklimit returns is written
     * back with setbetvalue, so the tile may show less than was tapped; for example, with
     * UserPoint 1000, other pending stakes totalling 700 and a player tap up to 500, player
     * becomes 300.
     */
    @Override
    public void OnBet(BetType betType,int value) {

        if(betType == BetType.Banker){//庄
            // Both branches add up allow the same way; they differ only in which server banker
            // amount the limit is measured against.
            if(s6 && Constants.currentDesk.gameType == 1){
                allow = playerBet + tieBet + bankerPairBet+ playerPairBet + supersix;
                bankerBet = checklimit(value,banker,BetType.Banker,newdesk.super6banker);
            }else{
                allow = playerBet + tieBet + bankerPairBet + playerPairBet + supersix;
                bankerBet = checklimit(value,banker,BetType.Banker,newdesk.bankervalue);
            }
            banker.setbetvalue( bankerBet);
        }

        if(betType == BetType.Player){//闲
            allow =  bankerBet + tieBet + bankerPairBet + playerPairBet+ supersix;
            playerBet = checklimit(value,player,BetType.Player,newdesk.playervalue);
            player.setbetvalue( playerBet);
        }

        if(betType == BetType.Tie){//合
            allow = bankerBet + playerBet + bankerPairBet  + playerPairBet+ supersix;
            tieBet = checklimit(value,tie,BetType.Tie,newdesk.tievalue);
            tie.setbetvalue(tieBet);
        }

        if(betType == BetType.BankerPair){//庄对
            allow = bankerBet + tieBet + playerBet  + playerPairBet+ supersix;
            bankerPairBet = checklimit(value,bankerpair,BetType.BankerPair,newdesk.bankerpairvalue);
            bankerpair.setbetvalue(bankerPairBet);
        }

        if(betType == BetType.PlayerPair){//闲对
            allow = bankerBet + tieBet + bankerPairBet + playerBet + supersix;
            playerPairBet = checklimit(value,playerpair,BetType.PlayerPair,newdesk.playerpairvalue);
            playerpair.setbetvalue(playerPairBet);
        }

        if(betType == BetType.SuperSix){//超级6
            allow =  bankerBet + tieBet + bankerPairBet +  playerBet + playerPairBet ;
            supersix = checklimit(value,super6,BetType.SuperSix,newdesk.super6value);
            super6.setbetvalue(supersix);
        }

        // The buttons follow the pending total across all six sides, so they switch off again once
        // every side falls back to zero.
        totalBet = bankerBet + playerBet  + tieBet + playerPairBet + bankerPairBet + supersix;
        betConfirmBtn.setEnabled(totalBet > 0 );
        betCancelBtn.setEnabled(totalBet > 0 );

    }


    /**
     * Returns the amount the tile may actually hold. It first caps the amount at the balance left
     * after the other stakes, then applies the limit for its type. newValue is the amount the
     * server already has on that side. Each cap reports its reason through the delegate.
     */
    public int checklimit(int value,BetView betView,BetType type,int newValue){
        // cap the bet by the remaining balance first
        if(value > Constants.UserPoint - allow){
            // If the other stakes already reach or exceed the balance, this becomes zero or
            // negative, and setbetvalue then cancels the tile.
            value = Constants.UserPoint - allow;
            if(delegate != null){
                delegate.OnBetinfo("余额不足");
            }
        }
        // Unlike the balance cap, these caps include server-held amounts. For banker and player,
        // one side's total (pending plus server) may exceed the opposite side's total by at most
        // maxlimit. Tie and super six cap only their own total at TieMax.
        switch (type){
            case Banker:
                // Example: with maxlimit 1000, playerBet 200, server player 300 and server banker
                // 0, banker is capped at 1500.
                if(value + newValue > Constants.maxlimit + playerBet + newdesk.playervalue){
                    value = Constants.maxlimit + playerBet + newdesk.playervalue - newValue;
                    if(delegate != null){
                        delegate.OnBetinfo("超出最大限红");
                    }
                }
                break;
            case Player:
                // The opposing server amount follows the mode, matching whichever banker figure
                // the banker side is limited against.
                int opposingValue = s6 && Constants.currentDesk.gameType == 1 ? newdesk.super6banker : newdesk.bankervalue;
                if(value + newValue > Constants.maxlimit + bankerBet  + opposingValue){
                    value = Constants.maxlimit + bankerBet + opposingValue - newValue;
                    if(delegate != null){
                        delegate.OnBetinfo("超出最大限红");
                    }
                }
                break;
            case Tie:
                if(value > Constants.TieMax - newValue){
                    value = Constants.TieMax - newValue;
                    if(delegate != null){
                        delegate.OnBetinfo("超出最大限红");
                    }
                }
                break;
            case BankerPair:
                // Both pair sides share one PairMax. For example, with PairMax 500, playerPairBet
                // 100, server player pair 50, server banker pair 100 and value 400, the total of
                // 650 is too high, so value becomes 250.
                if(value + newValue + playerPairBet + newdesk.playerpairvalue > Constants.PairMax){
                    value = Constants.PairMax - (playerPairBet + newdesk.playerpairvalue  +  newValue);
                    if(delegate != null){
                        delegate.OnBetinfo("超出最大限红");
                    }
                }
                break;
            case PlayerPair:
                if(value + newValue +bankerPairBet + newdesk.bankerpairvalue > Constants.PairMax){
                    value = Constants.PairMax - (bankerPairBet + newdesk.bankerpairvalue +  newValue);
                    if(delegate != null){
                        delegate.OnBetinfo("超出最大限红");
                    }
                }
                break;
            case SuperSix:
                if(value > Constants.TieMax - newValue){
                    value = Constants.TieMax - newValue;
                    if(delegate != null){
                        delegate.OnBetinfo("超出最大限红");
                    }
                }
                break;
        }
        return  value;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Shows a toast and cancels all pending stakes; onNext also ends here when the body cannot be
     * read.
     */
    @Override
    public void onError(Throwable e) {
        Toast.makeText(mcontext,"网络链接失败,请重试",Toast.LENGTH_SHORT).show();
        cancel();
    }

    /**
     * The body is gzip data. Its "result" value is split on '#', and a first field of "xzok" means
     * the bet was accepted. On acceptance the tiles confirm and the pending counters are cleared;
     * the buttons stay disabled until the next tap. Any other reply cancels the pending stakes.
     */
    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            String unzip = GZIP.unCompress(responseBody.bytes());

            String str = ResponseUtils.GetValueByKey(unzip,"result");
            Log.i("bet",str);
             String datas[] = str.split("\\#");
             if(datas[0].equals("xzok")){
                 OnConfirm();
                 if (Constants.soundplay){Sound.playsound(mcontext,R.raw.bet_success);}
                 if (delegate!=null){
                     delegate.OnBetinfo(mcontext.getString(R.string.betSuccessful));
                     delegate.HideSuper6();
                 }
                 clear();
             }else{
                 onTimerstop();
                 if (delegate!=null){
                    delegate.OnBetinfo("请检查限红");
                 }
             }

        } catch (IOException e) {
            e.printStackTrace();
            onError(e);
        }
    }
}
