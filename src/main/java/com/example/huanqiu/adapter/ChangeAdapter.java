/*
 * Lists the game desks a player can switch to, binding each Desk into the changetable_item layout
 * with its title, countdown, road view and result counts. Labels and the pair rows depend on
 * desk.gameType: 1 uses banker/player wording with pair counts, and any other value uses
 * dragon/tiger wording and hides the pairs. Tapping a row makes that desk Constants.currentDesk
 * and tells the hosting MainActivity to switch to the Play state and change table, so the context
 * passed in must be a MainActivity. Rows whose id matches Constants.currentDesk show a marker.
 */
package com.example.huanqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.Language.SpUtil;
import com.example.huanqiu.MainActivity;
import com.example.huanqiu.R;
import com.example.huanqiu.Rmap.DataRoadMap;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;
import com.example.huanqiu.fragment.GameState;
import com.example.huanqiu.road.RMapChange;
import com.example.huanqiu.utils.DeskHelper;
import com.example.huanqiu.view.Timer;

import java.util.ArrayList;
import java.util.List;

public class ChangeAdapter extends RecyclerView.Adapter<ChangeAdapter.MyViewHolder> {
    private List<Desk> cdata = new ArrayList<>();
    private Desk desk;
    Context mContext;
    /**
     * One flag for the whole adapter: it is set true on every bind and false after a handled tap,
     * so once a tap is handled further taps do nothing until some row is bound again.
     */
    private boolean clicked;

    public ChangeAdapter(Context context, List<Desk> data) {
        cdata.addAll(data);
        mContext = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.changetable_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        desk = cdata.get(position);
        clicked = true;
        SpUtil spUtil = SpUtil.getInstance(BaseApplication.getContext());
        // The saved language setting is passed to DeskHelper so the title is built for that
        // language.
        String language = spUtil.getString("language");
        holder.changetable_title.setText(desk.gameType == 1 ? DeskHelper.toBJLString(desk.id + "", language) : DeskHelper.toLHString(desk.id + "", language));
        // Stopped before being restarted with this desk's time, so the countdown this recycled
        // holder carried for an earlier desk ends before the new one is set.
        holder.changetimer.stoptimer();
        holder.changetimer.settimer(desk.currentTime);
        holder.changeroad.setroad(desk.result, desk.gameType);

        holder.tableBankerPair_ks.setVisibility(desk.gameType == 1 ? View.VISIBLE : View.GONE);
        holder.tablePlayerpair_ks.setVisibility(desk.gameType == 1 ? View.VISIBLE : View.GONE);

        holder.tableKs_bankerTitle.setText(desk.gameType == 1 ? mContext.getString(R.string.banker) : mContext.getString(R.string.dragon));
        holder.tableKs_playerTitle.setText(desk.gameType == 1 ? mContext.getString(R.string.player) : mContext.getString(R.string.tiger));

        // Counts come from desk.result; for game types other than 1 the banker and player counts
        // trade places, so bankerLength 5 and playerLength 7 show 7 under dragon and 5 under
        // tiger.
        DataRoadMap drm = new DataRoadMap(desk.result);
        holder.tableKs_banker.setText(desk.gameType == 1 ? drm.bankerLength + "" : drm.playerLength + "");
        holder.tableKs_player.setText(desk.gameType == 1 ? drm.playerLength + "" : drm.bankerLength + "");
        holder.tableKs_tie.setText(drm.tieLength + "");
        holder.tableKs_bankerpair.setText(drm.bankerPairLength + "");
        holder.tableKs_playerpair.setText(drm.playerPairLength + "");

        holder.tableitem.setOnClickListener(v -> {
            if (clicked){
                // Reads the desk by the position captured at bind time, then changes the app state
                // before changing table.
                Constants.currentDesk = cdata.get(position);
                MainActivity activity = (MainActivity) mContext;
                activity.OnChangeAppState(GameState.Play);
                activity.OnChangeTable();
                // The countdown on the tapped row is stopped as the screen switches to play.
                holder.changetimer.stoptimer();
                clicked = false;
            }
        });
        // Compares ids rather than objects, so the marker follows the current desk even when the
        // list holds new Desk instances; Constants.currentDesk must be non-null here.
        holder.currentdesk.setVisibility(Constants.currentDesk.id == desk.id ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.cdata.size();
    }

    /**
     * Replaces the desks wholesale and redraws, which rebinds every row and so also resets
     * clicked.
     */
    public void setData(List<Desk> data) {
        cdata.clear();
        cdata.addAll(data);
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout tableitem;
        public TextView changetable_title;
        public Timer changetimer;
        public TextView currentdesk;
        public RMapChange changeroad;

        TextView tableKs_banker;
        TextView tableKs_player;
        TextView tableKs_tie;
        TextView tableKs_bankerpair;
        TextView tableKs_playerpair;
        ConstraintLayout tableBankerPair_ks;
        ConstraintLayout tablePlayerpair_ks;
        TextView tableKs_bankerTitle;
        TextView tableKs_playerTitle;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tableitem = itemView.findViewById(R.id.item_date);
            changetable_title = itemView.findViewById(R.id.changetable_title);
            changetimer = itemView.findViewById(R.id.changetimer);
            currentdesk = itemView.findViewById(R.id.currentdesk);
            changeroad = itemView.findViewById(R.id.changeroad);

            tableKs_banker = itemView.findViewById(R.id.tableKs_banker);
            tableKs_player = itemView.findViewById(R.id.tableKs_player);
            tableKs_tie = itemView.findViewById(R.id.tableKs_tie);
            tableKs_bankerpair = itemView.findViewById(R.id.tableKs_bankerpair);
            tableKs_playerpair = itemView.findViewById(R.id.tableKs_playerpair);
            tableBankerPair_ks = itemView.findViewById(R.id.tableBankerPair_ks);
            tablePlayerpair_ks = itemView.findViewById(R.id.tablePlayerpair_ks);
            tableKs_bankerTitle = itemView.findViewById(R.id.tableKs_bankerTitle);
            tableKs_playerTitle = itemView.findViewById(R.id.tableKs_playerTitle);

        }
    }
}
