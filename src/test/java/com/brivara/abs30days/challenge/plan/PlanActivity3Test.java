/*
 * Checks the day list of the plan screen for the level chosen in WorkoutPreferences. With plan 1
 * chosen and progress stored for its first two days, the screen is titled Medium and shows 30
 * rows. A finished day shows a check image, day 7 a coffee image and a part-done day a progress
 * ring. Tapping a row stores its position as the current day and starts PlayDayExActivity with
 * that day's exercises in the intent. The preferences are written before the activity is built, so
 * the screen reads them during setup.
 */
package com.brivara.abs30days.challenge.plan;

import static com.brivara.abs30days.challenge.TestViews.laidOut;
import static com.brivara.abs30days.challenge.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.oneday.preshow.PlayDayExActivity;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;
import com.brivara.abs30days.challenge.untils.model.DayExercise;
import com.github.lzyzsd.circleprogress.DonutProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlanActivity3Test {

    @Test
    public void listsTheCurrentLevelsDaysAndOpensTheTappedDay() {
        WorkoutPreferences preferences = new WorkoutPreferences(RuntimeEnvironment.getApplication());
        preferences.setCurrentPlanId(1);
        // Day index 0 at 100 counts as finished, so its row shows the status image instead of the
        // ring; day index 1 at 40 stays in progress.
        preferences.setDayProgress(1, 0, 100);
        preferences.setDayProgress(1, 1, 40);
        PlanActivity3 activity = Robolectric.buildActivity(PlanActivity3.class).setup().get();
        assertEquals("Medium", activity.getTitle().toString());

        RecyclerView days = laidOut((RecyclerView) activity.findViewById(R.id.lv_day_plan));
        assertEquals(30, days.getAdapter().getItemCount());
        assertStatus(days, 0, R.drawable.ic_checked);
        // Position 6 has no progress stored, yet its row still shows an image, the coffee one,
        // rather than an empty ring.
        assertStatus(days, 6, R.drawable.ic_coffee);
        View started = days.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Day 2", text(started, R.id.txt_day_item_workout));
        // A part-done row hides the status image and shows the ring with the stored value.
        assertEquals(View.INVISIBLE, started.findViewById(R.id.img_day_relax).getVisibility());
        assertEquals(40, ((DonutProgress) started.findViewById(R.id.progress_day)).getProgress());

        // Position 2 is the third day; the current day saved is this zero-based position, so it
        // reads back as 2.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, preferences.getCurrentDay());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDayExActivity.class.getName(), intent.getComponent().getClassName());
        // The day travels as a Parcelable under the DAY_EXERCISE key; for this Medium day it is
        // expected to hold four exercises starting with Leg Raises.
        DayExercise day = intent.getParcelableExtra("DAY_EXERCISE");
        assertEquals(4, day.mExerciseList.size());
        assertEquals("Leg Raises", day.mExerciseList.get(0).name);
    }

    /**
     * Checks a row that shows a status image instead of progress: the image is visible, the ring
     * is hidden and the drawable was created from the given resource id.
     */
    private static void assertStatus(RecyclerView days, int position, int drawable) {
        View row = days.findViewHolderForAdapterPosition(position).itemView;
        ImageView status = row.findViewById(R.id.img_day_relax);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.progress_day).getVisibility());
        assertEquals(drawable, shadowOf(status.getDrawable()).getCreatedFromResId());
    }
}
