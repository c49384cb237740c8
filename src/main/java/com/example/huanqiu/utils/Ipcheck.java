package com.example.huanqiu.utils;

/**
 * * IP合法性校验
 */
public class Ipcheck {
    public static String isCorrectIp(String ip) {
        String ips = "";
        if (ip.length() < 7 || ip.length() > 15) {
            return ips;
        }
        String[] strs = ip.split("\\.");  //此处一定要进行转义
        if (strs.length != 4) {
            return ips;
        }
        //查看各个段是否合法，0-255间的值
        try {
            for (int i = 0; i < strs.length; i++) {
                // A non-numeric part makes parseInt throw, which the catch turns into the empty
                // result.
                int j = Integer.parseInt(strs[i]);
                if (j < 0 || j > 255) {
                    return ips;
                }
            }
        } catch (Exception e) {
            return ips;
        }
        ips = "http://" + ip + "/";
        return ips;
    }
}
