/*
 * A clickable tile for one bet side. It tracks the pending stake built up by chip taps, the amount
 * confirmed this round, and the amount the server holds. Each tap adds the selected chip and
 * reports the new total to the delegate, which may cap it and write it back through setbetvalue.
 * Confirm moves the pending stake into confirmed. CancelBet drops the pending stake and shows the
 * server or confirmed amount again. reset applies server amounts only while nothing is pending.
 */
package com.example.huanqiu.bet;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.Interface.BetConfirm;
import com.example.huanqiu.R;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.utils.ToastUtil;
import com.example.huanqiu.view.Sound;
import com.example.huanqiu.view.WinAnim;

public class BetView extends ConstraintLayout implements View.OnClickListener {
    private ConstraintLayout betshow;
    private BetConfirm delegate;
    private BetType betType = BetType.Banker;
    /**
     * Pending stake for this round; Confirm, CancelBet and setbetvalue all overwrite it.
     */
    private int betvalue = 0;
    /**
     * Running sum of the stakes confirmed since the server last reported zero for this side.
     */
    private int betConfirm = 0 ;

    private TextView txtLabel, txtValue;
    private Context mcontext;
    private WinAnim winAnim;
    private TextView odds;

    private int webvBetvalue;

    Handler handler = new Handler();
    public BetView(Context context) {
        this(context,null);
    }

    public BetView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.bet_model, this);

        this.mcontext = context;
        txtLabel = findViewById(R.id.label);
        winAnim = findViewById(R.id.winAnim);
        odds  = findViewById(R.id.odds);

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.BetView,
                0, 0);

        try {
            // The colour is applied to both the label and the odds.
            txtLabel.setText(array.getString(R.styleable.BetView_betLabel));
            txtLabel.setTextColor(array.getColor(R.styleable.BetView_betColor,0));
            odds.setText(array.getString(R.styleable.BetView_betOdds));
            odds.setTextColor(array.getColor(R.styleable.BetView_betColor,0));
            // betMode is used as an index into BetType.values(), so its value must be a valid
            // ordinal; the default of 0 is Banker.
            betType = BetType.values()[array.getInt(R.styleable.BetView_betMode,0)];
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            array.recycle();
        }

        betshow = findViewById(R.id.betshow);
        txtValue = findViewById(R.id.betvalue);

        this.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // With no chip selected, a tap only shows a toast and leaves the amounts unchanged.
        if(Constants.currentChips != null){
            betvalue += Constants.currentChips.value;
            txtValue.setTextColor(0xFFFFEB3B);
            betshow.setVisibility(VISIBLE);
            if(Constants.soundplay){
                Sound.playsound(mcontext,R.raw.add_chip);
            }
            // The amount sent is the uncapped sum; the delegate decides the final figure and
            // writes it back.
            if(delegate != null) delegate.OnBet(betType,betvalue);
        }else{
            ToastUtil.showToast(mcontext,"请先选择筹码再投注");
        }
    }

    public void Confirm(){
        betConfirm += betvalue;
        betvalue = 0;
    }

    public void setText(String label){
        txtLabel.setText(label);
    }

    public void setOddsText(String label){
        odds.setText(label);
    }

    public void setTextColor(int color){
        txtLabel.setTextColor(color);
        odds.setTextColor(color);
    }

    /**
     * Keeps the tile visible when the server still holds an amount on it, or a stake was confirmed
     * this round, and shows that amount again.
     */
    public void CancelBet(){
        betvalue = 0;
        if(betConfirm == 0 && webvBetvalue == 0) {
            betshow.setVisibility(INVISIBLE);
        }

        if(webvBetvalue > 0 || betConfirm > 0){
            betshow.setVisibility(VISIBLE);
            // When both amounts are set, the server amount is the one displayed.
            txtValue.setText("" + (webvBetvalue > 0 ? webvBetvalue : betConfirm));
            txtValue.setTextColor(0xFFEA5AF6);
        }
    }

    public int getBetvalue(){
        return betvalue;
    }

    /**
     * A call made while a stake is pending does nothing. A zero server amount with nothing pending
     * also clears betConfirm, starting the side afresh.
     */
    public void reset(int webvBetvalue){
        if(webvBetvalue > 0 && betvalue == 0){
            betshow.setVisibility(VISIBLE);
            txtValue.setText("" + webvBetvalue);
            txtValue.setTextColor(0xFFEA5AF6);
            this.webvBetvalue =webvBetvalue;
        }else if(webvBetvalue == 0 && betvalue == 0){
            betshow.setVisibility(INVISIBLE);
            this.webvBetvalue =0;
            betConfirm = 0;
        }
    }

    public void setWinAnimation(){
        winAnim.setVisibility(VISIBLE);
        // The marker hides itself 6000 ms later; each call posts another hide.
        handler.postDelayed(runnable,6000);
    }

    public void hideWinAnimation(){
        winAnim.setVisibility(GONE);
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
         winAnim.setVisibility(GONE);
        }
    };

    public void setbetvalue(int betvalue){
        this.betvalue = betvalue;
        txtValue.setText(""+ betvalue);
        // A capped value of zero or less makes the tile fall back through CancelBet, which also
        // sets betvalue back to 0.
        if(betvalue <=0) {
            CancelBet();
        }
    }

    public void setOdds(String odds){
        this.odds.setText(odds);
    }

    public void setDelegate(BetConfirm delegate) {
        this.delegate = delegate;
    }

}
