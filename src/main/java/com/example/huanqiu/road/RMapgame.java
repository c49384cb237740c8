/*
 * Shows a table's five roads, per-result counts and an ask-road preview. setroad parses the data
 * string into data and draws it. It then builds red and blue hypothetical maps by appending 10#
 * and 30# to the same string, sets three small prediction icons per side from those maps' last
 * entries, and fills the counts. A tap on either ask label starts a 400 ms timer that flips the
 * roads between data and one hypothetical map, and stopTimer restores data.
 * Constants.currentDesk.gameType decides which side each label, icon and count maps to, so a
 * current desk must be set before a tap or setroad.
 */
package com.example.huanqiu.road;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.Language.SpUtil;
import com.example.huanqiu.R;
import com.example.huanqiu.Rmap.BeadClass;
import com.example.huanqiu.Rmap.BigClass;
import com.example.huanqiu.Rmap.BigEyeClass;
import com.example.huanqiu.Rmap.CockroachClass;
import com.example.huanqiu.Rmap.DataRoadMap;
import com.example.huanqiu.Rmap.SmallClass;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.utils.DeskHelper;

public class RMapgame extends LinearLayout {
    /**
     * Prediction icons: the b fields are bound to the player_*_ask views and show the blue map's
     * last entries, the r fields to banker_*_ask and show the red map's.
     */
    ImageView bBigEye, bSmallRoad, bCockroach;
    ImageView rBigEye, rSmallRoad, rCockroach;
    private BeadClass bead;
    private BigClass big;
    private BigEyeClass bigeye;
    private SmallClass small;
    private CockroachClass cockroach;
    private TextView banker_ask, player_ask;
    private ConstraintLayout bankerpair, playerpair;  //对子
    private TextView banker_ks, player_ks;
    private TextView banker_value, player_value, tie_value, bankerpair_value, playerpair_value;
    /**
     * Last parsed road; it starts empty so that stopTimer or a flash tick before any setroad still
     * has a map to draw.
     */
    private DataRoadMap data = new DataRoadMap("");
    /**
     * Running flash timer, or null when idle; stopTimer cancels and clears it.
     */
    private CountDownTimer cTimer;
    /**
     * Picks the map odd ticks show: 1 red, 2 blue, 0 before the first tap; loadNxtData treats any
     * value but 2 as red.
     */
    private int currentPredictionType = 0;
    /**
     * Ticks left in a flash; each tick decrements it, and stopTimer puts it back to 14 only when a
     * timer was running.
     */
    private int countDown = 14;
    /**
     * Rebuilt in setroad; empty like data until then, so an ask before the first setroad flashes
     * no road.
     */
    DataRoadMap bluePredictionData = new DataRoadMap("");
    DataRoadMap redPredictionData = new DataRoadMap("");
    /**
     * Parsed from the same strings as the red and blue maps above, but read only by the three icon
     * methods.
     */
    DataRoadMap dataPredictionRed;
    DataRoadMap dataPredictionBlue;

    public RMapgame(Context context) {
        this(context, null);
    }

    public RMapgame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMapgame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates roadgame into this layout; every id looked up below must exist there, since
        // later methods use these views without null checks.
        View inflate = LayoutInflater.from(context).inflate(R.layout.roadgame, this);


        bBigEye = inflate.findViewById(R.id.player_bigeye_ask);
        bSmallRoad = inflate.findViewById(R.id.player_small_ask);
        bCockroach = inflate.findViewById(R.id.player_co_ask);

        rBigEye = inflate.findViewById(R.id.banker_bigeye_ask);
        rSmallRoad = inflate.findViewById(R.id.banker_small_ask);
        rCockroach = inflate.findViewById(R.id.banker_co_ask);

        bead = inflate.findViewById(R.id.gBead);
        big = inflate.findViewById(R.id.gBig);
        bigeye = inflate.findViewById(R.id.gBigeye);
        small = inflate.findViewById(R.id.gSmall);
        cockroach = inflate.findViewById(R.id.gCockroach);

        banker_ask = inflate.findViewById(R.id.banker_ask);
        player_ask = inflate.findViewById(R.id.player_ask);

