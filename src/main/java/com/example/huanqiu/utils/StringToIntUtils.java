/*
 * Parses '$'-separated entries of three '#'-separated integers, id, min and max, into a
 * UserLimitInfo array in the same order. "1#10#500" gives id 1, min 10, max 500; a missing or
 * non-numeric field throws and no array is returned.
 */
package com.example.huanqiu.utils;

import com.example.huanqiu.data.UserLimitInfo;

public class StringToIntUtils {
     public static UserLimitInfo[] strToint(String str){
         String[] entries = str.split("\\$");
       UserLimitInfo[]   userLimitInfos = new UserLimitInfo[entries.length];
         for (int i = 0; i < userLimitInfos.length; i++) {
              String[] fields = entries[i].split("\\#");
             UserLimitInfo  userLimitInfo = new UserLimitInfo();
             userLimitInfo.id=Integer.parseInt( fields[0]);
             userLimitInfo.min=Integer.parseInt(fields[1]);
             userLimitInfo.max=Integer.parseInt(fields[2]);
             userLimitInfos[i]=userLimitInfo;
         }
         return userLimitInfos;
     }
}
