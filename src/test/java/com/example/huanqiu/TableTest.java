package com.example.huanqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.data.Card;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;
import com.example.huanqiu.dialog.SetChips;
import com.example.huanqiu.road.RMapgame;
import com.example.huanqiu.services.PlayService;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;

import stubs.GameServer;

/**
 * The table, entered from the lobby with the first limit (10-1000, pairs to 100,
 * tie to 125, chips 10 20 50 100 500, then the custom chip and the chip setting button).
 */
public class TableTest extends AppTestBase {
    private static final int SERVER_STAKE = 0xFFEA5AF6; // BetView's colour for a stake the server holds
    private String trialSid;

    private View tile(int id) {
        return in(view(R.id.bet), id);
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    /** The stake a tile shows, "" when none. */
    private String staked(int id) {
        View t = tile(id);
        return in(t, R.id.betshow).getVisibility() == View.VISIBLE ? text(t, R.id.betvalue) : "";
    }

    /** The stake shows and is the server's (act 3), not a pending one. */
    private boolean held(int id, String amount) {
        return staked(id).equals(amount)
                && ((TextView) in(tile(id), R.id.betvalue)).getCurrentTextColor() == SERVER_STAKE;
    }

    private View row(int listId, int position) {
        RecyclerView list = view(listId);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View chipRow(int position) {
        return row(R.id.chipsRecyclerView, position);
    }

    /** Taps the chip at the position: 0..4 the limit's chips, 5 custom, 6 the setting button. */
    private void chip(int position) {
        click(in(chipRow(position), R.id.chip));
    }

    private static int number(String s) {
        return s.matches("-?\\d+") ? Integer.parseInt(s) : -1;
    }

    /** Waits for a betting round with at least the given seconds left. */
    private void waitOpen(int seconds) {
        waitFor("a betting window", 30, () -> tile(R.id.playerView).isEnabled() && shown(R.id.chips)
                && number(text(R.id.gameTimer)) >= seconds);
    }

    private void confirmBet() {
        tap(R.id.betconfirmBtn);
        waitFor("the bet accepted", 10, () -> text(R.id.betinfo).equals("下注成功"));
    }

    private boolean balanceShown() {
        return text(R.id.gamebalance).equals("" + server.points(GameServer.USERNAME));
    }

    // ---- the stand-in's own view of a desk, over its protocol, with a trial session of its own ----

    private String ask(String query) {
        try (InputStream in = new InflaterInputStream(new URL(server.baseUrl() + "httpapi.aspx?" + query).openStream())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Map<String, String> pairs(String s) {
        Map<String, String> m = new HashMap<>();
        for (String p : s.split("&")) m.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        return m;
    }

    /** The desk deals: its betting has closed and its cards are not out yet. */
    private boolean dealing(int id) {
        return number(serverDesk(id).get("xztime")) == 0;
    }

    private Map<String, String> serverDesk(int id) {
        if (trialSid == null) trialSid = pairs(ask("act=11")).get("sid");
        for (String desk : ask("act=2&gameType=3&sessionID=" + trialSid).split("\\$")) {
            Map<String, String> m = pairs(desk);
            if (m.get("mdesk").equals("" + id)) return m;
        }
        throw new AssertionError("no desk " + id);
    }

    /** Hands of the road whose code has the given digit at the given place (0 winner, 1 pairs). */
    private static String count(String road, int place, String digits) {
        int n = 0;
        for (String code : road.split("#")) {
            if (!code.isEmpty() && digits.indexOf(code.charAt(place)) >= 0) n++;
        }
        return "" + n;
    }

    /** The labels the bead road draws, in order. */
    private List<String> beads() {
        Canvas canvas = new Canvas();
        view(R.id.gBead).draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) out.add(shadow.getDrawnTextEvent(i).text);
        return out;
    }

    private static int image(View v) {
        Drawable d = ((ImageView) v).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private int icon(int id) {
        return image(view(id));
    }

    /** The first opaque pixel of an image (its placeholder file). */
    private int pixel(int mipmap) throws IOException {
        String name = activity.getResources().getResourceEntryName(mipmap);
        BufferedImage img = ImageIO.read(new File("src/main/res/mipmap-xhdpi/" + name + ".png"));
        for (int x = 0; ; x++) {
            int argb = img.getRGB(x % img.getWidth(), x / img.getWidth());
            if (argb >>> 24 != 0) return argb;
        }
    }

    /** Whether the icon's image is red rather than blue. */
    private boolean iconRed(int id) throws IOException {
        int argb = pixel(icon(id));
        return Color.red(argb) > Color.blue(argb);
    }

    /** Whether the last mark a derived road draws (a ring or dot, the cockroach road's slash) is red. */
    private boolean lastMarkRed(int road) {
        Canvas canvas = new Canvas();
        view(road).draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        Paint paint = road == R.id.gCockroach ? shadow.getDrawnLine(shadow.getLinePaintHistoryCount() - 1).paint
                : shadow.getDrawnCircle(shadow.getCirclePaintHistoryCount() - 1).paint;
        return Color.red(paint.getColor()) > Color.blue(paint.getColor());
    }

    /** The cards a side of the result view shows, as the server's codes. */
    private static String codes(ViewGroup side) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < side.getChildCount(); i++) {
            View card = side.getChildAt(i);
            if (card.isShown()) out.add(Card.PokerTitles().get(Card.Pokers().indexOf(image(card))));
        }
        return String.join(",", out);
    }

    private String rank(View card) {
        return activity.getResources().getResourceEntryName(image(card)).replaceAll("\\D", "");
    }

    /** The link the table's video plays. */
    private String video() {
        return shadowOf((VideoView) ((ViewGroup) view(R.id.playerView)).getChildAt(0)).getVideoURIString();
    }

    /** The tile's winner frame shows. */
    private boolean lit(int id) {
        return in(tile(id), R.id.winAnim).getVisibility() == View.VISIBLE;
    }

    // ---- the user flows ----

    @Test
    public void tableShowsTheDeskInStepWithTheServer() {
        login();
        enterTable(1);
        waitFor("the table in step with the server", 10, () -> {
            Map<String, String> d = serverDesk(1);
            String road = d.get("result");
            return text(R.id.gameid).equals("游戏编号：" + d.get("GameID"))
                    && Math.abs(number(text(R.id.gameTimer)) - number(d.get("xztime"))) <= 1
                    && text(R.id.banker_value).equals(count(road, 0, "1"))
                    && text(R.id.player_value).equals(count(road, 0, "3"))
                    && text(R.id.tie_value).equals(count(road, 0, "2"))
                    && text(R.id.bankerpair_value).equals(count(road, 1, "13"))
                    && text(R.id.playerpair_value).equals(count(road, 1, "23"))
                    && balanceShown();
        });
        assertEquals("百家乐1号桌", text(R.id.game_title));
        assertEquals(GameServer.USERNAME, text(R.id.user_text));
        assertEquals("10-1000", text(R.id.limit));
        assertTrue(text(R.id.marquee).startsWith("百家乐1号桌 第1靴 第"));
        assertEquals(server.baseUrl() + "video/desk1/main.m3u8", video());
    }

    @Test
    public void betIsCappedCancelledAndConfirmed() {
        login();
        enterTable(1);
        waitOpen(7);
        click(tile(R.id.playerView)); // no chip chosen yet
        assertEquals("请先选择筹码再投注", ShadowToast.getTextOfLatestToast());
        assertEquals("", staked(R.id.playerView));

        chip(4); // 500
        click(tile(R.id.tieView));
        assertEquals("125", staked(R.id.tieView));
        assertEquals("超出最大限红", text(R.id.betinfo));
        click(tile(R.id.playerView));
        click(tile(R.id.playerView));
        click(tile(R.id.playerView));
        assertEquals("1000", staked(R.id.playerView));
        tap(R.id.betcancelBtn);
        assertEquals("", staked(R.id.tieView));
        assertEquals("", staked(R.id.playerView));
        assertFalse(view(R.id.betconfirmBtn).isEnabled());

        chip(1); // 20
        click(tile(R.id.playerView));
        click(tile(R.id.bankerView));
        click(tile(R.id.bankerView));
        assertEquals("40", staked(R.id.bankerView));
        confirmBet();
        tile(R.id.playerView).performClick(); // 20 more on player, dropped at once: the confirmed 20 shows
        view(R.id.betcancelBtn).performClick();
        assertTrue(held(R.id.playerView, "20"));
        waitFor("the server's stakes and balance", 10, () -> held(R.id.playerView, "20")
                && held(R.id.bankerView, "40") && balanceShown());
    }

    @Test
    public void superSixSwitchesTheBankerAndBetsAsSuperSix() {
        login();
        enterTable(1);
        waitOpen(6);
        assertEquals("免水百家乐", text(R.id.super6_switch));
        assertFalse(tile(R.id.super6).isShown());
        tap(R.id.super6_switch);
        assertTrue(tile(R.id.super6).isShown());
        assertEquals("1:1", text(tile(R.id.bankerView), R.id.odds));
        assertEquals("百家乐", text(R.id.super6_switch));
        tap(R.id.super6_switch);
        assertFalse(tile(R.id.super6).isShown());
        assertEquals("1:0.95", text(tile(R.id.bankerView), R.id.odds));
        tap(R.id.super6_switch);

        chip(0); // 10
        click(tile(R.id.bankerView));
        click(tile(R.id.super6));
        confirmBet();
        assertFalse(shown(R.id.super6_switch));
        // the banker stake went out as the super-six banker's: the next poll keeps the mode
        waitFor("the super-six stakes from the server", 10, () -> held(R.id.bankerView, "10")
                && held(R.id.super6, "10") && balanceShown());
        assertEquals("1:1", text(tile(R.id.bankerView), R.id.odds));
    }

    @Test
    public void dragonTigerBetsDragonTigerAndTie() {
        login();
        enterTable(2);
        assertEquals("龙", text(tile(R.id.playerView), R.id.label));
        assertEquals("虎", text(tile(R.id.bankerView), R.id.label));
        assertFalse(tile(R.id.playerpairView).isShown());
        assertFalse(tile(R.id.bankerpairView).isShown());
        waitOpen(6);
        assertFalse(shown(R.id.super6_switch));
        chip(0); // 10
        click(tile(R.id.playerView));
        click(tile(R.id.tieView));
        chip(1); // 20
        click(tile(R.id.bankerView));
        confirmBet();
        waitFor("the server's stakes and balance", 10, () -> held(R.id.playerView, "10")
                && held(R.id.bankerView, "20") && held(R.id.tieView, "10") && balanceShown());
    }

    @Test
    public void roundResultShowsCardsWinnerAndBanner() throws IOException {
        login();
        // a result at one table, back to the lobby as the next round opens, then a round at another
        waitFor("the dragon-tiger desk dealing", 20, () -> dealing(4));
        enterTable(2);
        waitFor("its result", 15, () -> shown(R.id.result));
        tap(R.id.homeBtn);
        waitFor("the lobby", 10, () -> shown(R.id.tableRecycler));
        waitFor("the baccarat desk dealing", 20, () -> dealing(1));
        enterTable(1);
        waitOpen(5);
        String round = serverDesk(1).get("GameID");
        chip(1); // 20 on player
        click(tile(R.id.playerView));
        chip(0); // 10 on tie
        click(tile(R.id.tieView));
        confirmBet();

        waitFor("betting to close", 15, () -> !shown(R.id.chips));
        assertFalse(tile(R.id.playerView).isEnabled());
        waitFor("the cards", 15, () -> shown(R.id.result));
        View cards = view(R.id.result);
        int p = Integer.parseInt(text(cards, R.id.playerValue));
        int b = Integer.parseInt(text(cards, R.id.bankerValue));
        assertEquals(p > b, in(cards, R.id.playerwin).isShown());
        assertEquals(p < b, in(cards, R.id.bankerwin).isShown());
        assertEquals(p > b, lit(R.id.playerView));
        assertEquals(p < b, lit(R.id.bankerView));
        assertEquals(p == b, lit(R.id.tieView));
        // a pair: the first two cards of a side share a rank (the card images are named suit + rank)
        ViewGroup player = in(cards, R.id.playercard), banker = in(cards, R.id.bankercard);
        assertEquals(pairs(ask("act=10&GameID=" + round + "&username=" + GameServer.USERNAME)).get("oldwin"),
                codes(player) + "#" + codes(banker)); // the staked round's cards
        assertTrue(player.getChildAt(1).isShown() && banker.getChildAt(1).isShown());
        assertEquals(rank(player.getChildAt(0)).equals(rank(player.getChildAt(1))), lit(R.id.playerpairView));
        assertEquals(rank(banker.getChildAt(0)).equals(rank(banker.getChildAt(1))), lit(R.id.bankerpairView));
        // player 20 and tie 10: player wins +20-10, banker wins -30, a tie hands player back and pays 8:1
        assertTrue(shown(R.id.winorlost));
        assertEquals(p > b ? "+10" : p < b ? "-30" : "+80", text(R.id.value));
        assertEquals(p < b ? "再接再厉" : "恭喜您", text(R.id.showtitle));
        // a light banner, a win's unlike a loss's, under the red or blue title
        int banner = shadowOf(view(R.id.winorlost).getBackground()).getCreatedFromResId();
        assertEquals(p < b ? R.mipmap.lost : R.mipmap.win, banner);
        assertNotEquals(pixel(R.mipmap.win), pixel(R.mipmap.lost));
        int bg = pixel(banner);
        assertTrue(Math.min(Color.red(bg), Math.min(Color.green(bg), Color.blue(bg))) >= 0xC0);

        waitFor("betting to reopen", 20, () -> shown(R.id.chips) && tile(R.id.playerView).isEnabled());
        waitFor("the settled balance", 10, this::balanceShown);
    }

    @Test
    public void askButtonsFlashThePredictionAndShowTheNextMarks() throws IOException {
        login();
        enterTable(1);
        run(500);
        List<String> road = beads();
        tap(R.id.banker_ask);
        List<String> flashed = beads();
        assertNotEquals(road, flashed);
        assertEquals("庄", flashed.get(flashed.size() - 1));
        waitFor("the flash to alternate", 5, () -> !beads().equals(flashed));
        tap(R.id.player_ask);
        List<String> asked = beads();
        assertEquals("闲", asked.get(asked.size() - 1));

        // the red and blue asks foretell opposite marks on each derived road
        int[][] asks = {{R.id.banker_bigeye_ask, R.id.player_bigeye_ask, R.mipmap.banker_bigeye_ask, R.mipmap.player_bigeye_ask},
                {R.id.banker_small_ask, R.id.player_small_ask, R.mipmap.banker_small_ask, R.mipmap.player_small_ask},
                {R.id.banker_co_ask, R.id.player_co_ask, R.mipmap.banker_co_ask, R.mipmap.player_co_ask}};
        String now = serverDesk(1).get("result");
        // the big eye road has marks to foretell once the big road has a second column
        assertEquals(now.matches("(.*#)?1\\d#.*") && now.matches("(.*#)?3\\d#.*"), icon(R.id.banker_bigeye_ask) != 0);
        for (int[] a : asks) {
            int red = icon(a[0]), blue = icon(a[1]);
            if (red == 0 && blue == 0) continue; // a road too short for this derived road
            assertTrue(red == a[2] && blue == a[3] || red == a[3] && blue == a[2]);
        }

        // the icons under each ask button have the colours of the marks its flash adds, in both game types
        int[] roads = {R.id.gBigeye, R.id.gSmall, R.id.gCockroach};
        for (int gameType = 1; gameType <= 2; gameType++) {
            if (gameType == 2) {
                tap(R.id.homeBtn);
                waitFor("the lobby", 10, () -> shown(R.id.tableRecycler));
                enterTable(2);
                run(500);
            }
            for (int[] ask : new int[][]{{R.id.banker_ask, R.id.banker_bigeye_ask, R.id.banker_small_ask, R.id.banker_co_ask},
                    {R.id.player_ask, R.id.player_bigeye_ask, R.id.player_small_ask, R.id.player_co_ask}}) {
                tap(ask[0]);
                for (int i = 0; i < 3; i++) {
                    if (icon(ask[i + 1]) != 0) assertEquals(lastMarkRed(roads[i]), iconRed(ask[i + 1]));
                }
            }
        }
    }

    @Test
    public void askBeforeTheFirstRoadFlashesWithoutCrashing() {
        Constants.currentDesk = new Desk();
        Constants.currentDesk.gameType = 1;
        RMapgame road = new RMapgame(start()); // built, no road data yet
        road.findViewById(R.id.banker_ask).performClick();
        run(500);
    }

    @Test
    public void changeTableSwitchesToTheTappedDesk() throws InterruptedException {
        login();
        enterTable(1);
        tap(R.id.changeDesk);
        assertTrue(shown(R.id.change_table));
        RecyclerView list = view(R.id.changerv);
        waitFor("the baccarat desks", 5, () -> list.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            View row = row(R.id.changerv, i);
            assertEquals("百家乐" + (i + 1) + "号桌", text(row, R.id.changetable_title));
            assertEquals(i == 0, in(row, R.id.currentdesk).isShown());
        }
        tap(R.id.changeDr);
        waitFor("the dragon-tiger desks", 5, () -> list.getAdapter().getItemCount() == 2
                && text(row(R.id.changerv, 0), R.id.changetable_title).equals("龙虎4号桌"));
        // the tap comes while an answer to the old desk's card poll waits on the main thread
        waitFor("the old desk's card poll", 20, () -> !running(PlayService.class));
        Thread.sleep(300);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_date).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            looper.runOneTask();
            assertTrue(video(), video().startsWith(server.baseUrl() + "video/")); // never the card answer
        }
        waitFor("the new table", 10, () -> text(R.id.game_title).equals("龙虎4号桌")
                && text(tile(R.id.playerView), R.id.label).equals("龙") && !shown(R.id.change_table));
        waitFor("the new desk's video", 5, () -> (server.baseUrl() + "video/desk4/main.m3u8").equals(video()));

        tap(R.id.changeDesk);
        assertTrue(shown(R.id.change_table));
        tap(R.id.change); // the shade closes the panel
        waitFor("the panel closed", 5, () -> !shown(R.id.change_table));
        assertEquals("龙虎4号桌", text(R.id.game_title));
    }

