/*
 * End-to-end tests of the app's first screens, each starting MainActivity and working it as a user
 * would: line choice, the update dialog, the welcome and login screens, the language picker, the
 * lobby's desk list and entering a table through a limit. Assertions read what is on screen, the
 * intents the activity starts, the latest toast and dialog, and the Constants the app fills from
 * the server's answers. Steps that wait on the server use waitFor with real-time limits. Some
 * tests close the activity and build a new one, to check what a restart in the same process keeps.
 */
package com.example.huanqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;
import com.example.huanqiu.services.DeskService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import stubs.GameServer;

/** Start, line choice, update, welcome, login, language, lobby, entering a table. */
public class EntryTest extends AppTestBase {

    /**
     * The resource id the ImageView's current drawable was created from, as Robolectric records
     * it, so a flag can be compared with an R.mipmap id.
     */
    private int mipmapOf(int imageViewId) {
        return shadowOf(((ImageView) view(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts the adapter's items, not the laid-out children, so rows scrolled off screen count
     * too.
     */
    private int rows() {
        return ((RecyclerView) view(R.id.tableRecycler)).getAdapter().getItemCount();
    }

    /**
     * Looks in the app's current desk list, so each call sees the latest refresh.
     */
    private Desk desk(int id) {
        for (Desk d : Constants.getDesks()) {
            if (d.id == id) return d;
        }
        throw new AssertionError("no desk " + id);
    }

    /** The lobby row of the game type, caught while it shows the desk's latest data. */
    private View rowInStep(int gameType, int deskId) {
        // A one-element array, because the lambda cannot assign a local; the row found on the last
        // try is returned.
        View[] row = new View[1];
        waitFor("the row in step with the list", 5,
                () -> text(row[0] = lobbyRow(gameType), R.id.game_id).equals(desk(deskId).gameId));
        return row[0];
    }

    /**
     * Counts the '#'-separated entries whose first character is the given code, skipping empty
     * pieces; for "1#3#1#" and '1' the split gives 1, 3, 1 and the result is 2.
     */
    private static int count(String road, char side) {
        int n = 0;
        for (String code : road.split("#")) {
            if (!code.isEmpty() && code.charAt(0) == side) n++;
        }
        return n;
    }

    @Test
    public void startShowsTheLinesAndTakesTheServiceLink() {
        start();
        // The line-choice screen offers three built-in lines as children of btngroup.
        assertEquals(3, ((ViewGroup) view(R.id.btngroup)).getChildCount());
        // Waits for the info answer to set kfUrl before checking that no update dialog came with
        // it.
        waitFor("the info call", 10, () -> Constants.kfUrl != null);
        assertNull("same version: no update dialog", dialog());
        tap(R.id.laday);
        Intent kf = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, kf.getAction());
        // The customer-service link opened is the server's base address followed by kf.
        assertEquals(server.baseUrl() + "kf", kf.getDataString());
    }

    @Test
    public void lineChoiceProbesTheTypedAddress() throws InterruptedException {
        start();
        // The connect button is enabled only while the address field holds text.
        assertFalse(view(R.id.cusBtn).isEnabled());
        type(R.id.ip_addres, "x");
        assertTrue(view(R.id.cusBtn).isEnabled());
        type(R.id.ip_addres, "");
        assertFalse(view(R.id.cusBtn).isEnabled());
        run(1000); // the built-in lines do not answer here
        ViewGroup lines = view(R.id.btngroup);
        for (int i = 0; i < 3; i++) {
            // With no answer from the built-in lines, both each line's row and its button stay
            // disabled.
            assertFalse(lines.getChildAt(i).isEnabled());
            assertFalse(in(lines.getChildAt(i), R.id.lineBtn).isEnabled());
        }

        // An address on port 1 of the loopback interface, so the request fails and the screen
        // stays on the line choice with the failure toast.
        type(R.id.ip_addres, "http://127.0.0.1:1/");
        tap(R.id.cusBtn);
        waitFor("the failure toast", 10, () -> "网络链接失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(R.id.cusBtn));

        type(R.id.ip_addres, server.baseUrl());
        tap(R.id.cusBtn);
        waitFor("the login screen", 10, () -> shown(R.id.loginBtn));

        // started again in this process, every request goes to the chosen line: the built-in lines
        // answer, after a bad address is tapped; they turn on, and the bad address is not taken
        controller.pause().stop().destroy();
        // Built with create and start only, so the bad address is tapped before the activity is
        // resumed.
        controller = Robolectric.buildActivity(MainActivity.class).create().start();
        activity = controller.get();
        Thread.sleep(300); // the built-in lines' answers wait on the main thread
        ViewGroup again = view(R.id.btngroup);
        ((TextView) view(R.id.ip_addres)).setText("http://bad host/");
        view(R.id.cusBtn).performClick();
        controller.resume().visible();
        waitFor("the built-in lines on", 10, () -> again.getChildAt(0).isEnabled()
                && again.getChildAt(1).isEnabled() && again.getChildAt(2).isEnabled());
        assertTrue(shown(R.id.cusBtn));
        // The app keeps the address chosen before the restart rather than the bad one.
        assertEquals(server.baseUrl(), Constants.MainApi);
    }

    @Test
    public void anotherServerVersionOffersTheUpdate() throws Exception {
        // A second server reporting another version, made the app's default address before start.
        GameServer newer = new GameServer(0, "9.9.9", 12, 2);
        try {
            Constants.DefaultApi = newer.baseUrl();
            start();
            waitFor("the update dialog", 10, () -> dialog() != null);
            Dialog d = dialog();
            assertEquals("最新版本：9.9.9", text(d.getWindow().getDecorView(), R.id.newVer));
            assertEquals("当前版本：" + Constants.version, text(d.getWindow().getDecorView(), R.id.curVer));
            d.onBackPressed();
            // The update dialog ignores back, so the user can only confirm.
            assertTrue("back does not close it", d.isShowing());
            d.findViewById(R.id.updateConfirm).performClick();
            Intent update = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            // Confirming opens that server's base address followed by update/app.apk.
            assertEquals(newer.baseUrl() + "update/app.apk", update.getDataString());
        } finally {
            newer.stop();
        }
    }

    @Test
    public void welcomeTrialLoginAndCustomerService() {
        connect();
        tap(R.id.go_back);
        waitFor("the welcome screen", 5, () -> shown(R.id.test_play));
        // The welcome screen shows the version held in Constants.
        assertEquals(Constants.version, text(R.id.version));
        tap(R.id.welcomeladay);
        assertEquals(server.baseUrl() + "kf", nextStartedActivity().getDataString());
        tap(R.id.go_login);
        waitFor("the login screen", 5, () -> shown(R.id.loginBtn));

        tap(R.id.go_back);
        waitFor("the welcome screen", 5, () -> shown(R.id.test_play));
        tap(R.id.test_play);
        waitFor("the lobby", 10, () -> shown(R.id.lobbyUsername));
        // Trial play enters the lobby under a name starting with guest and with the server's trial
        // balance.
        assertTrue(text(R.id.lobbyUsername).startsWith("guest"));
        assertEquals(String.valueOf(GameServer.TRIAL_POINTS), text(R.id.balance_text));
    }

    @Test
    public void loginChecksTheFieldsAndTheAnswer() {
        connect();
        type(R.id.username, GameServer.USERNAME);
        tap(R.id.loginBtn);
        // With the password empty the error shows at once and no dialog opens, so no request was
        // made.
        assertEquals("请输入用户名和密码", text(R.id.worng));
        assertNull("nothing sent", dialog());

        type(R.id.password, "wrong1");
        tap(R.id.loginBtn);
        waitFor("the error", 10, () -> text(R.id.worng).equals("用户或密码错误"));
        // A wrong password leaves the user on the login screen with the error shown.
        assertTrue(shown(R.id.loginBtn));

        type(R.id.password, GameServer.PASSWORD);
        tap(R.id.loginBtn);
        waitFor("the lobby", 10, () -> shown(R.id.lobbyUsername));
        assertEquals(GameServer.USERNAME, text(R.id.lobbyUsername));
        assertEquals(String.valueOf(GameServer.START_POINTS), text(R.id.balance_text));
        // The lobby shows the account's name, its starting balance and the server's notice in the
        // marquee.
        assertEquals(GameServer.NOTICE, text(R.id.marquee));
    }

    @Test
    public void languageChangesTextsTitlesAndFlagAndIsKept() {
        connect();
        tap(R.id.languageBtn);
        Dialog d = dialog();
        assertTrue(((RadioButton) d.findViewById(R.id.chinese)).isChecked());
        // Korean is picked and then the picker is closed without confirming.
        d.findViewById(R.id.korean).performClick();
        d.findViewById(R.id.closeBtn).performClick();
        idle();
        assertNull("closing changes nothing", dialog());
        assertEquals(1, Constants.Language);

        tap(R.id.languageBtn);
        // The same Dialog object is read again: the picker must show the kept choice, Chinese, not
        // the one closed away.
        assertTrue("the kept choice is preselected", ((RadioButton) d.findViewById(R.id.chinese)).isChecked());
        d.findViewById(R.id.english).performClick();
        d.findViewById(R.id.comfirmBtn).performClick();
        // Confirming rebuilds the login screen in the chosen language.
        waitFor("the login screen again", 5, () -> shown(R.id.loginBtn));
        assertEquals(R.mipmap.en, mipmapOf(R.id.languagePic));
        assertEquals("Log In", text(R.id.loginBtn)); // the layouts' own labels too
        tap(R.id.loginBtn);
        // The login error text follows the language as well.
        assertEquals("Please enter your username and password", text(R.id.worng));
        tap(R.id.languageBtn);
        assertTrue(((RadioButton) d.findViewById(R.id.english)).isChecked());
        d.findViewById(R.id.closeBtn).performClick();

        type(R.id.username, GameServer.USERNAME);
        type(R.id.password, GameServer.PASSWORD);
        tap(R.id.loginBtn);
        waitFor("the lobby's desks", 15, () -> shown(R.id.tableRecycler) && rows() > 0);
        // Desk titles, the side titles of the counts and the filter tab all switch to English.
        assertEquals("Baccarat 1", text(lobbyRow(1), R.id.table_deskTitile));
        assertEquals("Dragon Tiger 4", text(lobbyRow(2), R.id.table_deskTitile));
        assertEquals("Banker", text(lobbyRow(1), R.id.tableKs_bankerTitle));
        assertEquals("All", text(R.id.allGame));

        // the next start reads the kept choice (a new process starts from the defaults)
        controller.pause().stop().destroy();
        // With Language put back to 1, a value of 2 after start can only come from the stored
        // choice.
        Constants.Language = 1;
        start();
        assertEquals(R.mipmap.en, mipmapOf(R.id.languagePic));
        assertEquals(2, Constants.Language);
    }

    @Test
    public void languagePickerAfterANewStartActsOnTheNewScreen() {
        start();
        tap(R.id.languageBtn);
        dialog().findViewById(R.id.closeBtn).performClick();
        // The first activity's picker was opened and closed; the picker of the new activity must
        // change the new screen's flag.
        controller.pause().stop().destroy(); // the app closed and started again
        start();
        tap(R.id.languageBtn);
        dialog().findViewById(R.id.english).performClick();
        dialog().findViewById(R.id.comfirmBtn).performClick();
        idle();
        assertEquals(R.mipmap.en, mipmapOf(R.id.languagePic));
    }

    @Test
    public void lobbyListsFiltersRefreshesAndLogsOutOnErr2() throws Exception {
        login();
        // Five desks in all; the two filter tabs later show 3 and 2 of them.
        assertEquals(5, rows());
        View bac = rowInStep(1, 1);
        String road = desk(1).result;
        assertEquals("百家乐1号桌", text(bac, R.id.table_deskTitile));
        int left = Integer.parseInt(text(bac, R.id.timer));
        // The row's countdown stays within 0 to 12.
        assertTrue(left >= 0 && left <= 12);
        assertEquals("庄", text(bac, R.id.tableKs_bankerTitle));
        // The counts are the road entries starting with 1, 3 and 2, and are compared with the same
        // desk data the row was caught showing.
        assertEquals(count(road, '1'), Integer.parseInt(text(bac, R.id.tableKs_banker)));
        assertEquals(count(road, '3'), Integer.parseInt(text(bac, R.id.tableKs_player)));
        assertEquals(count(road, '2'), Integer.parseInt(text(bac, R.id.tableKs_tie)));
        // A baccarat row shows its pair counts and road map; the dragon-tiger row below hides the
        // pair counts.
        assertTrue(in(bac, R.id.tableBankerPair_ks).isShown());
        assertTrue(in(bac, R.id.roadmap_table).isShown());
        View dt = rowInStep(2, 4);
        String dtRoad = desk(4).result;
        assertEquals("龙虎4号桌", text(dt, R.id.table_deskTitile));
        assertEquals("龙", text(dt, R.id.tableKs_bankerTitle));
        // On the dragon-tiger row the first count column holds the road entries starting with 3.
        assertEquals(count(dtRoad, '3'), Integer.parseInt(text(dt, R.id.tableKs_banker)));
        assertEquals(View.GONE, in(dt, R.id.tableBankerPair_ks).getVisibility());

        ViewGroup tabs = view(R.id.llmenu);
        tabs.getChildAt(1).performClick();
        // A filter tab shows the loading dialog until the next refresh replaces the list.
        assertTrue("loading until the next refresh", dialog() != null);
        waitFor("the next refresh", 6, () -> dialog() == null);
        assertEquals(3, rows());
        tabs.getChildAt(2).performClick();
        waitFor("the next refresh", 6, () -> dialog() == null);
        assertEquals(2, rows());
        idle();
        RecyclerView list = view(R.id.tableRecycler);
        // In the second filter the second row is dragon-tiger desk 5.
        assertEquals("龙虎5号桌", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.table_deskTitile));
        tap(R.id.allGame);
        assertEquals(5, rows());

        // the same account logs in elsewhere: this session ends
        try (InputStream in = new URL(server.baseUrl() + "httpapi.aspx?act=1&username=" + GameServer.USERNAME
                + "&pwd=" + GameServer.PASSWORD).openStream()) {
            in.readAllBytes();
        }
        waitFor("the logout", 8, () -> shown(R.id.loginBtn));
        assertEquals("长时间未操作，已自动登出，请您重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(running(DeskService.class));
    }

    @Test
    public void enterTableThroughALimit() {
        login();
        // Tapping a row opens its limit list, one child for each GameServer.LIMITS entry.
        in(lobbyRow(1), R.id.tbale_items).performClick();
        idle();
        ViewGroup limits = in(lobbyRow(1), R.id.xh_list);
        assertTrue(limits.isShown());
        assertEquals(GameServer.LIMITS.length, limits.getChildCount());
        assertEquals("最低 10", text(limits.getChildAt(0), R.id.minBet));
        assertEquals("最高 1000", text(limits.getChildAt(0), R.id.maxBet));
        in(lobbyRow(1), R.id.tbale_items).performClick();
        idle();
        // A second tap on the same row closes the limit list again.
        assertFalse("a second tap closes it", in(lobbyRow(1), R.id.table_xh).isShown());

        enterTable(1);
        assertEquals("百家乐1号桌", text(R.id.game_title));
        // The limit label joins the chosen limit's lowest and highest bet with a dash.
        assertEquals("10-1000", text(R.id.limit));
        // cm1..cm5 of the first limit, then the custom chip and the settings button
        assertEquals(7, ((RecyclerView) view(R.id.chipsRecyclerView)).getAdapter().getItemCount());
    }
}
