/*
 * Drives the logged-in app under Robolectric through its menu dialogs. menu() taps the lobby or
 * table button, clicks an entry and returns the dialog holding a target view; the other helpers
 * find views through a dialog's decor view. Alongside the UI, api() calls the game server directly
 * over its compressed query protocol, so tests can place bets, check password changes or log the
 * same account in elsewhere, and value() pulls fields from those answers. waitFor polls for
 * asynchronous results. The password test restores the original password in a finally block so
 * later logins keep working.
 */
package com.example.huanqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.data.Constants;
import com.example.huanqiu.dialog.Audit;
import com.example.huanqiu.services.DeskService;
import com.example.huanqiu.services.PlayService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.InflaterInputStream;

import stubs.GameServer;

/** The menu's entries (password, records, settings, logout, links) and the table's voice control, home and session end. */
public class MenuTest extends AppTestBase {

    /** A call to the stand-in from outside the app (another client), its answer inflated. */
    private static String api(String query) {
        // Answers arrive deflate-compressed, so the URL stream is wrapped in an
        // InflaterInputStream and read whole with transferTo before being decoded as UTF-8.
        try (InputStream in = new InflaterInputStream(new URL(server.baseUrl() + "httpapi.aspx?" + query).openStream())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any network or decoding failure becomes an AssertionError, so the calling test fails
            // at once without declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static String value(String answer, String key) {
        // Answers join key=value pairs with &, # or $, so splitting on all three finds a key in a
        // plain answer, a bet reply or a desk list alike. The first match wins, e.g.
        // value("result=ok&sid=7", "sid") gives "7".
        for (String pair : answer.split("[&#$]")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        // An absent key gives an empty string rather than null, so callers can compare or
        // concatenate without checks.
        return "";
    }

    /** The showing dialog that holds the view (a loading box may show over it), or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching newest first returns the topmost showing dialog that really contains the view;
        // dismissed dialogs are skipped by isShowing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** The menu from the lobby (setting) or the table (gamesetting), then one of its entries; the dialog holding view. */
    private Dialog menu(int button, int entry, int view) {
        tap(button);
        // The popup menu is itself a dialog, so the entry is found the same way; idle() then runs
        // the main looper so the chosen dialog is up before it is searched for.
        dialogWith(entry).findViewById(entry).performClick();
        idle();
        // May be null when no showing dialog holds the view, for example after an entry that
        // starts an activity instead.
        return dialogWith(view);
    }

    private void tapIn(Dialog d, int id) {
        // idle() lets the work the click posts run before the caller asserts.
        in(d.getWindow().getDecorView(), id).performClick();
        idle();
    }

    private static void typeIn(Dialog d, int id, String text) {
        ((TextView) in(d.getWindow().getDecorView(), id)).setText(text);
    }

    private static String textIn(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private static View rowOf(Dialog d, int list) {
        RecyclerView rv = in(d.getWindow().getDecorView(), list);
        // Only the first bound row is returned, or null while the list has none, which the waitFor
        // loops use to detect the first row arriving.
        return rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
    }

    private static String day(LocalDate d) {
        // Month and day are not zero-padded, so the third month's fifth day ends in -3-5; the
        // tests compare this with the app's own day text.
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    private static VideoView video(View stream) {
        // The stream container's first child is taken to be the VideoView; the cast fails if the
        // layout changes that.
        return (VideoView) ((ViewGroup) stream).getChildAt(0);
    }

    private static int videoState(View stream) {
        return shadowOf(video(stream)).getCurrentVideoState();
    }

    /** Logged in at the first baccarat table, its video playing: the stream. */
    private View tableWithVideo() {
        login();
        enterTable(1);
        View stream = view(R.id.playerView);
        // Later stop and restart checks need a video that is already in the START state.
        waitFor("the video", 10, () -> videoState(stream) == ShadowVideoView.START);
        return stream;
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() {
        login();
        Dialog pwd = menu(R.id.setting, R.id.menu_changepwd, R.id.oldpwd);
        typeIn(pwd, R.id.newpwd, "654321");
        // The old-password field is still empty, so that is the first check to fail.
        tapIn(pwd, R.id.pwdconfirm);
        assertEquals("请输入原密码", textIn(pwd, R.id.wornginfo));

        typeIn(pwd, R.id.oldpwd, "000000");
        // Both new fields now match, so only the wrong old password remains for the server to
        // reject, and the dialog must stay open.
        typeIn(pwd, R.id.newpwdre, "654321");
        tapIn(pwd, R.id.pwdconfirm);
        waitFor("the wrong old password", 10, () -> textIn(pwd, R.id.wornginfo).equals("原密码错误"));
        assertTrue(pwd.isShowing());

        // The new-password fields keep their earlier text; only the old one is corrected.
        typeIn(pwd, R.id.oldpwd, GameServer.PASSWORD);
        tapIn(pwd, R.id.pwdconfirm);
        try {
            waitFor("the password changed", 10, () -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(pwd.isShowing());
            // Checks from the server side that the new password logs in and the old one no longer
            // does.
            assertEquals("ok", value(api("act=1&username=demo&pwd=654321"), "result"));
            assertEquals("no", value(api("act=1&username=demo&pwd=" + GameServer.PASSWORD), "result"));
        } finally {
            // act=12 changes the password back even when an assertion above failed, so other tests
            // that log in with GameServer.PASSWORD still work.
            api("act=12&username=demo&opwd=654321&npwd=" + GameServer.PASSWORD);
        }
    }

    @Test
    public void recordsListTheDaysAndTheBetsOfADay() {
        // a bet from outside on a baccarat desk still open, settled while the app logs in
        String sid = value(api("act=1&username=demo&pwd=" + GameServer.PASSWORD), "sid");
        String desk = "", bet = "";
        // Up to three tries, 1.5 s apart, because a desk may close betting between the listing and
        // the bet; each try picks a baccarat desk (gameType 1) with more than one second left.
        for (int i = 0; i < 3 && !bet.startsWith("result=xzok"); i++) {
            if (i > 0) run(1500);
            for (String d : api("act=2&gameType=3&username=demo&sessionID=" + sid).split("\\$")) {
                if (value(d, "gameType").equals("1") && Integer.parseInt(value(d, "xztime")) > 1) desk = value(d, "mdesk");
            }
            bet = api("act=6&username=demo&sessionID=" + sid + "&desk=" + desk + "&xian=1&y_z=100");
        }
        assertTrue(bet, bet.startsWith("result=xzok"));
        // The part after the first # is the bet's game id, looked for later in the records.
        String game = bet.split("#")[1];
        LocalDate today = LocalDate.now();
        login();
        // act=15 lists the day's records; once the game id appears there, the app's query for
        // today includes the settled bet.
        waitFor("the bet settled", 20, () -> api("act=15&username=demo&sday=" + day(today)).contains(game));

        Dialog audit = menu(R.id.setting, R.id.menu_record, R.id.firstaudit);
        waitFor("the day's row", 10, () -> rowOf(audit, R.id.firstaudit) != null);
        View row = rowOf(audit, R.id.firstaudit);
        // Today's row must count the single 100 bet, with the rate shown per mille.
        assertEquals(day(today), text(row, R.id.mday));
        assertEquals("1", text(row, R.id.count));
        assertEquals("100", text(row, R.id.sumPointed));
        assertEquals(GameServer.XM_RATE + " \u2030", text(row, R.id.xmb));
        assertFalse(in(audit.getWindow().getDecorView(), R.id.noHistory).isShown());

        // The row's detail button opens a second dialog listing that day's individual bets.
        in(row, R.id.detailed).performClick();
        idle();
        Dialog detail = dialogWith(R.id.secondaudit);
        waitFor("the day's bets", 10, () -> rowOf(detail, R.id.secondaudit) != null);
        View bet1 = rowOf(detail, R.id.secondaudit);
        assertEquals(day(today), textIn(detail, R.id.starttime));
        assertEquals(game, text(bet1, R.id.Historygameid));
        assertEquals(desk, text(bet1, R.id.betdesk));
        assertEquals("庄", text(bet1, R.id.betStyel));
        assertEquals("100", text(bet1, R.id.betamount));
        tapIn(detail, R.id.closeBtn);

        // yesterday to yesterday: nothing found
        LocalDate yesterday = today.minusDays(1);
        // The start and end fields are set in turn: a tap shows the field's calendar, and a date
        // change hides it and writes the day into the field.
        for (int[] picker : new int[][]{{R.id.starttime, R.id.calendarstart}, {R.id.overtime, R.id.calendarover}}) {
            tapIn(audit, picker[0]);
            DatePicker calendar = in(audit.getWindow().getDecorView(), picker[1]);
            assertTrue(calendar.isShown());
            // DatePicker months are zero-based, hence the minus one.
            calendar.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
            idle();
            assertFalse(calendar.isShown());
            assertEquals(day(yesterday), textIn(audit, picker[0]));
        }
        tapIn(audit, R.id.search_btn);
        waitFor("no records", 10, () -> textIn(audit, R.id.noHistory).equals("没有查询到记录")
                && in(audit.getWindow().getDecorView(), R.id.noHistory).isShown());
        assertNull(rowOf(audit, R.id.firstaudit));

        // closed and opened again: the same range is asked for again
        tapIn(audit, R.id.closeBtn);
        // Closing resets the empty-result text to the prompt but keeps the chosen range, so
        // reopening shows yesterday's start and runs the same query again.
        assertEquals("请输入日期以查询", textIn(audit, R.id.noHistory));
        Dialog again = menu(R.id.setting, R.id.menu_record, R.id.firstaudit);
        assertEquals(day(yesterday), textIn(again, R.id.starttime));
        waitFor("no records again", 10, () -> textIn(again, R.id.noHistory).equals("没有查询到记录"));
    }

    @Test
    public void recordsThatFailDropTheLoadingBoxAndSaySo() {
        login();
        // Points the app's API at a port that refuses connections, so each records query fails.
        Constants.MainApi = "http://127.0.0.1:1/"; // the line stops answering
        // Clears earlier toasts so the counts below mean exactly one toast per failed query.
        ShadowToast.reset();
        Audit audit = (Audit) menu(R.id.setting, R.id.menu_record, R.id.firstaudit);
        // Each failure has to both toast and dismiss the loading box; dialogWith gives null once
        // no showing dialog holds loadingRoad.
        waitFor("the query failed", 10, () -> ShadowToast.shownToastCount() == 1 && dialogWith(R.id.loadingRoad) == null);
        audit.Onopen(); // a day's detail
        waitFor("the detail failed", 10, () -> ShadowToast.shownToastCount() == 2 && dialogWith(R.id.loadingRoad) == null);
        assertEquals("链接服务器失败，请稍候重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsAreKeptAndTheTableFollows() {
        View stream = tableWithVideo();
        ViewGroup voice = view(R.id.voiceControl);

        // switched, then cancelled: nothing kept
        Dialog setting = menu(R.id.gamesetting, R.id.menu_setting, R.id.sondswitch);
        // Toggling sound and then cancelling must leave the stored setting alone, so the reopened
        // switch is still on.
        tapIn(setting, R.id.sondswitch);
        tapIn(setting, R.id.cancel);
        setting = menu(R.id.gamesetting, R.id.menu_setting, R.id.sondswitch);
        assertTrue(((Switch) in(setting.getWindow().getDecorView(), R.id.sondswitch)).isChecked());

        // Sound and video both off and confirmed: the preferences hold false, both voice buttons
        // deselect and the video stops.
        tapIn(setting, R.id.sondswitch);
        tapIn(setting, R.id.vs);
        tapIn(setting, R.id.settingconfirm);
        assertFalse(setting.isShowing());
        // Defaults of true make the two checks fail if the keys were never written.
        SharedPreferences info = activity.getSharedPreferences("info", Context.MODE_PRIVATE);
        assertFalse(info.getBoolean("switch", true));
        assertFalse(info.getBoolean("video", true));
        assertFalse(voice.getChildAt(0).isSelected());
        assertFalse(voice.getChildAt(1).isSelected());
        assertEquals(ShadowVideoView.STOP, videoState(stream));

        // video on again from there: the table's video plays again
        setting = menu(R.id.gamesetting, R.id.menu_setting, R.id.vs);
        tapIn(setting, R.id.vs);
        tapIn(setting, R.id.settingconfirm);
        waitFor("the video again", 10, () -> videoState(stream) == ShadowVideoView.START);
        assertTrue(voice.getChildAt(0).isSelected());
    }

    @Test
    public void logoutEndsTheSessionAndThePolling() {
        login();
        // The desk service runs while the user is logged in.
        assertTrue(running(DeskService.class));
        Dialog logout = menu(R.id.setting, R.id.menu_logout, R.id.confirm);
        // Cancelling only closes the confirmation and leaves the lobby list up.
        tapIn(logout, R.id.cancel);
        assertFalse(logout.isShowing());
        assertTrue(shown(R.id.tableRecycler));

        logout = menu(R.id.setting, R.id.menu_logout, R.id.confirm);
        tapIn(logout, R.id.confirm);
        waitFor("the login screen", 10, () -> shown(R.id.loginBtn));
        // Joining the two fields checks in one assertion that both were cleared.
        assertEquals("", text(R.id.username) + text(R.id.password));
        // Gives the services time to stop before checking them.
        run(300);
        assertFalse(running(DeskService.class));
        assertFalse(running(PlayService.class));
    }

    @Test
    public void rulesAndCustomerServiceOpenTheirLinks() {
        login();
        // Link entries open a viewer intent instead of a dialog, so the entry itself is passed as
        // the view to look for.
        menu(R.id.setting, R.id.menu_rule, R.id.menu_rule);
        Intent rules = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rules.getAction());
        assertEquals("http://games.example/resource/rules/rule_home.html", rules.getDataString());
        menu(R.id.setting, R.id.menu_server, R.id.menu_server);
        Intent kf = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, kf.getAction());
        assertEquals(server.baseUrl() + "kf", kf.getDataString());
        // The menu is gone once a link has been chosen.
        assertNull(dialogWith(R.id.menu_server));
    }

    @Test
    public void voiceControlStopsAndRestartsTheVideoAndMutes() throws InterruptedException {
        View stream = tableWithVideo();
        ViewGroup voice = view(R.id.voiceControl);
        // Kept to check that the restarted video plays the same link.
        String link = shadowOf(video(stream)).getVideoURIString();

        voice.getChildAt(0).performClick();
        idle();
        assertFalse(voice.getChildAt(0).isSelected());
        assertEquals(ShadowVideoView.STOP, videoState(stream));
        voice.getChildAt(0).performClick();
        waitFor("the video again", 10, () -> videoState(stream) == ShadowVideoView.START);
        assertTrue(voice.getChildAt(0).isSelected());
        assertEquals(link, shadowOf(video(stream)).getVideoURIString());

        // muted: the round's result shows without a sound
        List<Object> sounds = new ArrayList<>();
        // Records every media source the app opens from here on; each is given a 200 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        // The second voice button is the mute; deselected means muted.
        voice.getChildAt(1).performClick();
        idle();
        assertFalse(voice.getChildAt(1).isSelected());
        // the video turned off and on while an answer to the card poll waits: each answer is read as its own
        waitFor("the card poll", 25, () -> !running(PlayService.class));
        // Gives the poll's answer time to be queued on the main looper before the two toggles.
        Thread.sleep(300);
        voice.getChildAt(0).performClick();
        voice.getChildAt(0).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs queued tasks one at a time so the video URI is checked after each of them; it must
        // stay a server video link throughout.
        while (!looper.isIdle()) {
            looper.runOneTask();
            assertTrue(shadowOf(video(stream)).getVideoURIString().startsWith(server.baseUrl() + "video/"));
        }
        waitFor("the round's result", 25, () -> shown(R.id.result));
        // No sound source was opened while muted.
        assertEquals(List.of(), sounds);
        assertEquals(link, shadowOf(video(stream)).getVideoURIString());
    }

    @Test
    public void homeGoesToTheLobbyAndAnEndedSessionLogsOut() {
        login();
        enterTable(1);
        tap(R.id.homeBtn);
        waitFor("the lobby", 10, () -> shown(R.id.tableRecycler));
        // Leaving the table stops the play service.
        assertFalse(running(PlayService.class));

        enterTable(2);
        // A second login for the same account ends the app's session, which the app notices on its
        // next poll.
        api("act=1&username=demo&pwd=" + GameServer.PASSWORD); // the same account logs in elsewhere
        waitFor("the login screen", 10, () -> shown(R.id.loginBtn));
        assertEquals("长时间未操作，已自动登出，请您重新登录", ShadowToast.getTextOfLatestToast());
        run(300);
        assertFalse(running(PlayService.class));
        assertFalse(running(DeskService.class));
    }
}
