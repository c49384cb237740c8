package com.example.huanqiu.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.huanqiu.AppTestBase;
import com.example.huanqiu.Interface.PlayInterface;
import com.example.huanqiu.R;
import com.example.huanqiu.data.Chip;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The betting panel's caps (balance, limits, what the desk already holds) and its minimum checks. */
public class BetRulesTest extends AppTestBase {
    private final List<String> messages = new ArrayList<>();
    private final Desk desk = new Desk(); // what act 3 reports the user holds this round
    private Bet bet;

    @Before
    public void setUp() {
        Constants.currentDesk = new Desk();
        Constants.currentDesk.gameType = 1;
        Constants.UserPoint = 5000;
        Constants.minlimit = 100;
        Constants.maxlimit = 500;
        Constants.TieMin = 50;
        Constants.TieMax = 100;
        Constants.PairMin = 50;
        Constants.PairMax = 80;
        bet = new Bet(Robolectric.buildActivity(Activity.class).setup().get());
        bet.setDelegate((PlayInterface) Proxy.newProxyInstance(PlayInterface.class.getClassLoader(),
                new Class<?>[]{PlayInterface.class}, (p, m, a) -> m.getName().equals("OnBetinfo") && messages.add((String) a[0])));
        bet.setGametype(1);
    }

    /** Places a chip on the tile; the stake the tile then shows ("" none). */
    private String stake(int tile, int chip) {
        Constants.currentChips = new Chip(0, chip, "normal");
        bet.findViewById(tile).performClick();
        View t = bet.findViewById(tile);
        return t.findViewById(R.id.betshow).getVisibility() == View.VISIBLE
                ? ((TextView) t.findViewById(R.id.betvalue)).getText().toString() : "";
    }

    private void press(int button) {
        bet.findViewById(button).performClick();
        idle();
    }

    @Test
    public void capsByTheMainLimitAndTheBalance() {
        Constants.UserPoint = 1500;
        assertEquals("300", stake(R.id.playerView, 300));
        assertEquals("500", stake(R.id.playerView, 300)); // max 500
        assertEquals("300", stake(R.id.bankerView, 300));
        assertEquals("600", stake(R.id.bankerView, 300));
        assertEquals("900", stake(R.id.bankerView, 300)); // banker may pass the max by what is on player
        assertEquals("1000", stake(R.id.bankerView, 300)); // the balance left after player's 500
        assertEquals("", stake(R.id.tieView, 50)); // nothing left: the tile drops its stake
        press(R.id.betcancelBtn);
        bet.showornot(true); // super six: the banker's own pending stake counts once against the balance
        Constants.UserPoint = 500;
        assertEquals("300", stake(R.id.bankerView, 300));
        assertEquals("500", stake(R.id.bankerView, 300));
        assertEquals(List.of("超出最大限红", "余额不足", "余额不足", "余额不足"), messages);
    }

    @Test
    public void capsCountWhatTheDeskAlreadyHolds() {
        desk.tievalue = 40;
        desk.super6value = 30;
        desk.playerpairvalue = 20;
        desk.bankerpairvalue = 10;
        desk.bankervalue = 300;
        desk.super6banker = 100;
        bet.setViewValue(desk);
        assertEquals("60", stake(R.id.tieView, 100)); // the tie's max less the 40 held
        assertEquals("70", stake(R.id.super6, 100)); // super six shares the tie's max
        assertEquals("30", stake(R.id.playerpairView, 30));
        assertEquals("20", stake(R.id.bankerpairView, 30)); // both pairs, pending and held, share one max
        assertEquals("800", stake(R.id.playerView, 900)); // player may pass the max by the banker held
        press(R.id.betcancelBtn);
        bet.showornot(true); // in super six the banker held is the super-six banker's
        assertEquals("600", stake(R.id.playerView, 900));
        assertEquals(Collections.nCopies(5, "超出最大限红"), messages);
    }

    @Test
    public void eachStakedSideMustReachItsMinimumWithWhatTheDeskHolds() {
        stake(R.id.playerView, 30);
        press(R.id.betconfirmBtn);
        assertEquals("低于最低限红", messages.get(0));
        assertEquals("", stake(R.id.playerView, 0));
        assertNull(dialog()); // nothing sent

        desk.playervalue = 80;
        bet.setViewValue(desk);
        stake(R.id.playerView, 30);
        stake(R.id.tieView, 30); // tie has its own minimum: the whole slip is refused
        press(R.id.betconfirmBtn);
        assertEquals(List.of("低于最低限红", "低于最低限红"), messages);

        stake(R.id.playerView, 30); // 30 + the 80 held reaches 100: sent, and the stand-in answers
        press(R.id.betconfirmBtn);
        assertNotNull(dialog());
        waitFor("the stand-in's answer", 10, () -> messages.size() == 3);
        assertEquals("请检查限红", messages.get(2)); // this session is not the stand-in's

        Constants.currentDesk.gameType = 2; // dragon-tiger checks its tie too
        bet.setGametype(2);
        stake(R.id.tieView, 30);
        press(R.id.betconfirmBtn);
        assertEquals("低于最低限红", messages.get(3));
    }

    @Test
    public void resultCodesLightTheirTiles() {
        int[] tiles = {R.id.playerView, R.id.bankerView, R.id.tieView, R.id.playerpairView, R.id.bankerpairView, R.id.super6};
        String[] names = {"player", "banker", "tie", "playerPair", "bankerPair", "super6"};
        String[] expected = {"0 player", "1 player bankerPair", "2 player playerPair", "3 player playerPair bankerPair",
                "10 banker", "11 banker bankerPair", "12 banker playerPair", "13 banker playerPair bankerPair", "14 super6",
                "20 tie", "21 tie bankerPair", "22 tie playerPair", "23 tie playerPair bankerPair"};
        for (String e : expected) {
            bet.stopAnimation();
            bet.WinType(Integer.parseInt(e.split(" ")[0]));
            StringBuilder lit = new StringBuilder(e.split(" ")[0]);
            for (int i = 0; i < tiles.length; i++) {
                if (bet.findViewById(tiles[i]).findViewById(R.id.winAnim).getVisibility() == View.VISIBLE) lit.append(' ').append(names[i]);
            }
            assertEquals(e, lit.toString());
        }
    }
}
