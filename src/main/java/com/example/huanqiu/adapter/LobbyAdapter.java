/*
 * Shows game desks as RecyclerView rows, each with a road map, a countdown timer, a localized
 * title and result counts from DataRoadMap, and lets one row at a time expand into a list of limit
 * options. Tapping a row toggles selectedIndex and rebinds every row. Tapping a limit option
 * stores the desk and limit in Constants and requests that desk's limit details through the
 * injected ApiService. The adapter observes that request itself: onNext decompresses the body,
 * copies the notice, pair and tie limits and chips into Constants, then switches MainActivity to
 * GameState.Play, while onCompleted and onError dismiss the loading dialog.
 */
package com.example.huanqiu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.Language.SpUtil;
import com.example.huanqiu.MainActivity;
import com.example.huanqiu.R;
import com.example.huanqiu.Rmap.DataRoadMap;
import com.example.huanqiu.base.BaseApplication;
import com.example.huanqiu.data.Chip;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.data.Desk;
import com.example.huanqiu.dialog.Loading;
import com.example.huanqiu.fragment.GameState;
import com.example.huanqiu.road.RMapTable;
import com.example.huanqiu.services.ApiService;
import com.example.huanqiu.tools.GZIP;
import com.example.huanqiu.utils.DeskHelper;
import com.example.huanqiu.utils.ResponseUtils;
import com.example.huanqiu.view.LimitList_item;
import com.example.huanqiu.view.Timer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LobbyAdapter extends RecyclerView.Adapter<LobbyAdapter.MyViewHolder> implements Observer<ResponseBody> {
    /**
     * Position of the expanded row, or -1 when no row is expanded, so at most one row shows its
     * limit list.
     */
    public int selectedIndex=-1;
    /**
     * The adapter's own list, filled by copying in the constructor and in setData, so later
     * changes to the caller's list show only after setData.
     */
    private List<Desk>mdata=new ArrayList<>();
    private Context mContext;
    @Inject
    ApiService mservice;
    public LobbyAdapter(Context ctx,List<Desk> data){
        mContext=ctx;
        mdata.addAll(data);
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ((BaseApplication) mContext.getApplicationContext()).getApplicationComponent().inject(this);
        View item= LayoutInflater.from(parent.getContext()).inflate(R.layout.table_item,parent,false);
        return new MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final Desk desk=mdata.get(position);


        // Holders are reused across desks, so each bind resets every view from this desk,
        // including stopping the timer before setting the new time.
        holder.tableroad.setroad(desk.result,desk.gameType);
        holder. timer.stoptimer();
        holder. timer.settimer(desk.currentTime);
        holder.gameId.setText(desk.gameId+"");
        String language = SpUtil.getInstance(BaseApplication.getContext()).getString("language");
        // gameType 1 gets the BJL title and every other type gets the LH title.
        holder.desktitle.setText(desk.gameType==1?DeskHelper.toBJLString(desk.id+"",language):(DeskHelper.toLHString(desk.id+"",language)));
        holder.tableBankerPair_ks.setVisibility(desk.gameType==1?View.VISIBLE:View.GONE);
        holder.tablePlayerpair_ks.setVisibility(desk.gameType==1?View.VISIBLE:View.GONE);
        holder.startBtn.setImageResource(DeskHelper.startBtn(language));
        holder.tableKs_bankerTitle.setText(DeskHelper.KsTitle(mContext,desk.gameType));
        holder.tableKs_playerTitle.setText(DeskHelper.KsTitle2(mContext,desk.gameType));
        DataRoadMap dataRoadMap=new DataRoadMap(desk.result);
        // For gameType 1 the banker count goes in the banker slot; for other types the two counts
        // swap, e.g. bankerLength 5 and playerLength 3 show 3 in the banker slot and 5 in the
        // player slot.
        holder.tableKs_banker.setText(desk.gameType==1?dataRoadMap.bankerLength+"":dataRoadMap.playerLength+"");
        holder.tableKs_player.setText(desk.gameType==1?dataRoadMap.playerLength+"":dataRoadMap.bankerLength+"");
        holder.tableKs_tie.setText(dataRoadMap.tieLength+"");
        holder.tableKs_bankerpair.setText(dataRoadMap.bankerPairLength+"");
        holder.tableKs_playerpair.setText(dataRoadMap.playerPairLength+"");
        holder.tableitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded row collapses it (selectedIndex 2, tap row 2 gives -1),
                // while tapping any other row moves the expansion there; the full refresh rebinds
                // both rows.
                if(selectedIndex==position)
                    selectedIndex=-1;
                else
                    selectedIndex=position;
                notifyDataSetChanged();
            }
        });
        if(position==selectedIndex){
            holder.table_xh.setVisibility(View.VISIBLE);
            // Cleared first, otherwise each rebind of the expanded row would append another copy
            // of the options.
            holder.limitLists.removeAllViews();

            // One option view per entry in Constants.LimitArr; finalI carries the index into the
            // click listener.
            for(int i=0;i< Constants.LimitArr.length;i++){
                final int finalI = i;

                LimitList_item limitList_item=new LimitList_item(mContext);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.limitLists.addView(limitList_item,layoutParams);
                limitList_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity mainActivity=(MainActivity) mContext;
                        if(mainActivity!=null){
                            // These Constants must be set before ConnectionService, which reads
                            // currentDesk.id and activelimitId for the request.
                            selectedIndex=-1;
                            Constants.currentDesk=desk;
                            notifyDataSetChanged();
                            Constants.activelimitId= Constants.LimitArr[finalI].id;
                            Constants.minlimit= Constants.LimitArr[finalI].min;
                            Constants.maxlimit= Constants.LimitArr[finalI].max;
                            ConnectionService();
                        }
                    }
                });
                limitList_item.setValue(Constants.LimitArr[finalI].min,Constants.LimitArr[finalI].max);
            }
        }
        else{
            // INVISIBLE hides the limit area but keeps its space in the layout, unlike GONE.
            holder.table_xh.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }
    /**
     * selectedIndex is kept, so after new data it points at whatever desk now sits at that
     * position.
     */
    public void setData(List<Desk>data ){
        mdata.clear();
        mdata.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Shows the loading dialog, runs the request on a new thread and delivers the result on the
     * main thread to this adapter's Observer methods.
     */
    private void ConnectionService() {
        Loading.loadingShow(mContext);

        Subscription mSubscription = mservice.getLimit("YOUR_API_KEY", Constants.DESK_LIMIT,1, Constants.currentDesk.id,Constants.activelimitId)

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .subscribe(this);
        configureSubscription().add(mSubscription);
    }
    private CompositeSubscription mCompositeSubscription;
    private CompositeSubscription configureSubscription(){

        // A fresh composite is made when none exists or the old one is unsubscribed, since an
        // unsubscribed CompositeSubscription unsubscribes anything added to it at once.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription = new CompositeSubscription();
        }
        return mCompositeSubscription;
    }

    @Override
    public void onCompleted() {
        // Runs after a successful onNext and closes the loading dialog opened in
        // ConnectionService.
        Loading.remove(mContext);

    }

    @Override
    public void onError(Throwable e) {
        // Shows a short toast and closes the loading dialog; onNext also calls this when reading
        // the body throws IOException.
        Toast.makeText(mContext, "获取限红信息失败，请稍候重试", Toast.LENGTH_SHORT).show();
        Loading.remove(mContext);
    }

    @Override
    public void onNext(ResponseBody s) {
        try {
            // The body arrives gzip-compressed; it is decompressed to text and each value is then
            // read from it by key.
            String roundinfo = GZIP.unCompress(s.bytes());
            Log.i("xhid",roundinfo);
            String noticeGame= ResponseUtils.GetValueByKey(roundinfo, "notice");
            String PairMaxStr= ResponseUtils.GetValueByKey(roundinfo, "DUpXian");
            String PairMinStr= ResponseUtils.GetValueByKey(roundinfo, "DDownXian");
            String TieMaxStr= ResponseUtils.GetValueByKey(roundinfo, "HUpXian");
            String TieMinStr= ResponseUtils.GetValueByKey(roundinfo, "HDownXian");
            Constants.noticeGame=noticeGame;
            Constants.PairMax=Integer.parseInt(PairMaxStr);
            Constants.PairMin=Integer.parseInt(PairMinStr);
            Constants.TieMax=Integer.parseInt(TieMaxStr);
            Constants.TieMin=Integer.parseInt(TieMinStr);
            List<Chip> chips=new ArrayList<>();
            // Reads keys cm1 to cm5; values of zero or below are skipped and values without a
            // matching known chip are dropped, e.g. cm1=100 and cm2=0 keep only the chip for 100,
            // if Constants has one.
            for(int i=1;i<6;i++)
            {
                String chip= ResponseUtils.GetValueByKey(roundinfo, "cm"+i);
                int chipval=Integer.parseInt(chip);
                if(chipval>0){
                    Chip matchedChip= Constants.GetChipByValue(chipval);
                    if(matchedChip!=null)
                        chips.add(matchedChip);
                }
            }
            // Chips are stored before the state change so the Play state can read them.
            Constants.setChips(chips);
            ((MainActivity) mContext).OnChangeAppState(GameState.Play);

        } catch (IOException e) {
            e.printStackTrace();
            onError(e);
        }
    }


    /**
     * Looks up each row's views once per inflated row so onBindViewHolder can set them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public ConstraintLayout tableitem,table_xh;
        public TextView desktitle;
        public LinearLayout limitLists;
        public RMapTable tableroad;
        public Timer timer;
        public TextView gameId;
        public ImageView startBtn;
        public ConstraintLayout tableBankerPair_ks,tablePlayerpair_ks;
        public TextView tableKs_bankerTitle,tableKs_playerTitle,tableKs_banker,tableKs_player,tableKs_tie,tableKs_bankerpair,tableKs_playerpair;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView=itemView;
            tableitem=itemView.findViewById(R.id.tbale_items);
            table_xh=this.itemView.findViewById(R.id.table_xh);
            limitLists=this.itemView.findViewById(R.id.xh_list);
            desktitle=this.itemView.findViewById(R.id.table_deskTitile);
            gameId=this.itemView.findViewById(R.id.game_id);
            tableroad=this.itemView.findViewById(R.id.roadmap_table);
            timer=this.itemView.findViewById(R.id.timer);
            startBtn=this.itemView.findViewById(R.id.start_btn);
            tableBankerPair_ks=this.itemView.findViewById(R.id.tableBankerPair_ks);
            tablePlayerpair_ks=this.itemView.findViewById(R.id.tablePlayerpair_ks);
            tableKs_bankerTitle=this.itemView.findViewById(R.id.tableKs_bankerTitle);
            tableKs_playerTitle=this.itemView.findViewById(R.id.tableKs_playerTitle);
            tableKs_banker=this.itemView.findViewById(R.id.tableKs_banker);
            tableKs_player=this.itemView.findViewById(R.id.tableKs_player);

            tableKs_tie=this.itemView.findViewById(R.id.tableKs_tie);
            tableKs_bankerpair=this.itemView.findViewById(R.id.tableKs_bankerpair);
            tableKs_playerpair=this.itemView.findViewById(R.id.tableKs_playerpair);


        }
    }
}
