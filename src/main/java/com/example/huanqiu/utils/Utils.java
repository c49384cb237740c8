package com.example.huanqiu.utils;

import android.content.Context;

public class Utils {
    /**
     * dp to pixels on the given context's screen.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
