/*
 * Shows a centred spinner dialog that ignores the back key, and restarts the anim_rotate rotation
 * on its image at each start. loadingShow creates one instance on first use and keeps it for every
 * later call, whatever context is passed. remove dismisses and cancels that same instance, so
 * callers pair each loadingShow with a later remove, as Logout does around its request.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseDialog;

public class Loading extends BaseDialog {

    /**
     * Unlike the other dialogs here, this instance is not replaced when a different context is
     * passed.
     */
    private static Loading _instance = null;
    ImageView loadRoad;

    public static void loadingShow(Context context) {
        if (_instance == null) {
            _instance = new Loading(context, R.style.CommonDialogTheme);

        }
        _instance.show();
    }

    public Loading(@NonNull Context context, int type) {
        super(context, type);
        setContentView(R.layout.loading);
        loadRoad = findViewById(R.id.loadingRoad);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;             //这句设置居中显示
        // Loaded again on every start. setFillAfter keeps the image at its final angle when the
        // animation ends.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        animation.setFillAfter(true);
        loadRoad.startAnimation(animation);
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for BACK consumes the key, so the spinner stays up. Every other key
        // reports false, meaning not handled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * The Context argument is not used; the single shared instance is closed.
     */
    public static void remove(Context c) {
        _instance.dismiss();
        _instance.cancel();
    }
}
