package com.example.huanqiu.data;

/**
 * One daily audit summary row. Every field is a string, so numbers must be parsed before use.
 */
public class AuditFirst
{
    public String mday;//時間
    public String count;//局數
    public String selfxmOrderd;//個人洗碼量
    public String sumOrderPoint;//有效投注
    public String sumxmOrderd;//再投注總量
    public String sumPointed;//有效洗碼量
}
