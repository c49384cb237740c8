/*
 * Turns a '#'-separated response into a list of AuditSecond records, one per segment. Each field
 * is read from the segment's '&'-separated key=value pairs through ResponseUtils.GetValueByKey,
 * and a key that is absent leaves its field as the empty string.
 */
package com.example.huanqiu.utils;

import com.example.huanqiu.data.AuditSecond;

import java.util.ArrayList;
import java.util.List;

/**
 * 账变记录--单个用户
 */
public class AuditSecondUtils {
    public static List<AuditSecond> strToint(String str) {
        List<AuditSecond> list=new ArrayList<>();
        String[] split = str.split("\\#");
        // Segment 0 is the text before the first '#' and is never read, so records start at index
        // 1.
        for(int i=1;i<split.length;i++) {
            AuditSecond auditSecond=new AuditSecond();
            auditSecond.gameid = ResponseUtils.GetValueByKey(split[i],"gameid");
            auditSecond.gamedesk = ResponseUtils.GetValueByKey(split[i],"desk");
            auditSecond.gameresult = ResponseUtils.GetValueByKey(split[i],"jieguo");
            auditSecond.betstyle = ResponseUtils.GetValueByKey(split[i],"touzhu");
            auditSecond.betamount = ResponseUtils.GetValueByKey(split[i],"pointed");
            auditSecond.winorlost = ResponseUtils.GetValueByKey(split[i],"orderpoint");
            auditSecond.betdate = ResponseUtils.GetValueByKey(split[i],"betTime");
            list.add(auditSecond);
        }
        return list;
    }
}
