/*
 * Shows one row per workout level in a RecyclerView whose LevelAdapter reads progress from the
 * shared WorkoutPreferences and reports taps back through onLevelClick. A tap writes the row
 * position as the current plan id before the plan screen starts. onRestart rebinds every row, so
 * progress stored by other screens appears on return. The options menu routes four item ids to
 * their screens and hands any other id to the superclass.
 */
package com.brivara.abs30days.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.brivara.abs30days.challenge.bmi.BMICalculator1;
import com.brivara.abs30days.challenge.diet.DetActivity;
import com.brivara.abs30days.challenge.diet.DietTipActivity41;
import com.brivara.abs30days.challenge.level.LevelAdapter;
import com.brivara.abs30days.challenge.level.OnLevelClickListener;
import com.brivara.abs30days.challenge.plan.PlanActivity3;
import com.brivara.abs30days.challenge.settings.SettingsActivitym;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;

/**
 * The start screen: lists the three levels with their progress; a tapped level becomes the current
 * plan and opens its 30 days. The options menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity implements OnLevelClickListener {
    RecyclerView levelList;
    LevelAdapter levelAdapter;
    /**
     * Created once in onCreate and handed to the adapter, so taps and row progress use the same
     * store.
     */
    WorkoutPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = new WorkoutPreferences(getBaseContext());
        levelAdapter = new LevelAdapter(preferences, this);
        levelList = (RecyclerView) findViewById(R.id.lv_level);
        // Without a layout manager the RecyclerView lays out no rows at all.
        levelList.setLayoutManager(new LinearLayoutManager(this));
        levelList.setAdapter(levelAdapter);
    }

    @Override
    public void onLevelClick(int position) {
        // The adapter position is stored unchanged as the plan id, so the list's level order must
        // match the plan ids; tapping the third row stores 2.
        preferences.setCurrentPlanId(position);
        startActivity(new Intent(this, PlanActivity3.class));
        // Must follow startActivity to apply to that transition.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /*
     * rebind the levels after the user comes back, so progress made meanwhile shows
     * */
    @Override
    public void onRestart() {
        super.onRestart();
        levelAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_diet:
                startActivity(new Intent(this, DetActivity.class));
                return true;
            case R.id.action_diet_tips:
                startActivity(new Intent(this, DietTipActivity41.class));
                return true;
            case R.id.action_bmi:
                startActivity(new Intent(this, BMICalculator1.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivitym.class));
                return true;
        }
        // Any other id gets the default handling and its return value.
        return super.onOptionsItemSelected(item);
    }
}
