/*
 * Shows an update prompt with the server and local version, and opens Constants.appUpdateUrl
 * through an ACTION_VIEW intent when the confirm text is tapped. The dialog has no button that
 * closes it, and it overrides the back key with an empty handler. updateShow reuses one instance
 * per context.
 */
package com.example.huanqiu.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.huanqiu.R;
import com.example.huanqiu.base.BaseDialog;
import com.example.huanqiu.data.Constants;

public class Update extends BaseDialog {

    private static Update _instance=null;
    private TextView newVer;
    private TextView curVer;
    private TextView updateConfirm;

    Context mcontext;
    private String getNewVer;

    public static void updateShow(Context context) {
        if (_instance == null || _instance.mcontext != context) {
            // Uses the CommonDialog style, unlike the CommonDialogTheme used by the other dialogs.
            _instance = new Update (context, R.style.CommonDialog);
            _instance.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        _instance.show();
    }
    public Update(Context context, int type) {
        super(context, type);
        setContentView(R.layout.dialog_update);
        show();
        mcontext=context;
        newVer=findViewById(R.id.newVer);
        curVer=findViewById(R.id.curVer);
        updateConfirm=findViewById(R.id.updateConfirm);

        updateConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Concatenating with "" turns a null appUpdateUrl into the text "null" rather
                    // than passing null to Uri.parse.
                    Uri uri = Uri.parse(""+ Constants.appUpdateUrl);
                    // The prompt stays open after the viewer is launched.
                    mcontext.startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
        });
        // Version texts are set only in the constructor. Because the instance is reused, later
        // changes to Constants.serverVersion or version are not shown.
        newVer.setText("最新版本："+Constants.serverVersion);
        // Text is written once here, so a later show of the same instance keeps these values.
        curVer.setText("当前版本："+Constants.version);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;             //这句设置居中显示
    }

    // back key is ignored so the update prompt cannot be dismissed
    @Override
    public void onBackPressed() {

    }
}
