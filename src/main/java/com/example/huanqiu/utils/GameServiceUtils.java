/*
 * Parses game-service responses of '&'-separated key=value pairs: Parse builds a Desk for the
 * current round, getPoint and getNotice read single values, and two helpers filter video address
 * lists. Parse also writes the timer into the static Constants.GameTimer, so the last successful
 * call sets the value other code reads from it.
 */
package com.example.huanqiu.utils;

import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;

import java.util.ArrayList;
import java.util.List;

public class GameServiceUtils {
    public static Desk Parse(String data) {
        Desk desk = new Desk();
        desk.result = ResponseUtils.GetValueByKey(data, "result");
       // Every numeric key is required: a missing one yields "" and Integer.parseInt throws
       // NumberFormatException, and a failure here or at xztime leaves Constants.GameTimer
       // unchanged.
       desk.gameType = Integer.parseInt(ResponseUtils.GetValueByKey(data, "gameType"));
       desk.currentTime = Integer.parseInt(ResponseUtils.GetValueByKey(data, "xztime"));
        Constants.GameTimer=desk.currentTime;
        desk.gameId =ResponseUtils.GetValueByKey(data, "GameID");
        desk.playervalue = Integer.parseInt(ResponseUtils.GetValueByKey(data, "y_x"));
        desk.bankervalue = Integer.parseInt(ResponseUtils.GetValueByKey(data, "y_z"));
        desk.tievalue =Integer.parseInt(ResponseUtils.GetValueByKey(data, "y_h"));
        desk.playerpairvalue =Integer.parseInt(ResponseUtils.GetValueByKey(data, "y_xd"));
        desk.bankerpairvalue =Integer.parseInt(ResponseUtils.GetValueByKey(data, "y_zd"));
        desk.super6banker = Integer.parseInt(ResponseUtils.GetValueByKey(data, "y_sz"));
        desk.super6value = Integer.parseInt(ResponseUtils.GetValueByKey(data, "y_ss"));
        return desk;
    }

    public static int getPoint(String data) {
       return  Integer.parseInt(ResponseUtils.GetValueByKey(data, "UserPoint"));
    }
    public static List<String> getHostList(List<String> urls) {
        List<String> videoHosts = new ArrayList<>();
        if (urls != null) {
            for (String str : urls) {
                // Entries without an http or https scheme are dropped.
                if (str.startsWith("https://") || str.startsWith("http://")) {
                    int domainEndIndex = str.indexOf("/", str.startsWith("https://") ? 8 : 7);
                    if (domainEndIndex == -1) {
                        domainEndIndex = str.length();
                    }


                    String videoHost = str.substring(0, domainEndIndex);
                    videoHosts.add(videoHost);
                }
            }
        }
        return videoHosts ;
    }
    public static List<String> getVideoValues(String url) {
        List<String> values = new ArrayList<>();
        if (url != null) {
            // 使用 # 分割字符串
            String[] strings = url.split("#");
            for (String str : strings) {
                // 剔除带有特定链接的字符串
                String cleanedStr = str.trim(); // 去掉前后空格
                // Entries containing this address prefix are left out; entries that are empty
                // after trimming are still kept.
                if (!cleanedStr.contains("https://video.example")) {
                    values.add(cleanedStr);
                }
            }
        }
        return values;
    }

    public static String getNotice(String data) {
        return ResponseUtils.GetValueByKey(data, "gonggao");
    }
}
