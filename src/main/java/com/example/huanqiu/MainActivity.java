/*
 * Shows the app's screens one at a time in a single container, switching when OnChangeAppState is
 * called; each screen reports back through IMainView. onCreate injects the ApiService, applies the
 * stored language and the sound and video switches to Constants, shows the line-choice screen and
 * asks the server for its version. While the change-table panel is open, a local broadcast
 * receiver and DeskService run together: opening registers the receiver and starts the service,
 * and closing undoes both. Each desk list received is stored in Constants and passed to the Play
 * screen. Logout closes the panel, stops PlayService and returns to Login.
 */
package com.example.huanqiu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.huanqiu.Language.SpUtil;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.data.Chip;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.dialog.Update;
import com.example.huanqiu.fragment.GameState;
import com.example.huanqiu.fragment.LineChoose;
import com.example.huanqiu.fragment.Lobby;
import com.example.huanqiu.fragment.Login;
import com.example.huanqiu.fragment.Play;
import com.example.huanqiu.fragment.Welcome;
import com.example.huanqiu.presenter.MainPresenter;
import com.example.huanqiu.presenter.view.IMainView;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.services.DeskService;
import com.example.huanqiu.services.PlayService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.DeskUtils;
import com.example.huanqiu.utils.ResponseUtils;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;

/**
 * Holds the five screens and shows one at a time; the screens and dialogs report back here.
 */
public class MainActivity extends FragmentActivity implements IMainView {
    /**
     * Set by the inject call in onCreate, so it is null until that line has run.
     */
    @Inject
    ApiService mservice;

