/*
 * Lets the user toggle sound and video. The choices are stored in the "info" SharedPreferences
 * under "switch" and "video", and in Constants.soundplay and videoplay. The switch listeners only
 * copy each state into a pending field; confirm then writes the preferences, updates Constants and
 * informs MainActivity through MenuDialog._instance. settingShow reloads the switches from
 * preferences on every show, so changes left unconfirmed by close or cancel are dropped.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseDialog;
import com.example.huanqiu.data.Constants;

public class Setting extends BaseDialog {
    private static Setting _instance=null;
    private Switch sondswitch;
    private Switch videoswitch;
    private TextView confirm;
    Context mcontext;
    private ImageView closeBtn;
    private TextView cancel;
    /**
     * Pending states that mirror the switches; they are saved only when confirm is tapped.
     */
    private boolean isopensound;
    private boolean isopenvideo;
    SharedPreferences sp;
    SharedPreferences.Editor editor ;
    public static void settingShow(Context context) {
        if (_instance == null || _instance.mcontext != context) {
            _instance = new Setting (context, R.style.CommonDialogTheme);
            _instance.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        _instance.switchget();
        _instance.show();
    }
    public Setting(Context context, int type) {
        super(context, type);
        setContentView(R.layout.dialog_setting);
        show();
        mcontext=context;
        closeBtn=findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel=findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dismiss();
            }
        });
        sondswitch=findViewById(R.id.sondswitch);
        sondswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isopensound=isChecked;
            }
        });
        videoswitch=findViewById(R.id.vs);
        videoswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isopenvideo=isChecked;
            }
        });
        // sp must be set before switchget runs, since switchget reads it; moving these lines below
        // that call would fail on a null sp.
        sp=mcontext.getSharedPreferences("info",Context.MODE_PRIVATE);
        editor = sp.edit();
        // setChecked notifies the listeners whenever a switch's state changes, which copies the
        // loaded values into isopensound and isopenvideo.
        switchget();
        confirm=findViewById(R.id.settingconfirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences, Constants and the menu callback all receive the same pair. apply()
                // writes the preferences asynchronously.
                editor.putBoolean("switch",isopensound);
                editor.putBoolean("video",isopenvideo);
                Constants.soundplay = isopensound;
                Constants.videoplay = isopenvideo;
                editor.apply();
                // Arguments are passed as video then sound, matching MenuDialog.setting.
                // MenuDialog._instance must already exist.
                MenuDialog._instance.setting(Constants.videoplay, Constants.soundplay);
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;             //这句设置居中显示
    }
    public void switchget(){
        // Missing keys fall back to the current Constants values, so on first use the switches
        // show Constants.soundplay and videoplay. These locals shadow the fields; the fields
        // change only through the switch listeners.
        boolean isopensound=sp.getBoolean("switch",Constants.soundplay);
        boolean isopenvideo=sp.getBoolean("video",Constants.videoplay);
        sondswitch.setChecked(isopensound);
        videoswitch.setChecked(isopenvideo);
    }
}
