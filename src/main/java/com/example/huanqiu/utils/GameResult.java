/*
 * Holds one round update parsed from an '&'-separated key=value string. Parse logs the raw text,
 * keeps it in rawValue, and fills result, state, isNewShoe, won and oldwin from the keys it
 * recognizes; other keys are ignored and their fields keep their defaults.
 */
package com.example.huanqiu.utils;

import android.util.Log;

public class GameResult {

    public int result = 0;
    public boolean isNewShoe = false;
    public int won = 0;
    public String rawValue;
    public String oldwin;

    public int state;

    public static final int END_OF_ROUND = 4;

    public static GameResult Parse(String data){
        Log.i("data",data);
        GameResult gr = new GameResult();
        gr.rawValue = data;
        String[] items = data.split("\\&");
        for(String item : items){
            // Keys are matched by prefix and each branch takes the part after '=', so a key
            // written with no value makes s[1] throw ArrayIndexOutOfBoundsException.
            if(item.startsWith("result")){
                String[] s = item.split("\\=");
                gr.result = "ok".equals(s[1])?0:-1;
            }
            else if(item.startsWith("state_id")){
                String[] s = item.split("\\=");
                gr.state = Integer.parseInt(s[1]);
            }
            else if(item.startsWith("show")){
                String[] s = item.split("\\=");
                gr.isNewShoe = s[1].equals("0");
            }
            else if(item.startsWith("won")){
                String[] s = item.split("\\=");
                int value = Integer.parseInt(s[1]);
                // Won values -1 and -2 are stored as 0; for "won=3" won is 3.
                gr.won = (value == -1 || value == -2)?0:value;
            }
            else if(item.startsWith("oldwin")){
                String[] s = item.split("\\=");
                gr.oldwin = s[1];
            }
        }

        return gr;
    }
}
