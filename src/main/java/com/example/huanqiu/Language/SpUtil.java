package com.example.huanqiu.Language;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, such as "language" ("ch", "en" or "ko").
 */
public class SpUtil {
    private static SpUtil instance;
    private SharedPreferences sp;

    public static SpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtil();
        }
        // read through the given context, which stays valid when the application is made anew
        instance.sp = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * An unset key gives "".
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
