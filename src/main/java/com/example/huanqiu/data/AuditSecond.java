package com.example.huanqiu.data;

/**
 * One bet record in the audit detail. Every field is a string, so amounts need parsing.
 */
public class AuditSecond
{
    public String gameid;//局號
    public String betdate;//下注時間
    public String betstyle;//下注方式
    public String betamount;//下注數
    public String gameresult;//開獎結果
    public String winorlost;//派彩
    public String gamedesk;//桌號
}