        banker_ask.setOnClickListener(askListener);
        player_ask.setOnClickListener(askListener);
        bankerpair = inflate.findViewById(R.id.roadbankerpair);
        playerpair = inflate.findViewById(R.id.roadpalyerpair);
        banker_ks = inflate.findViewById(R.id.banker_ks);
        player_ks = inflate.findViewById(R.id.player_ks);
        banker_value = inflate.findViewById(R.id.banker_value);
        player_value = inflate.findViewById(R.id.player_value);
        tie_value = inflate.findViewById(R.id.tie_value);
        bankerpair_value = inflate.findViewById(R.id.bankerpair_value);
        playerpair_value = inflate.findViewById(R.id.playerpair_value);

    }

    /**
     * With gameType 1 banker_ask flashes the red map and player_ask the blue; any other gameType
     * swaps them, and clicks from other views do nothing.
     */
    View.OnClickListener askListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == banker_ask) {
                if (Constants.currentDesk.gameType == 1) {
                    handleRedPrediction();
                } else {//龙虎
                    handleBluePrediction();
                }
            } else if (view == player_ask) {
                if (Constants.currentDesk.gameType == 1) {
                    handleBluePrediction();
                } else {//龙虎
                    handleRedPrediction();
                }
            }
        }
    };

    /**
     * Marks blue as the target and stops any running flash, which redraws data and resets
     * countDown. It then starts a one-interval timer whose onFinish restarts it, so loadNxtData
     * runs about every 400 ms until stopTimer cancels it.
     */
    private void handleBluePrediction() {

        currentPredictionType = 2;
        stopTimer();
        cTimer = new CountDownTimer(400 * 1, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                loadNxtData();
            }

            @Override
            public void onFinish() {
                cTimer.start();
            }
        };
        cTimer.start();
    }

    /**
     * Works like the blue handler but sets type 1, so odd ticks show the red map.
     */
    private void handleRedPrediction() {

        currentPredictionType = 1;
        stopTimer();
        cTimer = new CountDownTimer(400 * 1, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                loadNxtData();
            }

            @Override
            public void onFinish() {
                cTimer.start();
            }
        };
        cTimer.start();
    }

    // Alternates between the current road and the predicted road until the countdown runs out
    private void loadNxtData() {

        // From 14 the ticks see 13, 12 and so on down to 1. The odd values 13 to 3 show the chosen
        // prediction and the even values 12 to 2 show data, six times each. At 1, stopTimer
        // redraws data and ends the flash, about 13 ticks or 5.2 s in all.
        countDown--;
        int nxtTime = countDown;
        if (nxtTime == 1) {
            stopTimer();
        } else if (nxtTime % 2 == 0) {
            reloadPrediction(data);
        } else if (currentPredictionType == 2) {
            reloadPrediction(bluePredictionData);
        } else {
            reloadPrediction(redPredictionData);
        }
    }

    /**
     * Redraws data on every call, even when no timer is running; cancelling keeps the timer's
     * onFinish from restarting it.
     */
    public void stopTimer() {
        reloadPrediction(data);
        if (cTimer != null) {
            cTimer.cancel();
            cTimer = null;
            countDown = 14;
        }
    }

    /**
     * Draws any map into the five road views; bead and big take Constants.currentDesk.gameType,
     * not a parameter.
     */
    private void reloadPrediction(DataRoadMap predictionData) {

        bead.setData(predictionData.beads, Constants.currentDesk.gameType);
        big.setData(predictionData.bigs, Constants.currentDesk.gameType);
        bigeye.setData(predictionData.bigEye);
        small.setData(predictionData.smalls);
        cockroach.setData(predictionData.cockroach);

    }

    /**
     * Sets the ask and title labels for gameType through DeskHelper, and shows the banker and
     * player pair containers only for gameType 1, hiding them with GONE otherwise so they take no
     * layout space.
     */
    public void setaskroad(int gameType) {
        SpUtil.getInstance(BaseApplication.getContext()).getString("language");

        banker_ask.setText(DeskHelper.askRoad(getContext(), gameType));
        player_ask.setText(DeskHelper.askRoad2(getContext(), gameType));
        banker_ks.setText(DeskHelper.KsTitle(getContext(), gameType));
        bankerpair.setVisibility(gameType == 1 ? VISIBLE : GONE);
        player_ks.setText(DeskHelper.KsTitle2(getContext(), gameType));
        bankerpair.setVisibility(gameType == 1 ? VISIBLE : GONE);
        playerpair.setVisibility(gameType == 1 ? VISIBLE : GONE);
    }

    /**
     * Draws with the gameType argument, while the flash, icon and count steps read
     * Constants.currentDesk.gameType instead.
     */
    public void setroad(String data, int gameType) {
        this.data = new DataRoadMap(data);

        bead.setData(this.data.beads, gameType);
        big.setData(this.data.bigs, gameType);
        bigeye.setData(this.data.bigEye);
        small.setData(this.data.smalls);
        cockroach.setData(this.data.cockroach);


        //游戏类型 1：百家樂 2：龙虎
        redPredictionData = new DataRoadMap(data + "10#");  //+#预测类型
        bluePredictionData = new DataRoadMap(data + "30#");
        dataPredictionRed = new DataRoadMap(data + "10#");
        dataPredictionBlue = new DataRoadMap(data + "30#");
        bigeyeNxtData();
        smallRoadNxtData();
        cockroachRoadNxtData();
        setroadSize(this.data);
    }

    /**
     * With gameType 1, banker_value shows bankerLength and player_value shows playerLength;
     * otherwise the two swap, so bankerLength 5 and playerLength 3 give banker 3 and player 5. Tie
     * and pair counts are shown as they are.
     */
    private void setroadSize(DataRoadMap dataRoadMap) {
        if (Constants.currentDesk.gameType == 1) {
            banker_value.setText(dataRoadMap.bankerLength + "");
        } else {
            banker_value.setText(dataRoadMap.playerLength + "");
        }
        if (Constants.currentDesk.gameType == 1) {
            player_value.setText(dataRoadMap.playerLength + "");
        } else {
            player_value.setText(dataRoadMap.bankerLength + "");
        }
        tie_value.setText(dataRoadMap.tieLength + "");
        bankerpair_value.setText(dataRoadMap.bankerPairLength + "");
        playerpair_value.setText(dataRoadMap.playerPairLength + "");
    }

    /**
     * Shows each side's next big-eye mark from the last entry of its hypothetical map. With
     * gameType 1, type 0 picks the player icon and any other type the banker icon; other game
     * types invert this. Only the blue list's size is checked before both lists are read, and when
     * it is empty both icons are cleared.
     */
    private void bigeyeNxtData() {

        if (dataPredictionBlue.bigEye.size() != 0) {
            int redBigeyeType = dataPredictionRed.bigEye.get(dataPredictionRed.bigEye.size() - 1).type;
            int blueBigeyeType = dataPredictionBlue.bigEye.get(dataPredictionBlue.bigEye.size() - 1).type;

            if (Constants.currentDesk.gameType == 1) {
                rBigEye.setImageResource(redBigeyeType == 0 ? R.mipmap.player_bigeye_ask : R.mipmap.banker_bigeye_ask);
                bBigEye.setImageResource(blueBigeyeType == 0 ? R.mipmap.player_bigeye_ask : R.mipmap.banker_bigeye_ask);
            } else {
                rBigEye.setImageResource(redBigeyeType == 0 ? R.mipmap.banker_bigeye_ask : R.mipmap.player_bigeye_ask);
                bBigEye.setImageResource(blueBigeyeType == 0 ? R.mipmap.banker_bigeye_ask : R.mipmap.player_bigeye_ask);
            }
        } else {
            bBigEye.setImageDrawable(null);
            rBigEye.setImageDrawable(null);
        }
    }

    /**
     * Same rule for the small road: with gameType 1, a last red entry of type 0 sets rSmallRoad to
     * player_small_ask, and an empty blue small list clears both icons.
     */
    private void smallRoadNxtData() {
        if (dataPredictionBlue.smalls.size() != 0) {
            int redSmallType = dataPredictionRed.smalls.get(dataPredictionRed.smalls.size() - 1).type;
            int blueSmallType = dataPredictionBlue.smalls.get(dataPredictionBlue.smalls.size() - 1).type;

            if (Constants.currentDesk.gameType == 1) {
                rSmallRoad.setImageResource(redSmallType == 0 ? R.mipmap.player_small_ask : R.mipmap.banker_small_ask);
                bSmallRoad.setImageResource(blueSmallType == 0 ? R.mipmap.player_small_ask : R.mipmap.banker_small_ask);
            } else {
                rSmallRoad.setImageResource(redSmallType == 0 ? R.mipmap.banker_small_ask : R.mipmap.player_small_ask);
                bSmallRoad.setImageResource(blueSmallType == 0 ? R.mipmap.banker_small_ask : R.mipmap.player_small_ask);
            }
        } else {
            rSmallRoad.setImageDrawable(null);
            bSmallRoad.setImageDrawable(null);
        }
    }

    /**
     * Same rule for the cockroach road, using the co_ask icons; an empty blue cockroach list
     * clears both.
     */
    private void cockroachRoadNxtData() {
        if (dataPredictionBlue.cockroach.size() != 0) {
            int redCockroachType = dataPredictionRed.cockroach.get(dataPredictionRed.cockroach.size() - 1).type;
            int blueCockroachType = dataPredictionBlue.cockroach.get(dataPredictionBlue.cockroach.size() - 1).type;

            if (Constants.currentDesk.gameType == 1) {
                rCockroach.setImageResource(redCockroachType == 0 ? R.mipmap.player_co_ask : R.mipmap.banker_co_ask);
                bCockroach.setImageResource(blueCockroachType == 0 ? R.mipmap.player_co_ask : R.mipmap.banker_co_ask);
            } else {
                rCockroach.setImageResource(redCockroachType == 0 ? R.mipmap.banker_co_ask : R.mipmap.player_co_ask);
                bCockroach.setImageResource(blueCockroachType == 0 ? R.mipmap.banker_co_ask : R.mipmap.player_co_ask);
            }
        } else {
            rCockroach.setImageDrawable(null);
            bCockroach.setImageDrawable(null);

        }
    }


}
