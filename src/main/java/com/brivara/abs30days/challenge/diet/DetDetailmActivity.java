/*
 * Shows one diet day's meals as an expandable list and lets the user mark the day as done.
 * onCreate calls loadDay before initViews because the adapter is built from the Day read out of
 * the intent. Confirming the dialog records completion for the index WorkoutPreferences holds as
 * the current day, which DetActivity sets before it starts this screen.
 */
package com.brivara.abs30days.challenge.diet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;
import com.brivara.abs30days.challenge.untils.model.Day;

public class DetDetailmActivity extends AppCompatActivity {

    ExpandableListView detailList;
    MealListAdapter detailAdapter;
    Day day;
    ImageView doneButton;
    WorkoutPreferences progressStore;

    private void loadDay() {
        Intent intent = getIntent();
        // The class loader is set before reading so the Day parcelable can be rebuilt from the
        // extra.
        intent.setExtrasClassLoader(Day.class.getClassLoader());
        day = intent.getParcelableExtra("DIET_DAY");
        // The title is the day-name string followed by the Day's own day field.
        setTitle(getString(R.string.string_day_name) + " " + day.day);
    }

    private void initViews() {
        detailList = (ExpandableListView) findViewById(R.id.lv_diet_detail);
        detailAdapter = new MealListAdapter(this, day);
        detailList.setAdapter(detailAdapter);

        doneButton = (ImageView) findViewById(R.id.img_checked);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCompletion();
            }
        });

        // The store is only read when OK is tapped, which happens after initViews has finished, so
        // creating it last is enough.
        progressStore = new WorkoutPreferences(getBaseContext());
    }

    private void confirmCompletion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm completion this plan?");

        // Cancel has no listener, so the dialog just closes and nothing is stored.
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index comes from the store, not from the Day shown here; DetActivity writes
                // it just before launching.
                progressStore.setDietStatus(progressStore.getCurrentDay(), true);
                Toast.makeText(DetDetailmActivity.this, "Done!!!", Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_detail);
        loadDay();
        initViews();
    }
}
