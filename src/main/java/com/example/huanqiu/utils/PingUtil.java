/*
 * Measures the round-trip time to a host by running the system ping binary once and reading its
 * output. It blocks until the process exits, then returns the milliseconds from the first line
 * with "time=", or -1 when ping exits non-zero or no such line parses.
 */
package com.example.huanqiu.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingUtil {
    public static float pingIpAddress(String ipAddress, int timeout) throws IOException, InterruptedException {
        // -c 1 sends a single echo request and -W sets how long ping waits for a reply.
        String pingCommand = "/system/bin/ping -c 1 -W " + timeout + " " + ipAddress;
        Process p = Runtime.getRuntime().exec(pingCommand);

        // 读取输出
        int returnVal = p.waitFor();
        if (returnVal == 0) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            float average = -1; // 使用 -1 表示未能解析
            while ((line = reader.readLine()) != null) {
                if (line.contains("time=")) {
                    int timeStartIndex = line.indexOf("time=");
                    int timeEndIndex = line.indexOf(" ms", timeStartIndex);
                    if (timeStartIndex != -1 && timeEndIndex != -1) {
                        // Skips the 5 characters of "time=", so "time=23.4 ms" yields 23.4.
                        String timeStr = line.substring(timeStartIndex + 5, timeEndIndex);
                        average = Float.parseFloat(timeStr); // 解析延迟时间为 float
                        break;
                    }
                }
            }
            reader.close();
            return average; // 返回解析得到的时间
        }
        return -1; // 表示 ping 失败
    }
}
