/*
 * Feeds the day's exercises to an ExpandableListView: each exercise is one group row showing its
 * one-based number, name and half its time, and each group has a single child with the exercise's
 * gif and an info icon. Tapping the icon passes the exercise's name and description to the
 * ExerciseInfoListener, which the activity turns into a dialog. All data is read straight from the
 * DayExercise's mExerciseList by group position.
 */
package com.brivara.abs30days.challenge.oneday.preshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.untils.model.DayExercise;
import com.brivara.abs30days.challenge.untils.model.ExerciseItem;

public class ExerciseListAdapter extends BaseExpandableListAdapter {
    DayExercise exercise;
    ExerciseInfoListener listener;

    Context context;
    public ExerciseListAdapter(Context context, DayExercise exercise, ExerciseInfoListener listener) {
        this.exercise = exercise;
        this.listener = listener;
        this.context = context;
    }

    /**
     * index is a group position; an out-of-range value throws from the list's get.
     */
    public ExerciseItem getExerciseItem(int index) {
        return exercise.mExerciseList.get(index);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child view is rebuilt from groupPosition alone; childPosition is always 0 since each
        // group has one child.
        convertView = LayoutInflater.from(context).inflate(R.layout.exercise_pre_child_layout, null);
        ImageView gifView = (ImageView)convertView.findViewById(R.id.img_exercise_gif_show);
        ImageView icDescription = (ImageView)convertView.findViewById(R.id.ic_description);

        Glide.with(context).load("file:///android_asset/img/g" + getExerciseItem(groupPosition).image + ".gif").into(gifView);
        icDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again at click time from the captured groupPosition.
                listener.showInfo(getExerciseItem(groupPosition).name, getExerciseItem(groupPosition).description);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the gif and info panel.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getExerciseItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return exercise.mExerciseList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions themselves, which hasStableIds reports as stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.exercise_pre_item, null);

        TextView number = (TextView)convertView.findViewById(R.id.txt_stt);
        TextView name = (TextView)convertView.findViewById(R.id.txt_name_exercise_item);
        TextView time = (TextView)convertView.findViewById(R.id.txt_exercise_time);

        number.setText("" + (groupPosition + 1));
        name.setText(""+getExerciseItem(groupPosition).name);
        // Integer division: a time of 45 displays as 22.
        time.setText(""+getExerciseItem(groupPosition).time/2);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
