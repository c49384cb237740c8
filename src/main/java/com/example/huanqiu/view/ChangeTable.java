/*
 * Shows a tab row above a RecyclerView that lists either the baccarat or the dragon-tiger entries
 * from Constants. The constructor inflates the layout, wires each tab child and starts on the
 * baccarat list. A tab click stores the chosen type in currentType, swaps the adapter data and
 * marks that tab. Becoming visible calls ReloadData, which refetches the list for currentType once
 * Constants.currentDesk is set.
 */
package com.example.huanqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.R;
import com.example.huanqiu.adapter.ChangeAdapter;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.dialog.Loading;

public class ChangeTable extends ConstraintLayout {

    LinearLayout changeMenu;
    TextView changeBac;
    TextView changeDr;
    ChangeAdapter mAdapter;
    RecyclerView changerv;
    RecyclerView.LayoutManager layoutManager;
    /**
     * 0 baccarat, 1 dragon-tiger: the list this view shows, starting with baccarat like its tabs.
     */
    private int currentType;

    public ChangeTable(Context context) {
        this(context, null);
    }

    public ChangeTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.change_table, this);
        changeMenu = findViewById(R.id.changell);
        changeBac = findViewById(R.id.changeBac);
        changeDr = findViewById(R.id.changeDr);
        // The listeners read mAdapter only when a tab is clicked, and by then the constructor has
        // already created the adapter.
        addListener();

        // Marks the first tab selected without disabling it, unlike setSelected(View), so that tab
        // can still be clicked.
        changeBac.setSelected(true);
        changerv =findViewById(R.id.changerv);
        changerv.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(context);
        changerv.setLayoutManager(layoutManager);
        mAdapter = new ChangeAdapter(getContext(), Constants.getBaccarat());
        changerv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void addListener(){
        for (int i = 0; i < changeMenu.getChildCount(); i++) {
            // pos copies i so each lambda keeps its own child index. Any index other than 0 loads
            // the dragon-tiger list, but only 0 and 1 change currentType.
            int pos = i;
            changeMenu.getChildAt(i).setOnClickListener(v->{
                if(pos==0){
                    currentType=0;
                }else if(pos==1){
                    currentType=1;
                }
                mAdapter.setData(pos==0?Constants.getBaccarat():Constants.getDragonTiger());
                setSelected(v);
                Loading.loadingShow(getContext());
            });
        }
    }

    /**
     * index is one-based: 1 selects child 0 and the baccarat type, and 2 selects child 1 and
     * dragon-tiger. The list itself is refilled only by ReloadData.
     */
    public void setCurrentType(int index){
        if (index==1){
            currentType=0;
        }else {
            currentType=1;
        }
        setSelected(changeMenu.getChildAt(index-1));
    }

    /**
     * Clears and re-enables every tab, then selects and disables the chosen one, so the active tab
     * ignores further clicks.
     */
    private void setSelected(View view){
        for (int i = 0; i < changeMenu.getChildCount(); i++) {
            View child =changeMenu.getChildAt(i);
            child.setSelected(false);
            child.setEnabled(true);
        }
        view.setSelected(true);
        view.setEnabled(false);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor, so the list reloads whenever the view
        // becomes visible through either.
        if (visibility==VISIBLE){
            ReloadData();
        }
    }

    public void ReloadData(){
        // Skips the reload while no desk is chosen, or before the constructor has created the
        // adapter.
        if (Constants.currentDesk!=null&&mAdapter!=null){
            mAdapter.setData(currentType==0?Constants.getBaccarat():Constants.getDragonTiger());
            mAdapter.notifyDataSetChanged();
        }
    }
}
