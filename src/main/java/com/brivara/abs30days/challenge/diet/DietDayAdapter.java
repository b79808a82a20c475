/*
 * Feeds the diet grid a fixed 30 cells, each labelled with its 1-based day number and an icon for
 * done or not done. The done flags start as all false and are replaced by setDoneDays. A tap on a
 * cell passes its position to the DayClickListener.
 */
package com.brivara.abs30days.challenge.diet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivara.abs30days.challenge.R;

import java.util.ArrayList;
import java.util.List;

public class DietDayAdapter extends RecyclerView.Adapter {
    DayClickListener listener;
    List<Boolean> doneDays;
    Context context;

    public DietDayAdapter(DayClickListener listener) {
        super();
        this.listener = listener;
        // Thirty false entries let bindDay index any cell before setDoneDays has run.
        doneDays = new ArrayList<Boolean>();
        for (int i = 0; i < 30; i++) {
            doneDays.add(false);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 30 whatever doneDays holds; if setDoneDays gets fewer than 30
        // flags, bindDay's get throws IndexOutOfBoundsException at the higher positions.
        return 30;
    }

    public DayViewHolder createDayHolder(ViewGroup parent, int viewType) {
        // The context is kept for bindDay's getString; a holder is always created before it is
        // bound.
        context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.diet_day_item, null);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDay((DayViewHolder) holder, position);
    }

    public void bindDay(DayViewHolder holder, final int position) {
        // Position 0 shows the day-name string followed by 1.
        holder.dayLabel.setText(context.getString(R.string.string_day_name) + " " + (position + 1));
        if (doneDays.get(position)) {
            holder.dayStatusIcon.setImageResource(R.drawable.ic_diet_day_done1);
        } else {
            holder.dayStatusIcon.setImageResource(R.drawable.ic_diet_day);
        }

        // The listener is replaced on each bind, and the position is captured then, so a recycled
        // cell reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDayClick(position);
            }
        });
    }

    public void setDoneDays(List<Boolean> doneDays) {
        // The entries are copied rather than keeping the caller's list, and then every cell is
        // redrawn.
        this.doneDays.clear();
        this.doneDays.addAll(doneDays);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDayHolder(parent, viewType);
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dayLabel;
        ImageView dayStatusIcon;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayLabel = (TextView) itemView.findViewById(R.id.txt_diet_day);
            dayStatusIcon = (ImageView) itemView.findViewById(R.id.img_diet_day);
        }
    }
}