    @Test
    public void limitDialogShowsTheChosenLimit() {
        login();
        enterTable(1);
        tap(R.id.limitBtn);
        Dialog d = dialog();
        assertNotNull(d);
        View root = d.getWindow().getDecorView();
        assertEquals("庄闲：10-1000", text(root, R.id.bankerPlayer));
        assertEquals("和/超级6：10-125", text(root, R.id.tie));
        assertEquals("庄对：10-100", text(root, R.id.bankerpair));
        assertEquals("闲对：10-100", text(root, R.id.playerpair));
        root.findViewById(R.id.closeBtn).performClick();
        idle();
        assertNull(dialog());
    }

    @Test
    public void customChipTakesItsValueAndBetsWithIt() {
        login();
        enterTable(1);
        chip(5);
        Dialog d = dialog();
        assertTrue(d instanceof SetChips);
        d.findViewById(R.id.setchipconfirm).performClick(); // empty: the placeholder stays
        idle();
        assertNull(dialog());
        assertEquals("自定义", text(chipRow(5), R.id.customizeValue));

        chip(6); // the setting button
        d = dialog();
        ((TextView) d.findViewById(R.id.editChip)).setText("5");
        d.findViewById(R.id.setchipconfirm).performClick();
        idle();
        assertEquals("5", text(chipRow(5), R.id.customizeValue));

        waitOpen(8);
        click(tile(R.id.playerView));
        assertEquals("5", staked(R.id.playerView));
        tap(R.id.betconfirmBtn); // 5 is below the minimum of 10: nothing goes out
        assertEquals("低于最低限红", text(R.id.betinfo));
        run(3500); // a poll later the server still holds nothing
        assertEquals("", staked(R.id.playerView));

        chip(6);
        d = dialog();
        ((TextView) d.findViewById(R.id.editChip)).setText("15");
        d.findViewById(R.id.setchipconfirm).performClick();
        idle();
        assertEquals("15", text(chipRow(5), R.id.customizeValue));
        click(tile(R.id.playerView));
        confirmBet();
        waitFor("the server's stake", 10, () -> held(R.id.playerView, "15"));

        chip(6); // beyond int: taken as empty
        d = dialog();
        ((TextView) d.findViewById(R.id.editChip)).setText("3000000000");
        d.findViewById(R.id.setchipconfirm).performClick();
        idle();
        assertEquals("自定义", text(chipRow(5), R.id.customizeValue));
    }
}
