/*
 * Feeds ShowCards card strings in the act 10 form and reads back the shown points, the winner
 * frame and the result codes it reports to the delegate's OnResult. The two game types share one
 * ShowCards and one Constants.currentDesk, so show sets gameType before each setData, and clears
 * codes so each assertion sees only that deal's codes.
 */
package com.example.huanqiu.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.huanqiu.AppTestBase;
import com.example.huanqiu.Interface.PlayInterface;
import com.example.huanqiu.R;
import com.example.huanqiu.data.Card;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The round's cards as act 10 sends them: points, the winner's frame and the codes Play hands to Bet. */
public class ShowCardsTest extends AppTestBase {
    /**
     * First argument of each OnResult call, in order; a deal may report two codes, as [13, 14].
     */
    private final List<Object> codes = new ArrayList<>();
    private ShowCards cards;

    @Before
    public void setUp() {
        Constants.currentDesk = new Desk();
        cards = new ShowCards(RuntimeEnvironment.getApplication());
        // Only OnResult is recorded; any other delegate call is ignored.
        cards.setDelegate((PlayInterface) Proxy.newProxyInstance(PlayInterface.class.getClassLoader(),
                new Class<?>[]{PlayInterface.class}, (p, m, a) -> m.getName().equals("OnResult") && codes.add(a[0])));
    }

    /** A card code: suit 0 spade, 1 heart, 2 club, 3 diamond; rank 1 (ace) to 13 (king). */
    private static String c(int suit, int rank) {
        // The list is laid out suit by suit, 13 ranks each, so c(2, 8) is index 2 * 13 + 8 - 1 =
        // 33.
        return Card.PokerTitles().get(suit * 13 + rank - 1);
    }

    /** "player:banker codes winner" for the given game type and act 10 cards. */
    private String show(int gameType, String data) {
        Constants.currentDesk.gameType = gameType;
        codes.clear();
        cards.setData(data);
        // On a tie neither frame is visible, so the winner part stays empty, as in "5:5 [20] ".
        String winner = (cards.findViewById(R.id.playerwin).getVisibility() == View.VISIBLE ? "P" : "")
                + (cards.findViewById(R.id.bankerwin).getVisibility() == View.VISIBLE ? "B" : "");
        return text(cards, R.id.playerValue) + ":" + text(cards, R.id.bankerValue) + " " + codes + " " + winner;
    }

    /**
     * The codes read as 0 player, 10 banker, 20 tie, plus 2 for a player pair and 1 for a banker
     * pair, matched by rank whatever the suit; a banker win on 6 adds a separate 14.
     */
    @Test
    public void baccaratPointsWinnerPairsAndSuperSix() {
        // player's cards, then the banker's; tens and faces count 0, only the last digit counts
        assertEquals("9:7 [0] P", show(1, c(0, 4) + "," + c(1, 5) + "#" + c(0, 3) + "," + c(2, 4)));
        assertEquals("8:2 [1] P", show(1, c(0, 10) + "," + c(1, 13) + "," + c(2, 8) + "#" + c(0, 6) + "," + c(3, 6)));
        assertEquals("4:3 [2] P", show(1, c(0, 2) + "," + c(1, 2) + "#" + c(0, 3) + "," + c(1, 10)));
        assertEquals("2:0 [3] P", show(1, c(0, 1) + "," + c(1, 1) + "#" + c(0, 5) + "," + c(1, 5)));
        // Player ace + ace = 2 with a pair, banker 3 + king = 3: banker wins, 10 + 2 = 12.
        assertEquals("2:3 [12] B", show(1, c(0, 1) + "," + c(1, 1) + "#" + c(0, 3) + "," + c(1, 13)));
        // Banker 3 + 3 = 6 wins with both pairs, giving 13, and the six adds 14.
        assertEquals("4:6 [13, 14] B", show(1, c(0, 2) + "," + c(1, 2) + "#" + c(2, 3) + "," + c(3, 3)));
        assertEquals("1:6 [10, 14] B", show(1, c(0, 1) + "," + c(1, 10) + "#" + c(2, 1) + "," + c(3, 5)));
        assertEquals("1:8 [11] B", show(1, c(0, 1) + "," + c(1, 10) + "#" + c(2, 4) + "," + c(3, 4)));
        assertEquals("5:5 [20] ", show(1, c(0, 5) + "," + c(1, 11) + "#" + c(2, 5) + "," + c(3, 12)));
        assertEquals("4:4 [21] ", show(1, c(0, 1) + "," + c(0, 3) + "#" + c(2, 2) + "," + c(3, 2)));
        assertEquals("4:4 [23] ", show(1, c(0, 7) + "," + c(1, 7) + "#" + c(2, 2) + "," + c(3, 2)));
        // the three cards of the first hand shown, the third slot of the other side empty
        show(1, c(0, 10) + "," + c(1, 13) + "," + c(2, 8) + "#" + c(0, 6) + "," + c(3, 6));
        ViewGroup player = cards.findViewById(R.id.playercard), banker = cards.findViewById(R.id.bankercard);
        assertEquals(R.mipmap.club8, shadowOf(((ImageView) player.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, banker.getChildAt(2).getVisibility());
        assertEquals(cards.getContext().getString(R.string.player), text(cards, R.id.playertext));
    }

    /**
     * Points shown are the card ranks as they are, so a king reads 13.
     */
    @Test
    public void dragonTigerComparesTheFirstCardsByRankThenByOrder() {
        // tiger's card first, then the dragon's; the dragon is the player side
        assertEquals("13:12 [0] P", show(2, c(0, 12) + "#" + c(1, 13)));
        assertEquals("3:9 [10] B", show(2, c(0, 9) + "#" + c(1, 3)));
        // Equal ranks: the card with the lower suit number wins, here the dragon's spade over the
        // tiger's heart.
        assertEquals("7:7 [0] P", show(2, c(1, 7) + "#" + c(0, 7)));
        assertEquals("7:7 [10] B", show(2, c(0, 7) + "#" + c(1, 7)));
        // Same suit and rank is the only tie.
        assertEquals("7:7 [20] ", show(2, c(2, 7) + "#" + c(2, 7)));
        assertEquals(cards.getContext().getString(R.string.dragon), text(cards, R.id.playertext));
        assertEquals(cards.getContext().getString(R.string.tiger), text(cards, R.id.bankertext));
    }
}
