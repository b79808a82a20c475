/*
 * Fills a RecyclerView with three level rows, each showing a level name and how many of 30 days
 * are done, read from WorkoutPreferences each time a row is bound. Tapping a row passes its
 * position, 0 to 2, to OnLevelClickListener. The row position is also the level index used for
 * every store lookup.
 */
package com.brivara.abs30days.challenge.level;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;

public class LevelAdapter extends RecyclerView.Adapter {
    WorkoutPreferences progressStore;
    OnLevelClickListener clickListener;

    public LevelAdapter(WorkoutPreferences progressStore, OnLevelClickListener clickListener) {
        super();
        this.progressStore = progressStore;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three, and positions 0 to 2 are passed straight to the store as
        // level indexes.
        return 3;
    }

    public LevelViewHolder createLevelHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.level_workout_item, null);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLevel((LevelViewHolder) holder, position);
    }

    public void bindLevel(LevelViewHolder holder, final int position) {
        holder.nameView.setText(progressStore.getLevelName(position));
        // The store is read twice per bind; with 7 days done the text reads "Progress 7/30 days"
        // and the bar sits at 7 of 30.
        holder.countView.setText("Progress " + progressStore.countCompletedDays(position) + "/30 days");
        holder.progressBar.setMax(30);
        holder.progressBar.setProgress(progressStore.countCompletedDays(position));
        // The listener is set on each bind with the position captured at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLevelClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLevelHolder(parent, viewType);
    }

    class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView countView;
        ProgressBar progressBar;

        public LevelViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_level_name);
            countView = (TextView) itemView.findViewById(R.id.txt_level_count_down);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_level);
        }
    }

}
