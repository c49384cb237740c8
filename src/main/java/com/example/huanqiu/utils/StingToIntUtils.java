package com.example.huanqiu.utils;

import com.example.huanqiu.data.UserLimitInfo;

public class StingToIntUtils {
     /**
      * Entries are "$"-separated, and each is id#min#max. For example, "1#10#500$2#20#1000" gives
      * two limits. An entry with fewer than three numeric fields throws.
      */
     public static UserLimitInfo[] strToint(String str){
         String[] split4 = str.split("\\$");
       UserLimitInfo[]   userLimitInfos = new UserLimitInfo[split4.length];
         for (int i = 0; i < userLimitInfos.length; i++) {
              String[] split5 = split4[i].split("\\#");
             UserLimitInfo  userLimitInfo = new UserLimitInfo();
             userLimitInfo.id=Integer.parseInt( split5[0]);
             userLimitInfo.min=Integer.parseInt(split5[1]);
             userLimitInfo.max=Integer.parseInt(split5[2]);
             userLimitInfos[i]=userLimitInfo;
         }
         return userLimitInfos;
     }
}
