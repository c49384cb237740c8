/*
 * Shows a menu anchored at the top end of the screen with six entries. Each entry dismisses the
 * menu and then opens another dialog or hands a web address to an ACTION_VIEW intent. ShowMenu
 * keeps one public instance per context. Logout and Setting reach it through _instance to call
 * logout and setting, which forward to the hosting MainActivity, so the menu must be shown from a
 * MainActivity.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.MainActivity;
import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseDialog;
import com.example.huanqiu.data.Constants;

public class MenuDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Public so that other dialogs can call back through the menu. It holds the context from the
     * most recent change of context in ShowMenu.
     */
    public static MenuDialog _instance;
    private ConstraintLayout change_pwd;
    private ConstraintLayout record;
    private ConstraintLayout logout;
    private ConstraintLayout setting;
    private ConstraintLayout rule;
    private ConstraintLayout server;

    public static void ShowMenu (Context context) {
        if (_instance == null || _instance.mContext != context) {
            _instance = new MenuDialog (context, R.style.CommonDialogTheme);
            // Uses a different window animation from the centred dialogs.
            _instance.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }
        _instance.show();
    }

    private Context mContext;
    public MenuDialog(Context context, int type) {
        super(context, type);
        setContentView(R.layout.dialog_dialog);
        mContext = context;
        setting = findViewById(R.id.menu_setting);
        change_pwd = findViewById(R.id.menu_changepwd);
        logout = findViewById(R.id.menu_logout);
        record = findViewById(R.id.menu_record);
        rule = findViewById(R.id.menu_rule);
        server = findViewById(R.id.menu_server);
        record.setOnClickListener(this);
        change_pwd.setOnClickListener(this);
        logout.setOnClickListener(this);
        setting.setOnClickListener(this);
        rule.setOnClickListener(this);
        server.setOnClickListener(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        getContext().getResources().getDisplayMetrics();
        // END follows layout direction, so in right-to-left locales the menu sits at the top-left.
        lp.gravity = Gravity.TOP|Gravity.END;            // top-right corner

    }

    @Override
    public void onClick(View v) {
        // Dismissed before routing, so only the next dialog or activity remains. A view that
        // matches none of the entries just closes the menu.
        dismiss();
        // Views are matched by reference against the layouts found in the constructor.
        if(v==change_pwd){
            Changepwd.changepwdShow(getContext());
        }else if(v==record){
            Audit.auditShow(getContext());
        }else if(v==setting){
            Setting.settingShow(getContext());
        }else if(v==logout){
            Logout.logoutShow(getContext());
        }
        else if(v==rule){
            // The fixed rules page is handled by whichever app resolves ACTION_VIEW for the URI.
            Uri uri = Uri.parse("http://games.example/resource/rules/rule_home.html");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,uri));
        }
        else if (v == server){

            // Constants.kfUrl is read at click time, so changes to it take effect on the next tap.
            Uri uri = Uri.parse(Constants.kfUrl);
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Called by Logout once the server answers "ok".
     */
    public void logout() {
        ((MainActivity)mContext).onLogout();
    }

    /**
     * Called by Setting after saving. Note the order: video first, then sound.
     */
    public void setting(boolean video, boolean sound) {
        ((MainActivity)mContext).setimg(video,sound);
    }
}
