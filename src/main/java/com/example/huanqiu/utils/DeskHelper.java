/*
 * Maps a desk number, a language code or a numeric result code to display text or an image
 * resource. The desk-title methods build titles in English, Chinese or Korean from "en", "ch" or
 * "ko", and startBtn picks the start-button mipmap the same way; any other language code falls
 * back to the Chinese form, and a null language throws NullPointerException from the string
 * switch. KsTitle, KsTitle2, askRoad and askRoad2 instead read labels from the Context's string
 * resources, so they follow the device locale rather than a language argument.
 */
package com.example.huanqiu.utils;

import android.content.Context;

import com.example.huanqiu.R;

public class DeskHelper {

    /**
     * Starts from the Chinese title so that an unlisted language still gets one; for deskNo "5"
     * and "en" the result is "Baccarat 5", for "ch" it is 百家乐5号桌.
     */
    public static String toBJLString(String deskNo, String language) {
        String result = String.format("百家乐%s号桌", deskNo);
        switch (language) {
            case "en":
                result = "Baccarat " + deskNo;
                break;
            case "ch":
                result = String.format("百家乐%s号桌", deskNo);
                break;
            case "ko":
                result = "바카라 " + deskNo;
                break;
        }
        return result;
    }

    /**
     * Same fallback as toBJLString; for deskNo "3" and "ko" it returns "드래곤 타이거 3".
     */
    public static String toLHString(String deskNo, String language) {
        String result = String.format("龙虎%s号桌", deskNo);
        switch (language) {
            case "en":
                result = "Dragon Tiger " + deskNo;
                break;
            case "ch":
                result = String.format("龙虎%s号桌", deskNo);
                break;
            case "ko":
                result = "드래곤 타이거 " + deskNo;
                break;
        }
        return result;
    }

    /**
     * Code 1 gives the banker label and 2 the dragon label; KsTitle2 gives player or tiger for
     * the same code. Any other code returns "".
     */
    public static String KsTitle(Context context,int result){
        String title = "";
        switch (result){
            case 1:
                title = context.getString(R.string.banker);
                break;
            case 2:
                title = context.getString(R.string.dragon);
                break;
        }
        return title;
    }

    public static String KsTitle2(Context context,int result){
        String title = "";
        switch (result){
            case 1:
                title = context.getString(R.string.player);
                break;
            case 2:
                title = context.getString(R.string.tiger);
                break;
        }
        return title;
    }
    /**
     * Returns a drawable resource id rather than text; "ch" and any unlisted code both give the
     * default start_btn image.
     */
    public static int startBtn(String language){
        int code=R.mipmap.start_btn;
        switch (language) {
            case "ch":
                code=R.mipmap.start_btn;
                break;
            case "en":
                code=R.mipmap.start_btn_en;
                break;
            case "ko":
                code=R.mipmap.start_btn_ko;
                break;
        }
        return code;
    }

    /**
     * Pairs with askRoad2 the same way KsTitle pairs with KsTitle2: 1 is banker or player, 2 is
     * dragon or tiger, and anything else is "".
     */
    public static String askRoad(Context context,int result){
        String title = "";
        switch (result){
            case 1:
                title = context.getString(R.string.b_ask);
                break;
            case 2:
                title = context.getString(R.string.d_ask);
                break;
        }
        return title;
    }

    public static String askRoad2(Context context,int result){
        String title = "";
        switch (result){
            case 1:
                title = context.getString(R.string.p_ask);
                break;
            case 2:
                title = context.getString(R.string.t_ask);
                break;
        }
        return title;
    }
}
