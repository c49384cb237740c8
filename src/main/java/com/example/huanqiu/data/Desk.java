/*
 * Mutable record for one game table, filled field by field; Constants keeps these in its desk
 * list, filters them by gameType and links a UserLimitInfo through currentLimit.
 */
package com.example.huanqiu.data;

public class Desk
{
    public int id;
    public int gameType;
    public int bankervalue;
    public int playervalue;
    public int tievalue;
    public int bankerpairvalue;
    public int playerpairvalue;
    public int super6value;
    public int super6banker;
    public int ju;
    public int xue;
    public int gameStatus;
    public int status;
    public String gameId;
    public int currentTime;
    public int countTime;
    public UserLimitInfo currentLimit;
    public String tablelimit;
    public int gameFlow;

    public boolean isReserved;

    public int limitSize;

    public String gameSet;
    public String cardSet;
    public String result;
    public String videoUri;
}
