/*
 * Shows one row per AuditSecond bet record in the audit_second_item layout, copying each record's
 * text fields into the matching views with no parsing or formatting. The adapter keeps its own
 * copy of the rows; SetData swaps them all and Clear empties them, each followed by a full redraw.
 */
package com.example.huanqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.R;
import com.example.huanqiu.data.AuditSecond;

import java.util.ArrayList;
import java.util.List;

public class AuditSecondAdapter extends RecyclerView.Adapter<AuditSecondAdapter.MyViewHolder> {
    /**
     * Filled by copying, so the caller's list can change without affecting what is shown until
     * SetData is called.
     */
    private List<AuditSecond> mdata = new ArrayList<>();
    Context mContext;

    public AuditSecondAdapter(Context context, List<AuditSecond> data) {
        mdata.addAll(data);
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_second_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The mapping does not always follow the names: gamedesk fills betdesk, betstyle fills
        // betStyel, winorlost fills orderpoint, and betdate fills bettime.
        AuditSecond as = mdata.get(position);

        holder.Historygameid.setText(as.gameid);
        holder.betdesk.setText(as.gamedesk);
        holder.gameresult.setText(as.gameresult);
        holder.betStyel.setText(as.betstyle);
        holder.betamount.setText(as.betamount);
        holder.orderpoint.setText(as.winorlost);
        holder.bettime.setText(as.betdate);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Clears before adding so the new list replaces the old one rather than being appended; the
     * full notify redraws every row.
     */
    public void SetData(List<AuditSecond> data) {
        mdata.clear();
        mdata.addAll(data);
        notifyDataSetChanged();
    }

    public void Clear() {
        mdata.clear();
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Historygameid;
        TextView betdesk;
        TextView gameresult;
        TextView betStyel;
        TextView betamount;
        TextView orderpoint;
        TextView bettime;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            Historygameid = itemView.findViewById(R.id.Historygameid);
            betdesk = itemView.findViewById(R.id.betdesk);
            gameresult = itemView.findViewById(R.id.gameresult);
            betStyel = itemView.findViewById(R.id.betStyel);
            betamount = itemView.findViewById(R.id.betamount);
            orderpoint = itemView.findViewById(R.id.orderpoint);
            bettime = itemView.findViewById(R.id.bettime);

        }
    }
}
