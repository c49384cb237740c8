/*
 * Splits a '$'-separated desk list into Desk objects, reading each desk's fields by key from its
 * '&'-separated pairs. mdesk, xue and ju are parsed as integers, so a segment missing any of them
 * passes "" to Integer.parseInt, which throws NumberFormatException and aborts the whole list.
 */
package com.example.huanqiu.utils;

import com.example.huanqiu.data.Desk;

import java.util.ArrayList;
import java.util.List;

public class DeskUtils {
    public static List<Desk> strToint(String str) {
        List<Desk>list=new ArrayList<>();
        String[] split = str.split("\\$");
        for(int i = 0; i< split.length; i++) {
            if(split!=null){
                Desk desk=new Desk();
                desk.id = Integer.parseInt(ResponseUtils.GetValueByKey(split[i], "mdesk"));
                desk.result =ResponseUtils.GetValueByKey(split[i], "result");
                desk.gameId =ResponseUtils.GetValueByKey(split[i], "GameID");
                String timervalue = ResponseUtils.GetValueByKey(split[i], "xztime");
                String gameType = ResponseUtils.GetValueByKey(split[i], "gameType");
                // Timer and game type are set only when gameType is present; otherwise both keep
                // the values a new Desk starts with.
                if(!gameType.equals("")){
                    desk.currentTime = Integer.parseInt(timervalue);
                    desk.gameType = Integer.parseInt(gameType);
                }
               desk.xue = Integer.parseInt(ResponseUtils.GetValueByKey(split[i], "xue"));
                desk.ju =Integer.parseInt(ResponseUtils.GetValueByKey(split[i], "ju"));
                list.add(desk);
            }

        }
        return list;
    }
}
