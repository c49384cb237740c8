/*
 * A view that shows a scrolling list of chips from a ChipAdapter, with up and down arrow buttons
 * that move the list by one fixed step per press. The adapter is created once in the constructor,
 * so setDelegate and updateCustomChips both act on that same instance.
 */
package com.example.huanqiu.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.Interface.PlayInterface;
import com.example.huanqiu.R;
import com.example.huanqiu.adapter.ChipAdapter;
import com.example.huanqiu.utils.Utils;

public class ChipsView extends ConstraintLayout {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ChipAdapter chipAdapter;
    int step;
    ImageView btn_up;
    ImageView btn_down;
    Context mcontext;

    public ChipsView(Context context) {
        this(context, null);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.chips, this);
        mcontext = context;
        recyclerView = (RecyclerView) findViewById(R.id.chipsRecyclerView);
        // LinearLayoutManager defaults to vertical orientation, which is why the arrows scroll
        // along the y axis.
        layoutManager =  new LinearLayoutManager(mcontext);
        chipAdapter = new ChipAdapter(mcontext);
        recyclerView.setAdapter(chipAdapter);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to adapter content do not change its own size, so item
        // updates skip a full relayout of this view.
        recyclerView.setHasFixedSize(true);
        // Scroll step of 52 dp in pixels for this screen; the int cast drops any fraction, so a
        // result of 136.5 becomes 136.
        step = (int) Utils.convertDpToPixel(52, context);
        btn_up = (ImageView) findViewById(R.id.chips_arrow_up);
        btn_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative dy moves the content toward its top. scrollBy stops at either end of
                // the list, so repeated presses past the first chip do nothing.
                recyclerView.scrollBy(0, -step);
            }
        });

        btn_down = (ImageView) findViewById(R.id.chips_arrow_down);
        btn_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollBy(0, step);
            }
        });
    }

    public void setDelegate(PlayInterface pi){
        // Forwards the delegate to the adapter, which owns it from then on.
        chipAdapter.setDelegate(pi);
    }

    public void updateCustomChips(){
        if(chipAdapter != null)
            chipAdapter.update();
    }
}
