/*
 * Inflates a row with two labels and fills them with a minimum and a maximum bet through setValue.
 */
package com.example.huanqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.huanqiu.R;

public class LimitList_item extends ConstraintLayout {
    TextView minBet;
    TextView maxBet;

    public LimitList_item(Context context) {
        this(context, null);
    }

    public LimitList_item(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitList_item(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.limitlist_item, this);
        minBet=findViewById(R.id.minBet);
        maxBet=findViewById(R.id.maxBet);
    }

    /**
     * Each label joins the localized string, a space and the number, so for min 10 the first label
     * reads the min string followed by " 10".
     */
    public void setValue(int min,int max){
        minBet.setText(getContext().getString(R.string.min)+" "+min);
        maxBet.setText(getContext().getString(R.string.max)+" "+max);
    }
}
