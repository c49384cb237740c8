/*
 * Parses a '#'-separated summary response into AuditFirst records, one per segment, pulling each
 * field by key from the segment's '&'-separated pairs via ResponseUtils.GetValueByKey.
 */
package com.example.huanqiu.utils;

import com.example.huanqiu.data.AuditFirst;

import java.util.ArrayList;
import java.util.List;

/**
 * 账变记录--总代理记录
 */
public class AuditUtils {
    public static List<AuditFirst> strToint(String str) {
        List<AuditFirst> list=new ArrayList<>();
        String[] split = str.split("\\#");
        // Parsing starts at index 2, so the first two segments are never read; a response with two
        // or fewer segments yields an empty list.
        for(int i=2;i<split.length;i++) {
             AuditFirst auditFirst=new AuditFirst();
             auditFirst.count = ResponseUtils.GetValueByKey(split[i],"count");
             auditFirst.sumPointed = ResponseUtils.GetValueByKey(split[i],"sumPointed");
             auditFirst.sumOrderPoint = ResponseUtils.GetValueByKey(split[i],"sumOrderPoint");
             auditFirst.sumxmOrderd = ResponseUtils.GetValueByKey(split[i],"sumxmOrderd");
             auditFirst.selfxmOrderd = ResponseUtils.GetValueByKey(split[i],"selfxmOrderd");
             auditFirst.mday = ResponseUtils.GetValueByKey(split[i],"mday");
             list.add(auditFirst);
        }
        return list;
    }
}
