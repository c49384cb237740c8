/*
 * Drives MainActivity through its real screens under Robolectric, against a local GameServer that
 * is started once per test class. Before each test it restores the app's static state to the
 * values first seen, drops cached dialogs, toasts and media players, marks both services stopped
 * and points the app at the server. Time moves only through idle, which advances the main looper
 * by 50 ms and plays the service starts and stops the app asked for; waitFor and run repeat idle
 * in real time because the server answers on other threads. connect, login and enterTable build on
 * one another, each ending on the screen the next one expects.
 */
package com.example.huanqiu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;


import com.example.huanqiu.data.Constants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.GameServer;

/**
 * Runs MainActivity under Robolectric against the stand-in server. The tests act only as the user
 * and as the system: they start and stop the services the app asks for, give MediaPlayer its media
 * info, and run the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One instance serves every test of a subclass: created before the first test and stopped
     * after the last.
     */
    protected static GameServer server;
    /**
     * Each mutable static field of Constants, mapped to the value it held the first time
     * resetStatics ran; being static, the map outlives single tests and keeps that first value.
     */
    private static final Map<Field, Object> initial = new HashMap<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * Keyed by service class, so a second start of a running service reuses its controller and
     * only sends another start command instead of creating a new instance.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GameServer(0, GameServer.DEFAULT_VERSION, 12, 2);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetStatics() throws Exception {
        // the app keeps its state in statics, which outlive one test's application
        for (Field f : Constants.class.getDeclaredFields()) {
            // Final fields cannot be set and instance fields have no object to set them on, so
            // only non-final statics are restored.
            if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            f.setAccessible(true);
            if (!initial.containsKey(f)) {
                Object v = f.get(null);
                // Lists are copied when stored and again when restored, so a test that adds to a
                // list changes neither the kept value nor the list the next test starts with.
                initial.put(f, v instanceof List ? new ArrayList<>((List<?>) v) : v);
            }
            Object v = initial.get(f);
            f.set(null, v instanceof List ? new ArrayList<>((List<?>) v) : v);
        }
        // These classes keep dialogs, a toast or a media player in static fields, which would
        // still refer to the previous test's application; each such field is set to null.
        for (String name : new String[]{"dialog.Audit", "dialog.AuditSec", "dialog.Changepwd", "dialog.Language",
                "dialog.Loading", "dialog.Logout", "dialog.MenuDialog", "dialog.SetChips", "dialog.Setting",
                "dialog.ShowLimit", "dialog.Update", "utils.ToastUtil", "view.Sound"}) {
            for (Field f : Class.forName("com.example.huanqiu." + name).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && (Dialog.class.isAssignableFrom(f.getType())
                        || f.getType() == Toast.class || f.getType() == MediaPlayer.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        for (String name : new String[]{"DeskService", "PlayService"}) {
            // Each test starts with both services' isStopped flags true.
            Field f = Class.forName("com.example.huanqiu.services." + name).getDeclaredField("isStopped");
            f.setAccessible(true);
            f.set(null, true);
        }
        // Set after the restore, which would otherwise put back the first-seen DefaultApi.
        Constants.DefaultApi = server.baseUrl();
        Constants.videoplay = Constants.soundplay = true; // a new process starts from the defaults
        // Every media source reports a 200 ms duration and no preparation delay, so VideoView can
        // prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void tearDown() {
        // Destroys every service still tracked, then takes the activity through pause, stop and
        // destroy; controller is null when the test never started one.
        for (ServiceController<? extends Service> s : services.values()) s.destroy();
        if (controller != null) controller.pause().stop().destroy();
    }

    protected MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // before the first idle.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** One step of the world: the main looper, the services the app asked for, a little time. */
    protected void idle() {
        // Runs every main-looper task due within the next 50 ms of looper time, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Robolectric only records startService calls; each recorded start is played here by
        // creating the service the first time and then calling onStartCommand with flags 0 and
        // start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> s = services.get(cls);
                if (s == null) {
                    s = Robolectric.buildService(cls, intent).create();
                    services.put(cls, s);
                }
                s.startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // Stops are drained after starts, so a service started and stopped in the same step is
        // created, started and then destroyed, and its removal from the map makes running report
        // false.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = services.remove(classOf(intent));
            if (s != null) s.destroy();
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected boolean running(Class<? extends Service> cls) {
        // True from a service's first recorded start until its recorded stop or the end of the
        // test.
        return services.containsKey(cls);
    }

    /** Runs the world until the condition holds, or fails after the given real seconds. */
    protected void waitFor(String what, int seconds, BooleanSupplier condition) {
        // Real time rather than looper time: each round idles, checks the condition and sleeps 20
        // ms, so a 10 second limit allows at most about 500 rounds.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // fail throws, so a timeout ends the test with the caller's description.
        fail("timed out waiting for " + what);
    }

    /** Runs the world for the given real milliseconds. */
    protected void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The view exists and shows, with all its parents. */
    protected boolean shown(int id) {
        View v = view(id);
        // isShown is false when the view or any ancestor is not visible or the view is not
        // attached.
        return v != null && v.isShown();
    }

    protected static <T extends View> T in(View root, int id) {
        return root.findViewById(id);
    }

    protected void tap(int id) {
        View v = view(id);
        if (v == null) fail("no view " + id);
        v.performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The dialog showing last, or null. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dialog after it has been dismissed, hence the isShowing
        // check.
        return d != null && d.isShowing() ? d : null;
    }

    /** Every text on screen (the activity's window), in tree order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree; empty texts
        // are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected Intent nextStartedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Start, type the stand-in's address on the line screen and connect: the Login screen. */
    protected void connect() {
        start();
        type(R.id.ip_addres, server.baseUrl());
        tap(R.id.cusBtn);
        waitFor("the login screen", 10, () -> shown(R.id.loginBtn));
    }

    /** Log in with the stand-in's fixed account: the Lobby with its desks. */
    protected void login() {
        connect();
        type(R.id.username, GameServer.USERNAME);
        type(R.id.password, GameServer.PASSWORD);
        tap(R.id.loginBtn);
        waitFor("the lobby's desks", 15, () -> shown(R.id.tableRecycler)
                && ((RecyclerView) view(R.id.tableRecycler)).getChildCount() > 0);
    }

    /** The lobby's row of the first desk of the given game type (1 baccarat, 2 dragon-tiger). */
    protected View lobbyRow(int gameType) {
        RecyclerView list = view(R.id.tableRecycler);
        for (int i = 0; i < Constants.getDesks().size(); i++) {
            if (Constants.getDesks().get(i).gameType == gameType) {
                list.scrollToPosition(i);
                idle();
                // Scrolling and then idling lets the RecyclerView lay the row out;
                // findViewHolderForAdapterPosition returns null for a row that is not laid out.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no desk of type " + gameType);
    }

    /** From the lobby: tap a desk of the game type, pick its first limit: the table. */
    protected void enterTable(int gameType) {
        // The first tap opens the row's limit list; lobbyRow is called again after the idle so the
        // limits are read from the row as it is laid out now.
        in(lobbyRow(gameType), R.id.tbale_items).performClick();
        idle();
        ViewGroup limits = in(lobbyRow(gameType), R.id.xh_list);
        limits.getChildAt(0).performClick();
        // The table counts as entered once its timer shows and its title has text.
        waitFor("the table", 15, () -> shown(R.id.gameTimer) && text(R.id.game_title).length() > 0);
    }
}
