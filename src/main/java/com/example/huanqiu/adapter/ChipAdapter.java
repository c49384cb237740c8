/*
 * Shows the chip choices in chip_item, reading from Constants._setChips and storing the chosen
 * chip in Constants.currentChips, so selection state is shared with the rest of the app rather
 * than held here. Tapping a chip selects it and redraws every row so the animated marker moves to
 * it. Chips of type "Button", and "customize" chips whose value is 0, also ask the PlayInterface
 * delegate through OnsetChip. Calling update() redraws the list after the shared chip list
 * changes.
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

import com.example.huanqiu.Interface.PlayInterface;
import com.example.huanqiu.R;
import com.example.huanqiu.bet.ChipSelected;
import com.example.huanqiu.data.Chip;
import com.example.huanqiu.data.Constants;

import java.util.ArrayList;
import java.util.List;

public class ChipAdapter extends RecyclerView.Adapter<ChipAdapter.MyViewHolder> {


    private List<Chip> data = new ArrayList<>();
    private PlayInterface delegate;
    private Context mContext;
    private ChipAdapter adapter;

    public ChipAdapter(Context context) {
        mContext = context;
        adapter = this;
        // This is the same list object as Constants._setChips, not a copy, so edits to that list
        // show after update().
        data = Constants._setChips;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reset first because holders are reused; only customize chips turn the label back on.
        holder.customizeText.setVisibility(View.GONE);
        Chip chip = data.get(position);
        holder.chip.setImageResource(chip.image);
        if (data.get(position).type.equals("customize")) {
            holder.customizeText.setVisibility(View.VISIBLE);
            // A customize chip with no positive value shows a fixed placeholder label instead of
            // its number.
            if (chip.value <= 0) {
                holder.customizeText.setText("自定义");
            } else {
                holder.customizeText.setText(chip.value + "");
            }
        }
        holder.chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.currentChips = data.get(position);
                // A full redraw makes the previously selected row lose its marker and this row
                // gain it.
                adapter.notifyDataSetChanged();
                if (Constants.currentChips.type.equals("Button")) {
                    if (delegate != null)
                        delegate.OnsetChip();
                }
                if (Constants.currentChips.type.equals("customize")) {
                    // Only an exact 0 triggers OnsetChip here; customize chips that hold a value
                    // simply become the selection.
                    if (Constants.currentChips.value == 0) {
                        if (delegate != null)
                             delegate.OnsetChip();
                        holder.chipSelected.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Compared by reference, so only the exact Chip object stored in currentChips is marked;
        // Button chips never show the marker even when current.
        if (Constants.currentChips == data.get(position) && !Constants.currentChips.type.equals("Button")) {
            holder.chipSelected.setVisibility(View.VISIBLE);
            holder.chipSelected.startround();
        } else
            holder.chipSelected.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return Constants._setChips.size();
    }

    public void update() {
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView chip;
        ChipSelected chipSelected;
        TextView customizeText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            chip = itemView.findViewById(R.id.chip);
            chipSelected = itemView.findViewById(R.id.selected);
            customizeText = itemView.findViewById(R.id.customizeValue);
        }
    }

    public void setDelegate(PlayInterface delegate) {
        this.delegate = delegate;
    }
}
