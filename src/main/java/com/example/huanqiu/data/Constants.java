/*
 * Holds app-wide state in public static fields: server addresses, session data, bet limits, desk
 * and audit lists, chip sets and integer message codes. The list setters clear and then refill the
 * existing list objects, so a list obtained earlier from a getter stays the same object and shows
 * later updates. Chips() builds the standard chip set when it is first needed. setChips() builds a
 * separate display list from the chips it is given. getBaccarat() and getDragonTiger() filter the
 * current desk list by game type.
 */
package com.example.huanqiu.data;

import com.example.huanqiu.R;

import java.util.ArrayList;
import java.util.List;

public class Constants
{
    public static String DefaultApi = "https://api1.service.example/";
    public static String MainApi = "";
    public static int UserPoint = 0;
    public static int maxlimit = 0;
    public static int minlimit = 0;
    public static int xianhong = 0;
    public static int xmRate = 0; // 再投注比例
    public static int showCall = 0;
    public static String kfUrl;
    public static String appUpdateUrl;
    public static int AllOrSingle;
    public static Desk currentDesk;
    public static List<String> _noticelist = new ArrayList<>();
    public static int GameTimer;
    public static List<Desk> _desks = new ArrayList<Desk>();
    public static List<AuditFirst> _auditFirst = new ArrayList<AuditFirst>();
    public static List<AuditSecond> _auditSecond = new ArrayList<AuditSecond>();
    public static String username; //用户名
    public static String sid;
    public static Chip currentChips;
    public static int Limitsize = 0;
    private static List<Chip> _chips = new ArrayList<Chip>();
    public static List<Chip> _setChips = new ArrayList<Chip>();
    public static UserLimitInfo[] LimitArr;
    public static int Language = 1;           //語言
    public static String Lang;
    public  static  String videoName;
    public static String currentHistorysday;
    public static Boolean soundplay = true;
    public static Boolean videoplay = true;
    public static String version ="1.0.2.72115";
    public static String serverVersion;  //服务器返回数据的version
    public static String noticeGame; //游戏中公告
    public static  String noticeLobby; //大厅公告
    // 線路測試
	public static int LINETEST = 0;
	/**
	 * This value and all the other integer codes in this block are different from one another,
	 * from LINETEST 0 up to VIDEO 28.
	 */
	public static int VERSION_UPDATE = 16;
    public static int TRIAL_ACCOUNT = 11; // 試用帳號
    public static int SINGLE_DESK = 3; // 單桌註單
    public static int ALL_DESK = 2; // 所有桌面
    public static int DESK_LIMIT = 9; // 桌台限紅

    public static int LOGIN = 1; // 登入
    public static int LOGOUT = 17; //登出
    public static int HISTORY = 13; //第一次路單
    public static int HISTORYSECOND = 15; //第二次路單
    public static int CARD = 10; //牌紙數據
    public static int CHANGEPWD = 12; //修改密碼
    public static int BJLBET = 6; //BJL參與
    public static int LHBET = 7; //LH參與
    public static int VIDEO = 28;

    public static int TieMin = 0;
    public static int TieMax = 0;
    public static int PairMin = 0;
    public static int PairMax = 0;
    public static String PairValue;
    public static String TieValue;
    public static String BankerAndPlayerValue;
    public static int activelimitId = -1; //当前选中的桌台限红

    public static List<Desk> getDesks()
    {
        return _desks;
    }

    /**
     * The target list object is kept, so references from getDesks() stay valid. Passing getDesks()
     * itself leaves the list empty, because the list is cleared before it is copied from.
     */
    public static void setDesks(List<Desk> value)
    {
        _desks.clear();
        _desks.addAll(value);
    }

    public static List<AuditFirst> get_auditFirst()
    {
        return _auditFirst;
    }

    /**
     * Uses the same clear-then-copy rule as setDesks(), so get_auditFirst() callers keep one list
     * object.
     */
    public static void setAuditFirst(List<AuditFirst> value)
    {
        _auditFirst.clear();
        _auditFirst.addAll(value);
    }

    public static List<AuditSecond> get_auditSecond()
    {
        return _auditSecond;
    }

    /**
     * Uses the same clear-then-copy rule as setDesks(), so get_auditSecond() callers keep one list
     * object.
     */
    public static void set_auditSecond(List<AuditSecond> value)
    {
        _auditSecond.clear();
        _auditSecond.addAll(value);
    }

    /**
     * Builds 17 chips on first use, with values 1 to 200000 and all of type "normal". The returned
     * list is shared and is rebuilt only when it is null or empty.
     */
    public static List<Chip> Chips()
    {
        if (_chips == null || _chips.size() == 0)
        {
            _chips = new ArrayList<Chip>();

            _chips.add(new Chip(R.mipmap.chip1, 1, "normal"));
            _chips.add(new Chip(R.mipmap.chip2, 2, "normal"));
            _chips.add(new Chip(R.mipmap.chip5, 5, "normal"));
            _chips.add(new Chip(R.mipmap.chip10, 10, "normal"));
            _chips.add(new Chip(R.mipmap.chip20, 20, "normal"));
            _chips.add(new Chip(R.mipmap.chip50, 50, "normal"));
            _chips.add(new Chip(R.mipmap.chip100, 100, "normal"));
            _chips.add(new Chip(R.mipmap.chip200, 200, "normal"));
            _chips.add(new Chip(R.mipmap.chip500, 500, "normal"));
            _chips.add(new Chip(R.mipmap.chip1000, 1000, "normal"));
            _chips.add(new Chip(R.mipmap.chip2000, 2000, "normal"));
            _chips.add(new Chip(R.mipmap.chip5000, 5000, "normal"));
            _chips.add(new Chip(R.mipmap.chip10k, 10000, "normal"));
            _chips.add(new Chip(R.mipmap.chip20k, 20000, "normal"));
            _chips.add(new Chip(R.mipmap.chip50k, 50000, "normal"));
            _chips.add(new Chip(R.mipmap.chip100k, 100000, "normal"));
            _chips.add(new Chip(R.mipmap.chip200k, 200000, "normal"));
        }

        return _chips;
    }

    /**
     * Copies the given chips and then appends the customize and setting entries, both with value
     * 0. Choosing 5 chips therefore gives a 7-entry _setChips. _chips is left unchanged.
     */
    public static void setChips(List<Chip> chips)
    {
        _setChips.clear();
        _setChips.addAll(chips);

        _setChips.add(new Chip(R.mipmap.chip_customize, 0, "customize"));
        _setChips.add(new Chip(R.mipmap.chip_setting, 0, "Button"));
    }

    public static List<Desk> getDragonTiger()
    {
        return filterDesk(2);
    }

    public static List<Desk> getBaccarat()
    {
        return filterDesk(1);
    }

    /**
     * Returns a new list on each call, keeping desk order. getBaccarat passes 1 and getDragonTiger
     * passes 2, and a type that no desk has gives an empty list.
     */
    private static List<Desk> filterDesk(int gameType)
    {
        List<Desk> list = new ArrayList<Desk>();

        for (Desk item : getDesks())
        {
            if (item.gameType == gameType)
                list.add(item);
        }

        return list;
    }

    /**
     * Returns the first chip in Chips() whose value matches, or null. A value of 0 returns null,
     * because the value-0 entries exist only in _setChips.
     */
    public static Chip GetChipByValue(int value)
    {
        for (Chip chip : Chips())
        {
            if (chip.value == value)
                return chip;
        }

        return null;
    }

    /**
     * 通知
     */
    private static Notice notice;
}
