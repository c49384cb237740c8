package com.example.huanqiu.Rmap;

/**
 * Big Road cell: type 0 banker side or 2 player side (never a tie); tieSize counts the ties
 * marked on this cell.
 */
public class ItemBig extends BaseRoadMapItem {

    /**
     * BigClass switches on the ordinal, so the order must stay: none, banker, player, both.
     */
    public enum Pair {
        NONE, BANKER, PLAYER, BOTH
    }

    public Pair pair;
    public int tieSize;

    public ItemBig(int t, int x, int y, Pair pair) {
        super(t, x, y);
        this.pair = pair;
    }
}
