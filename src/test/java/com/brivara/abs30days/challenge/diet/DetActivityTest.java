/*
 * Exercises the diet plan screens through the paths a user takes: the launcher menu opens the
 * 30-day grid, a cell opens that day's meals, and the confirm dialog or the reset menu item
 * changes the stored done days. Both changes are checked on a fresh DetActivity built from the
 * intent the old one starts, because after a change the plan screen finishes and starts again.
 * Stored state is set up and read directly through WorkoutPreferences.
 */
package com.brivara.abs30days.challenge.diet;

import static com.brivara.abs30days.challenge.TestViews.click;
import static com.brivara.abs30days.challenge.TestViews.laidOut;
import static com.brivara.abs30days.challenge.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brivara.abs30days.challenge.MainActivity;
import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetActivityTest {
    /**
     * Robolectric gives each test a fresh application, so every test starts with no done days.
     */
    private final WorkoutPreferences preferences = new WorkoutPreferences(RuntimeEnvironment.getApplication());

    /** Opens the diet plan from the launcher's menu. */
    private static ActivityController<DetActivity> openDietPlan() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_diet));
        // The controller is returned so a test can drive the plan's lifecycle later.
        return Robolectric.buildActivity(DetActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static View cell(DetActivity activity, int position) {
        // Lays the grid out again on each call so all 30 cells are bound before one is looked up.
        RecyclerView grid = laidOut((RecyclerView) activity.findViewById(R.id.lv_diet));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertDone(DetActivity activity, int position, boolean done) {
        ImageView icon = cell(activity, position).findViewById(R.id.img_diet_day);
        // Compares the resource id the icon's drawable was created from, rather than drawable
        // objects.
        assertEquals(done ? R.drawable.ic_diet_day_done1 : R.drawable.ic_diet_day,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theGridShowsThirtyDaysWithDoneDaysAndTheirCount() {
        // Positions are zero-based: index 2 is the cell labelled Day 3, just as index 29 is Day
        // 30.
        preferences.setDietStatus(2, true);
        DetActivity activity = openDietPlan().get();
        RecyclerView grid = laidOut((RecyclerView) activity.findViewById(R.id.lv_diet));
        assertEquals(30, grid.getAdapter().getItemCount());
        assertEquals("Day 30", text(cell(activity, 29), R.id.txt_diet_day));
        assertDone(activity, 2, true);
        assertDone(activity, 3, false);
        assertEquals("1 / 30 days", text(activity.getWindow().getDecorView(), R.id.txt_day_count_down));
        // The bar counts days, not percent: one done day gives progress 1.
        assertEquals(1, ((ProgressBar) activity.findViewById(R.id.progressbar_day)).getProgress());

        // The up button finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDayShowsItsMealsAndOkInTheConfirmDialogMarksItDone() {
        ActivityController<DetActivity> plan = openDietPlan();
        // Cell 4 opens the detail screen titled Day 5; the plan is stopped so that the later
        // restart is a valid lifecycle step.
        cell(plan.get(), 4).performClick();
        Intent open = shadowOf(plan.get()).getNextStartedActivity();
        plan.pause().stop();
        DetDetailmActivity day = Robolectric.buildActivity(DetDetailmActivity.class, open).setup().get();
        assertEquals("Day 5", day.getTitle().toString());
        ExpandableListView meals = laidOut((ExpandableListView) day.findViewById(R.id.lv_diet_detail));
        // Breakfast with its two recipes, then Snack, Lunch and Dinner, each expanded
        assertEquals(12, meals.getChildCount());
        assertEquals("Breakfast", text(meals.getChildAt(0), R.id.txt_meal_name));
        assertEquals("Spinach omelette", text(meals.getChildAt(1), R.id.txt_recipes));
        assertEquals("Dinner", text(meals.getChildAt(9), R.id.txt_meal_name));
        assertEquals(R.drawable.ic_dinner, shadowOf(((ImageView) meals.getChildAt(9)
                .findViewById(R.id.icon_meal)).getDrawable()).getCreatedFromResId());

        day.findViewById(R.id.img_checked).performClick();
        // Cancel stores nothing; click also runs the work the button posts.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(0, preferences.countDietDays());
        day.findViewById(R.id.img_checked).performClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Done!!!", ShadowToast.getTextOfLatestToast());

        // On restart the plan screen finishes and starts a new copy, which must show day index 4
        // as done.
        plan.restart();
        assertTrue(plan.get().isFinishing());
        DetActivity again = Robolectric.buildActivity(DetActivity.class,
                shadowOf(plan.get()).getNextStartedActivity()).setup().get();
        assertDone(again, 4, true);
        assertEquals("1 / 30 days", text(again.getWindow().getDecorView(), R.id.txt_day_count_down));
    }

    @Test
    public void resetClearsAllDays() {
        preferences.setDietStatus(0, true);
        preferences.setDietStatus(7, true);
        DetActivity activity = openDietPlan().get();
        // Reset clears every stored day and, like the confirm path, restarts the screen through a
        // new intent.
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        assertEquals(0, preferences.countDietDays());
        DetActivity again = Robolectric.buildActivity(DetActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Day 7 was done before the reset and now shows the plain icon.
        assertDone(again, 7, false);
        assertEquals("0 / 30 days", text(again.getWindow().getDecorView(), R.id.txt_day_count_down));
    }
}
