/*
 * Groups the five road views of the change_road layout into one ConstraintLayout. The three
 * constructors all end in the three-argument one, which inflates the layout into itself and keeps
 * references to the bead, big, big-eye, small and cockroach views. setroad then parses one raw
 * data string into a DataRoadMap and gives each list to its view. Only bead and big also receive
 * the game type.
 */
package com.example.huanqiu.road;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.R;
import com.example.huanqiu.Rmap.BeadClass;
import com.example.huanqiu.Rmap.BigClass;
import com.example.huanqiu.Rmap.BigEyeClass;
import com.example.huanqiu.Rmap.CockroachClass;
import com.example.huanqiu.Rmap.DataRoadMap;
import com.example.huanqiu.Rmap.SmallClass;

public class RMapChange extends ConstraintLayout {
    private BeadClass bead;
    private BigClass big;
    private BigEyeClass bigeye;
    private SmallClass small;
    private CockroachClass cockroach;

    public RMapChange(Context context) {
        this(context, null);
    }

    public RMapChange(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RMapChange(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout;
        // change_road must contain all five road ids, since setroad calls each view unchecked.
        View inflate = LayoutInflater.from(context).inflate(R.layout.change_road, this);
        bead = inflate.findViewById(R.id.gBead);
        big = inflate.findViewById(R.id.gBig);
        bigeye = inflate.findViewById(R.id.gBigeye);
        small = inflate.findViewById(R.id.gSmall);
        cockroach = inflate.findViewById(R.id.gCockroach);
    }

    /**
     * Parses data on every call and keeps no copy, so each call fully replaces what the five views
     * show; the same gameType goes to both bead and big.
     */
    public void setroad(String data, int gameType) {
        DataRoadMap dataRoadMap = new DataRoadMap(data);
        bead.setData(dataRoadMap.beads, gameType);
        big.setData(dataRoadMap.bigs, gameType);
        bigeye.setData(dataRoadMap.bigEye);
        small.setData(dataRoadMap.smalls);
        cockroach.setData(dataRoadMap.cockroach);
    }
}
