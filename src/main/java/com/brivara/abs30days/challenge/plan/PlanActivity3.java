/*
 * Shows the current plan's days as a single-column list and opens the workout player for the day
 * the user taps. setupViews builds the RecyclerView and PlanAdapter, creates the loader and
 * preferences, then loadData reads the current plan id, sets the title from the level name and
 * pushes the day exercises and stored progress into the adapter. A tap comes back through
 * onDayClick, which stores the current day and starts PlayDayExActivity with that day's
 * DayExercise and index. onRestart calls loadData again so progress saved on other screens shows
 * when the user returns.
 */
package com.brivara.abs30days.challenge.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.oneday.preshow.PlayDayExActivity;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;
import com.brivara.abs30days.challenge.untils.loader.WorkoutLoader;
import com.brivara.abs30days.challenge.untils.model.DayExercise;
import com.brivara.abs30days.challenge.untils.model.ExerciseItem;

import java.util.List;

/** Plan description
 * @see PlanAdapter
 */

public class PlanActivity3 extends AppCompatActivity
        implements DayClickListener {

    /**
     * Indexed by adapter position in onDayClick; the adapter holds its own copy of the same
     * entries, so positions match only after loadData has filled both.
     */
    List<DayExercise> dayExercises;
    RecyclerView dayList;
    WorkoutLoader exerciseRepo;
    PlanAdapter adapter;
    WorkoutPreferences preferences;
    /**
     * Per-day percentages read from WorkoutPreferences; only logged here, since the adapter copies
     * them for display.
     */
    private List<Integer> progress;//progress from 0 to 100%.

    /* Id of the current plan */
    int currentPlanId;

    /**
     * @param position of the day(0-29).
     * Called by PlanAdapter.
     */
    @Override
    public void onDayClick(int position) {
        // Saved before the next activity starts, so the tapped day is already stored when the
        // player opens.
        preferences.setCurrentDay(position);
        Intent intent = new Intent(this, PlayDayExActivity.class);
        // Lets the DayExercise extra be unpacked with the class loader that defined it.
        intent.setExtrasClassLoader(DayExercise.class.getClassLoader());
        intent.putExtra("DAY_EXERCISE", dayExercises.get(position));
        for (ExerciseItem item : dayExercises.get(position).mExerciseList)
            Log.d("HEHE", item.image);
        intent.putExtra("NUMBER_WO", position);
        startActivity(intent);
        overridePendingTransition(R.anim.enter,R.anim.exit);
    }

    /*
    * initialize views and variables
    * */
    public void setupViews() {
        dayList = (RecyclerView) findViewById(R.id.lv_day_plan);

        // A span count of 1 makes the grid a one-column list.
        GridLayoutManager layout = new GridLayoutManager(this, 1);
        dayList.setLayoutManager(layout);
        adapter = new PlanAdapter(this);
        dayList.setAdapter(adapter);

        // The loader and preferences must exist before loadData, which calls both; loadData also
        // needs the adapter created just above.
        exerciseRepo = new WorkoutLoader(getBaseContext());
        preferences = new WorkoutPreferences(getBaseContext());
        loadData();
        onLoadFinished();
    }

    /**
     * load the day exercises and the progress of the current plan
     * @see WorkoutPreferences
     */
    public void loadData() {
        // Any failure is logged and dropped, so the list keeps whatever the adapter held before.
        try {
            currentPlanId = preferences.getCurrentPlanId();

            this.setTitle(preferences.getLevelName(currentPlanId));
            dayExercises = exerciseRepo.loadDayExercises(currentPlanId);

            adapter.setDays(dayExercises);

            progress = preferences.getProgress(currentPlanId);
            adapter.setProgress(progress);
            for (Integer a : progress)
                Log.d("WWW", "P= " + a);
        } catch (Exception e) {
            Log.e("Workouts", e.toString());
        }

    }


    public void onLoadFinished() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        setupViews();
    }

    /*
    * update data after user come back from another screen or from workout playing
    * */
    @Override
    public void onRestart() {
        super.onRestart();

        // On first creation setupViews has already loaded the data, so only later restarts reload
        // it here.
        loadData();
    }


}