    /**
     * Each screen is created once and reused, so OnChangeAppState can compare screens by identity,
     * and a screen keeps its fields across switches.
     */
    private LineChoose lineChoose = new LineChoose();
    private Welcome welcome = new Welcome();
    private Login login = new Login();
    private Lobby lobby = new Lobby();
    private Play play = new Play();
    /**
     * The screen now in the container; null before the first switch.
     */
    private Fragment current;
    /**
     * True while deskReceiver is registered, so repeated opens or closes register or unregister it
     * only once.
     */
    private boolean changeDeskOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).getApplicationComponent().inject(this);
        // An unset language reads as "", which setLocale treats as Chinese.
        setLocale(SpUtil.getInstance(this).getString("language"));
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        // Stored switches override the Constants defaults; a missing key keeps the default.
        Constants.soundplay = sp.getBoolean("switch", Constants.soundplay);
        Constants.videoplay = sp.getBoolean("video", Constants.videoplay);
        // The locale is set before inflating, so the layout's strings come out in the chosen
        // language.
        setContentView(R.layout.activity_main);
        // current is still null here, so this first switch always commits.
        OnChangeAppState(GameState.Line);
        new MainPresenter(this).checkAppUpdate(mservice, updateObserver);
    }

    // act 16: the server's version, the update link and the customer-service link
    private Observer<ResponseBody> updateObserver = new Observer<ResponseBody>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            try {
                // The body is GZIP-compressed text and is unpacked before its keys are read.
                String result = GZIP.unCompress(responseBody.bytes());
                Constants.serverVersion = ResponseUtils.GetValueByKey(result, "version");
                Constants.appUpdateUrl = ResponseUtils.GetValueByKey(result, "url");
                Constants.kfUrl = ResponseUtils.GetValueByKey(result, "kfurl");
                // Any difference shows the update dialog, whether the server's version is newer or
                // older.
                if (!Constants.version.equals(Constants.serverVersion)) {
                    Update.updateShow(MainActivity.this);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void OnChangeAppState(GameState gameState) {
        Fragment next;
        // Each case gives its screen this activity as delegate before showing it; any state not
        // listed, GameState.Line included, falls to the line-choice screen.
        switch (gameState) {
            case Welcome:
                welcome.setDelegate(this);
                next = welcome;
                break;
            case Login:
                login.setDelegate(this);
                next = login;
                break;
            case Lobby:
                lobby.setDelegate(this);
                next = lobby;
                break;
            case Play:
                play.setDelegate(this);
                next = play;
                break;
            default:
                lineChoose.setDelegate(this);
                next = lineChoose;
        }
        // Switching to the screen already shown does nothing, so a screen is never replaced by
        // itself.
        if (next == current) return;
        current = next;
        // commitNow runs the replace at once, so the welcome view is already created when the next
        // line checks it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, next).commitNow();
        if (next == welcome && welcome.getView() != null) {
            welcome.setVersion(Constants.version);
        }
    }

    @Override
    public void deskServiceSwitch(boolean b) {
        // The isStopped checks keep a running service from being started again and a stopped one
        // from being stopped again.
        if (b && DeskService.isStopped()) {
            startService(new Intent(this, DeskService.class));
        } else if (!b && !DeskService.isStopped()) {
            stopService(new Intent(this, DeskService.class));
        }
    }

    @Override
    public void PlayServiceSwitch(boolean b) {
        if (b && PlayService.isStopped()) {
            startService(new Intent(this, PlayService.class));
        } else if (!b && !PlayService.isStopped()) {
            stopService(new Intent(this, PlayService.class));
        }
    }

    // desk lists for the change-table panel while it is open
    private BroadcastReceiver deskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("deskdatalist");
            // "err=2" means the server logged the user out for inactivity; any other value is a
            // desk list string.
            if (result.equals("err=2")) {
                onLogout();
                Toast.makeText(MainActivity.this, "长时间未操作，已自动登出，请您重新登录", Toast.LENGTH_SHORT).show();
            } else {
                // The parsed desks are stored in Constants first, and then the Play screen is told
                // to refresh its panel.
                Constants.setDesks(DeskUtils.strToint(result));
                play.setChangeDeskData();
            }
        }
    };

    @Override
    public void onOpenChangeDesk() {
        if (!changeDeskOpen) {
            changeDeskOpen = true;
            LocalBroadcastManager.getInstance(this).registerReceiver(deskReceiver, new IntentFilter("deskservicebroadcast"));
        }
        deskServiceSwitch(true);
    }

    @Override
    public void onCloseChangeDesk() {
        if (changeDeskOpen) {
            changeDeskOpen = false;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(deskReceiver);
        }
        deskServiceSwitch(false);
    }

    /**
     * ChangeAdapter has set Constants.currentDesk: the table switches to it and the panel closes.
     */
    public void OnChangeTable() {
        play.onchangetable();
        play.loadCurrentDesk();
        play.startplayervideo();
        play.changeDeskSwitch(false, 0);
    }

    @Override
    public void onLogout() {
        // Closing the panel first stops its receiver and DeskService before the screen changes to
        // Login.
        onCloseChangeDesk();
        PlayServiceSwitch(false);
        OnChangeAppState(GameState.Login);
    }

    public void setimg(boolean video, boolean sound) {
        // Acts only while Play is shown; on any other screen this call does nothing.
        if (current == play) {
            play.setimg(video, sound);
            play.videoControl(video);
        }
    }

    public void OnSetCustomChips(int value) {
        // Every chip of type "customize" takes the value and becomes the current chip; if several
        // match, the last one stays current.
        for (Chip chip : Constants._setChips) {
            if (chip.type.equals("customize")) {
                chip.value = value;
                Constants.currentChips = chip;
            }
        }
        play.chipsView.updateCustomChips();
    }

    public void changeLanguage(String language) {
        // Stored first, so the next onCreate applies the same language.
        SpUtil.getInstance(this).putString("language", language);
        setLocale(language);
        // the screen is built again in the new language; the activity and its dialogs stay
        if (current != null) {
            // Detaching and then attaching the fragment rebuilds its view with the updated
            // resources; each commitNow runs immediately, so both steps finish before setVersion.
            getSupportFragmentManager().beginTransaction().detach(current).commitNow();
            getSupportFragmentManager().beginTransaction().attach(current).commitNow();
            // The rebuilt welcome view no longer has its version text, so it is set again.
            if (current == welcome) {
                welcome.setVersion(Constants.version);
            }
        }
    }

    private void setLocale(String language) {
        // "en" gives Language 2 and English, "ko" gives 3 and Korean; any other value, ""
        // included, gives 1 and simplified Chinese.
        Locale locale;
        if (language.equals("en")) {
            Constants.Language = 2;
            locale = Locale.ENGLISH;
        } else if (language.equals("ko")) {
            Constants.Language = 3;
            locale = Locale.KOREAN;
        } else {
            Constants.Language = 1;
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        // This changes this activity's resources in place, so strings loaded afterwards use the
        // new locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
