package com.example.huanqiu.Rmap;

/**
 * One mark of a road; type is the colour index the views draw it with.
 */
public class ItemRoadMap {

    public int type;

    public ItemRoadMap(int t) {
        this.type = t;
    }
}
