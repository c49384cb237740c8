package com.example.huanqiu.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Common parent of the app's dialogs, each built with one of the dialog themes.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
