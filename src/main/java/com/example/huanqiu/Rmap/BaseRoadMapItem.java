/*
 * Adds grid coordinates to the inherited type value t: the drawing views use x as the column and y
 * as the row.
 */
package com.example.huanqiu.Rmap;

public class BaseRoadMapItem extends ItemRoadMap {

    protected int x;
    protected int y;

    public BaseRoadMapItem(int t, int x, int y) {
        super(t);
        this.x = x;
        this.y = y;
    }
}
