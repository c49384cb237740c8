/*
 * Shows one row per AuditFirst record from a list the adapter owns, filling the audit_first_item
 * layout through MyViewHolder. Two string fields are parsed as numbers: one is shown rounded, and
 * a total of both is derived. The other fields are shown as given. Tapping a row's detail icon
 * publishes that row's day through Constants and then notifies the History delegate, which only
 * happens once setDelegate has been called.
 */
package com.example.huanqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huanqiu.Interface.History;
import com.example.huanqiu.R;
import com.example.huanqiu.data.AuditFirst;
import com.example.huanqiu.data.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AuditFirstAdapter extends RecyclerView.Adapter<AuditFirstAdapter.MyViewHolder> {
    /**
     * Rows are copied in by the constructor and SetData, so later changes to a caller's list are
     * not seen until SetData is called again.
     */
    private List<AuditFirst> mdata = new ArrayList<>();
    private AuditFirstAdapter adapter;
    Context mContext;
    History delegate;

    public AuditFirstAdapter(Context context, List<AuditFirst> data) {
        mdata.addAll(data);
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_first_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AuditFirst af = mdata.get(position);
        // Up to two decimals with trailing zeros dropped: 2.5 shows as "2.5", 4.0 as "4", 3.14159
        // as "3.14".
        DecimalFormat format = new DecimalFormat("#.##");
        // Both strings must hold numbers; Double.parseDouble throws on null or non-numeric text,
        // which stops the bind.
        double orderPoint = Double.parseDouble(af.sumOrderPoint);
        double xmOrderd = Double.parseDouble(af.selfxmOrderd);

        holder.mday.setText(af.mday);
        holder.count.setText(af.count);
        holder.sumPointed.setText(af.sumPointed);
        holder.sumOrderPoint.setText(af.sumOrderPoint);
        holder.sumxmOrderd.setText(af.sumxmOrderd);
        holder.selfxmOrderd.setText(format.format(xmOrderd));
        // The shared rate is shown with a per-mille sign and is the same for every row.
        holder.xmb.setText(Constants.xmRate + " \u2030");
        // The total is the sum of the two parsed values, so sumOrderPoint "100" and selfxmOrderd
        // "2.5" give "102.5".
        holder.xj.setText(format.format(orderPoint + xmOrderd));
        holder.detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before Onopen so the delegate can read which day was tapped from Constants.
                Constants.currentHistorysday = af.mday;
                if (delegate != null) {
                    delegate.Onopen();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Replaces all rows and redraws the whole list; an empty list leaves the view blank, as Clear
     * does.
     */
    public void SetData(List<AuditFirst> data) {
        mdata.clear();
        mdata.addAll(data);
        notifyDataSetChanged();
    }

    public void Clear() {
        mdata.clear();
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mday;
        TextView count;
        TextView sumPointed;
        TextView sumOrderPoint;
        TextView sumxmOrderd;
        TextView selfxmOrderd;
        ImageView detailed;
        TextView xmb;
        TextView xj;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mday = itemView.findViewById(R.id.mday);
            count = itemView.findViewById(R.id.count);
            sumPointed = itemView.findViewById(R.id.sumPointed);
            sumOrderPoint = itemView.findViewById(R.id.sumOrderPoint);
            sumxmOrderd = itemView.findViewById(R.id.sumxmOrderd);
            selfxmOrderd = itemView.findViewById(R.id.selfxmOrderd);
            detailed = itemView.findViewById(R.id.detailed);
            xmb = itemView.findViewById(R.id.xmb);
            xj = itemView.findViewById(R.id.xj);
        }
    }

    public void setDelegate(History delegate) {
        this.delegate = delegate;
    }
}
