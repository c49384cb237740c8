package com.example.huanqiu.Rmap;

/**
 * Bead road cell: type 0 banker side, 1 tie, 2 player side; pair 0 none, 1 banker pair, 2 player
 * pair, 3 both.
 */
public class ItemBead extends BaseRoadMapItem {

    public int pair;

    public ItemBead(int t, int x, int y, int pair) {
        super(t, x, y);
        this.pair = pair;
    }
}
