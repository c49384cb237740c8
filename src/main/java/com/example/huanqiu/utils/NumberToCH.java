/*
 * Spells an int of one to five digits in Chinese numerals by recursion: each branch writes the
 * leading digit with its place word, then calls numberToCH on the remainder. Six or more digits
 * give the empty string, and GetCH returns "" for 0, so 0 itself returns "".
 */
package com.example.huanqiu.utils;

public class NumberToCH {
    public static String numberToCH(int number) {
        String result = "";
        String num = number + "";
        if (num.length() == 1) {
            result += GetCH(number);
        } else if (num.length() == 2) {
            // 十位
            String tens = num.substring(0, 1);
            // A leading 1 in the tens place is dropped, so 12 reads 十二, not 一十二; the places
            // above put it back, so 110 reads 一百一十.
            if (!tens.equals("1")) {
                result += GetCH(number / 10) + "十";
            } else {
                result += "十";
            }
            result += numberToCH(number % 10);
        } else if (num.length() == 3) {
            // 百位
            result += GetCH(number / 100) + "百";
            int m = number % 100;
            String rest = m + "";
            // A non-zero remainder with fewer digits than the place below means a zero gap,
            // which needs 零.
            if (m != 0 && rest.length() < 2) {
                result += "零";
            }
            // The extra 一 restores the tens digit the two-digit branch drops: 115 becomes 一百 + 一 +
            // 十五 = 一百一十五.
            result += (m / 10 == 1 ? "一" : "") + numberToCH(m);
        } else if (num.length() == 4) {
            // 千位
            result += GetCH(number / 1000) + "千";
            int m = number % 1000;
            String rest = m + "";
            // For 1005 the remainder 5 is shorter than three digits, giving 一千零五; only one 零 is
            // added however many zero places are skipped.
            if (m != 0 && rest.length() < 3) {
                result += "零";
            }
            result += (m / 10 == 1 ? "一" : "") + numberToCH(m);
        } else if (num.length() == 5) {
            // 万位
            result += GetCH(number / 10000) + "萬";
            int m = number % 10000;
            String rest = m + "";
            if (m != 0 && rest.length() < 4) {
                result += "零";
            }
            result += (m / 10 == 1 ? "一" : "") + numberToCH(m);
        }
        return result;
    }

    // 将数字转为汉字
    private static String GetCH(int s) {
        String ch = "";
        switch (s) {
            case 1:
                ch = "一";
                break;
            case 2:
                ch = "二";
                break;
            case 3:
                ch = "三";
                break;
            case 4:
                ch = "四";
                break;
            case 5:
                ch = "五";
                break;
            case 6:
                ch = "六";
                break;
            case 7:
                ch = "七";
                break;
            case 8:
                ch = "八";
                break;
            case 9:
                ch = "九";
                break;
        }
        return ch;
    }
}
