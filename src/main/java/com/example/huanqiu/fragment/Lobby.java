/*
 * Shows the lobby: user name, balance, notice text and a desk list filtered by a row of menu tabs.
 * While resumed, it asks the delegate to switch the desk service on and listens for local
 * "deskservicebroadcast" intents. A payload of "err=2" logs the user out. Any other payload is
 * parsed into Constants' desk list, and the current tab's filter is applied again. onPause
 * switches the service off and unregisters the receiver, so updates arrive only while the screen
 * is resumed. The views start invisible and animate in 200 ms after creation.
 */
package com.example.huanqiu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.R;
import com.example.huanqiu.adapter.LobbyAdapter;
import com.example.huanqiu.data.Constants;
import com.example.huanqiu.dialog.Loading;
import com.example.huanqiu.dialog.MenuDialog;
import com.example.huanqiu.presenter.view.IMainView;
import com.example.huanqiu.utils.DeskUtils;
import com.example.huanqiu.view.NoticeText;


public class Lobby extends Fragment {
    private ConstraintLayout setting;
    private TextView username,allGame;
    private TextView balance_text;
    private IMainView delegate;
    private Context mcontext;
    private NoticeText lobbyNotice;
    /**
     * Stays -1 until onCreateView sets it to 0. Values 0, 1 and 2 choose all desks, baccarat or
     * dragon-tiger. Any higher tab index leaves the list unchanged in notifyForChange.
     */
    private int currentTabIndex=-1;
    private Animation animation;
    private ConstraintLayout header;
    /**
     * Created in onCreateView. Both the receiver and the tab clicks replace its data.
     */
    public LobbyAdapter tableAdapter;
    private LinearLayout llMenu;
    RecyclerView mainRecyclerView;
    RecyclerView.LayoutManager layoutManager;
    public BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the loading dialog shown on resume or on a tab tap, whatever the payload.
            Loading.remove(getContext());
            String result = intent.getStringExtra("deskdatalist");
            Log.i("desktable",""+result);
            if (result.equals("err=2")){
                // The toast shows even when no delegate is set.
                if (delegate!=null){
                    delegate.onLogout();
                }
                Toast.makeText(mcontext,"长时间未操作，已自动登出，请您重新登录",Toast.LENGTH_SHORT).show();
            }else{
                // Any other payload is parsed into desks, stored globally, and then the
                // current tab is filtered again.
                Constants.setDesks(DeskUtils.strToint(result));
                notifyForChange();
            }

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_lobby,null);
        mcontext=getContext();
        llMenu=view.findViewById(R.id.llmenu);
        allGame=view.findViewById(R.id.allGame);
        // The all-games tab starts selected and disabled, matching currentTabIndex 0, so it cannot
        // be tapped again.
        allGame.setSelected(true);
        allGame.setEnabled(false);
        // Needs llMenu, which is found just above.
        addListener();
        currentTabIndex=0;
        header=view.findViewById(R.id.header);
        mainRecyclerView= view.findViewById(R.id.tableRecycler);
        mainRecyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(getContext());
        mainRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with whatever desks Constants already holds, before the first
        // broadcast arrives.
        tableAdapter=new LobbyAdapter(mcontext, Constants.getDesks());
        mainRecyclerView.setAdapter(tableAdapter);
        setting=view.findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MenuDialog.ShowMenu(mcontext);

            }
        });
        username=view.findViewById(R.id.lobbyUsername);
        username.setText(Constants.username);
        balance_text=view.findViewById(R.id.balance_text);
        // Concatenation passes a String, because setText with an int would be read as a resource
        // id.
        balance_text.setText(""+ Constants.UserPoint);
        lobbyNotice=view.findViewById(R.id.lobbynotice);
        lobbyNotice.setNotice(Constants.noticeLobby);


        // hidden until the entry animation shows them
        header.setVisibility(View.INVISIBLE);
        llMenu.setVisibility(View.INVISIBLE);
        mainRecyclerView.setVisibility(View.INVISIBLE);
        lobbyNotice.setVisibility(View.INVISIBLE);
        anim();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate!=null){
            // The service switch and receiver registration repeat on every resume and are paired
            // with onPause.
            delegate.deskServiceSwitch(true);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("deskservicebroadcast"));
        // The dialog stays until the receiver gets its first payload.
        Loading.loadingShow(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delegate!=null){
            delegate.deskServiceSwitch(false);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);

    }

    private void anim() {
        // The no-argument Handler posts to the current thread's looper, here the main one.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                header.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(getContext() , R.anim.header_top_in);
                header.startAnimation(animation);

                llMenu.setVisibility(View.VISIBLE);
                // One bottom-in animation object is shared by the menu, list and notice, so they
                // move together.
                animation = AnimationUtils.loadAnimation(getContext() , R.anim.content_bottom_in);
                llMenu.startAnimation(animation);

                mainRecyclerView.setVisibility(View.VISIBLE);
                mainRecyclerView.startAnimation(animation);

                lobbyNotice.setVisibility(View.VISIBLE);
                lobbyNotice.startAnimation(animation);
            }
        }, 200);

    }
    /**
     * Gives each menu child a click handler. Indices 0 to 2 pick the list source, and any other
     * index only updates the selection and shows the loading dialog.
     */
    private void addListener(){
        int childCount=llMenu.getChildCount();
        for(int i=0;i<childCount;i++){
            View v= llMenu.getChildAt(i);
            int tabIndex=i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabIndex==0) {
                        tableAdapter.setData(Constants.getDesks());
                    } else if (tabIndex==1) {
                        tableAdapter.setData(Constants.getBaccarat());
                    } else if (tabIndex==2) {
                        tableAdapter.setData(Constants.getDragonTiger());
                    }
                    // Clears the adapter's selectedIndex, because a position in the old list no
                    // longer matches the new one.
                    tableAdapter.selectedIndex=-1;
                    currentTabIndex=tabIndex;
                    setSelected(v);
                    // Stays up until the next broadcast removes it.
                    Loading.loadingShow(mcontext);
                }
            });
        }
    }

    /**
     * Applies the current tab's filter again to the desks just stored in Constants.
     */
    private void notifyForChange(){
        if (currentTabIndex==0){
            tableAdapter.setData(Constants.getDesks());
        }else if (currentTabIndex==1){
            tableAdapter.setData(Constants.getBaccarat());
        }else if (currentTabIndex==2){
            tableAdapter.setData(Constants.getDragonTiger());
        }

    }

    /**
     * Leaves exactly the given tab selected and disabled, and re-enables every other child.
     */
    private void setSelected(View view){
        int childCount=llMenu.getChildCount();
        for(int i=0;i<childCount;i++){
            View v= llMenu.getChildAt(i);
            v.setSelected(false);
            v.setEnabled(true);
        }
        view.setSelected(true);
        view.setEnabled(false);
    }

    public void setDelegate(IMainView delegate) {
        this.delegate = delegate;
    }
}
