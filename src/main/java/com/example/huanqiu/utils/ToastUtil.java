/*
 * Shows short messages through one shared Toast: the first call creates it with that call's
 * Context, and later calls only change its text and show it again.
 */
package com.example.huanqiu.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    public static void showToast(Context context, String msg){
        if(toast==null){ //判断是否为null
            toast=Toast.makeText(context,msg,Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
        }
        toast.show();
    }
}
