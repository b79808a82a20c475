/*
 * Binds a list of DayExercise entries and per-day progress percentages to day rows and forwards
 * taps to a DayClickListener. setDays and setProgress replace the adapter's own lists and refresh
 * the whole view. Each row shows "Day N" and a donut progress. At 100 it shows a check icon
 * instead, and a day whose exercise list is null or empty shows a coffee icon. The progress list
 * starts as 30 zeros so rows can be bound before real progress arrives.
 */
package com.brivara.abs30days.challenge.plan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.untils.model.DayExercise;

import java.util.ArrayList;
import java.util.List;

/* Plan for 30 days
* */

public class PlanAdapter extends RecyclerView.Adapter {


    List<Integer> progress;
    List<DayExercise> dayExercises;
    DayClickListener listener;
    Context context;

    int count=0;

    public PlanAdapter(DayClickListener listener) {
        this.listener = listener;
        progress = new ArrayList<>();
        // Placeholder of 30 zeros, one per day, replaced by setProgress.
        for (int i = 0; i < 30; i++) {

            progress.add(0);
        }

        dayExercises=new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        // The row count follows the day list, not the progress list.
        return dayExercises.size();
    }

    public DayViewHolder inflateDayItem(ViewGroup parent, int viewType) {
        // Kept for the string lookup in bindDayItem.
        context = parent.getContext();
        final View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item_plan, null);

        return new DayViewHolder(v);

    }

    /**
     * bind days data to RecyclerView container
     */
    public void bindDayItem(final DayViewHolder holder, final int position) {
        // Rows are numbered from 1, e.g. position 0 shows the day label followed by " 1".
        holder.titleView.setText(context.getString(R.string.string_day_name) + " " + (position + 1));

        holder.progressView.setMax(100);
        holder.progressView.setProgress(progress.get(position));

        // A finished day (100) shows the check icon and hides the donut.
        if(progress.get(position)==100)
        {
            holder.statusImage.setImageResource(R.drawable.ic_checked);
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.INVISIBLE);

        }
        else if(position<30){
        // A day with exercises shows its donut; a null or empty exercise list shows the coffee
        // icon in its place.
        if(dayExercises.get(position).mExerciseList!=null&&dayExercises.get(position).mExerciseList.size()!=0){
        holder.statusImage.setVisibility(View.INVISIBLE);
        holder.progressView.setVisibility(View.VISIBLE);}
            else{
            holder.statusImage.setImageResource(R.drawable.ic_coffee);

            holder.statusImage.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.INVISIBLE);
        Log.d("WWW","OnB = "+position);}}


        // The position is captured at bind time and passed unchanged to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onDayClick(position);

            }
        });

    }


    /* set progress after loading data  */
    public void setProgress(List<Integer> list) {
        // Copying into the existing list keeps the adapter's data independent of the caller's
        // list.
        progress.clear();
        progress.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateDayItem(parent, viewType);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindDayItem((DayViewHolder) holder, position);

    }


    public void setDays(List<DayExercise> dayExercises) {
        // Same copy-and-refresh approach as setProgress.
        this.dayExercises.clear();
        this.dayExercises.addAll(dayExercises);
        notifyDataSetChanged();
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        DonutProgress progressView;
        LinearLayout dayLayout;
        ImageView statusImage;

        public DayViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.txt_day_item_workout);
            progressView = (DonutProgress) itemView.findViewById(R.id.progress_day);

            dayLayout = (LinearLayout) itemView.findViewById(R.id.layout_day_item);
            statusImage = (ImageView) itemView.findViewById(R.id.img_day_relax);

        }
    }

}
