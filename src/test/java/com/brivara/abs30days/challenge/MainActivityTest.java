/*
 * Checks the launcher list end to end under Robolectric. Progress is written after the activity is
 * set up, so only a full pause-to-resume cycle through restart makes the rows show it. A tap must
 * both store the plan id and start the plan screen.
 */
package com.brivara.abs30days.challenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brivara.abs30days.challenge.plan.PlanActivity3;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsLevelsWithProgressAndOpensTheTappedPlan() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        WorkoutPreferences preferences = new WorkoutPreferences(activity);
        // On level 1, day 0 is fully done and day 1 half done; only the full day counts, giving
        // 1/30.
        preferences.setDayProgress(1, 0, 100);
        preferences.setDayProgress(1, 1, 50);
        // Passing through restart fires onRestart, which rebinds the rows with the new progress.
        controller.pause().stop().restart().start().resume();

        // Rows exist only after measure and layout; without this the view holders below are null.
        RecyclerView levels = TestViews.laidOut((RecyclerView) activity.findViewById(R.id.lv_level));
        String[] names = {"Beginner", "Medium", "Hard"};
        String[] counts = {"Progress 0/30 days", "Progress 1/30 days", "Progress 0/30 days"};
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = levels.findViewHolderForAdapterPosition(i);
            assertEquals(names[i], TestViews.text(row.itemView, R.id.txt_level_name));
            assertEquals(counts[i], TestViews.text(row.itemView, R.id.txt_level_count_down));
        }

        levels.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, preferences.getCurrentPlanId());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanActivity3.class.getName(), started.getComponent().getClassName());
    }
}
