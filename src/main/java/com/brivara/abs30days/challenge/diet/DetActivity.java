/*
 * Shows a 30-cell, three-column grid of diet days with done markers, plus a progress bar and a
 * count of completed days, all read from WorkoutPreferences when the screen is built. Tapping a
 * cell saves its index as the current day and opens DetDetailmActivity with the matching Day in
 * the "DIET_DAY" extra. The reset menu action clears diet progress and relaunches this activity so
 * the grid and counts are read again.
 */
package com.brivara.abs30days.challenge.diet;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;
import com.brivara.abs30days.challenge.untils.loader.WorkoutLoader;
import com.brivara.abs30days.challenge.untils.model.Day;

import java.util.List;

public class DetActivity extends AppCompatActivity implements DayClickListener {
    RecyclerView dietList;
    DietDayAdapter dietAdapter;
    /**
     * Per-day done flags from the progress store; the adapter copies them in setDoneDays.
     */
    List<Boolean> dayDone;
    WorkoutPreferences progressStore;
    WorkoutLoader dayRepository;
    List<Day> days;
    ProgressBar dayProgressBar;
    TextView dayCountDown;


    private void initViews() {
        dayProgressBar = (ProgressBar) findViewById(R.id.progressbar_day);
        dayCountDown = (TextView) findViewById(R.id.txt_day_count_down);
        dietList = (RecyclerView) findViewById(R.id.lv_diet);
        dietList.setNestedScrollingEnabled(false);

        dietAdapter = new DietDayAdapter(this);

        // Three columns, so the adapter's 30 cells fill ten rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        dietList.setLayoutManager(layoutManager);
        dietList.setAdapter(dietAdapter);

        progressStore = new WorkoutPreferences(getBaseContext());
        dayRepository = new WorkoutLoader(getBaseContext());

        // onDayClick indexes this list with grid positions 0 to 29, so it must hold an entry for
        // every position that can be tapped.
        days = dayRepository.loadDays();

        dayDone = progressStore.getDietProgress();
        dietAdapter.setDoneDays(dayDone);

        // The completed count comes from the store itself rather than from counting the flags in
        // dayDone.
        int countCompletedDays = progressStore.countDietDays();

        // A maximum of 30 matches the adapter's fixed 30 cells; with 12 days done the bar sits at
        // 12 and the text reads "12 / 30 days".
        dayProgressBar.setMax(30);
        dayProgressBar.setProgress(countCompletedDays);

        dayCountDown.setText(countCompletedDays + " / 30 days");
    }

    @Override
    public void onDayClick(int position) {
        // The detail screen marks whatever index the store holds as the current day, so it must be
        // saved before the launch.
        progressStore.setCurrentDay(position);
        Intent intent = new Intent(DetActivity.this, DetDetailmActivity.class);
        intent.setExtrasClassLoader(Day.class.getClassLoader());

        intent.putExtra("DIET_DAY", days.get(position));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_diet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen; there is no return here, so the item still reaches the
        // superclass handler.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_reset) {
            // onRestart is called directly so the screen is rebuilt with the cleared progress.
            progressStore.resetDiet();
            onRestart();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override

    public void onRestart() {
        // Finishing and relaunching with the same intent runs initViews again. The system also
        // calls this when the user comes back from the detail screen, so newly completed days
        // appear.
        super.onRestart();
        Intent intent = getIntent();
        finish();
        startActivity(intent);

    }
}
