/*
 * Checks WorkoutPreferences with nothing yet stored. Day progress is kept per plan as 30 values,
 * and only a value of 100 counts as a completed day. Plan ids map to level names. A 30-day diet
 * checklist is counted and reset as a whole.
 */
package com.brivara.abs30days.challenge.untils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPreferencesTest {
    private final WorkoutPreferences preferences = new WorkoutPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void workoutProgressIsKeptPerPlanAndOnlyFullDaysCount() {
        // A plan that was never written reads as thirty zeros, not as an empty list.
        assertEquals(Collections.nCopies(30, 0), preferences.getProgress(2));
        preferences.setDayProgress(0, 3, 100);
        preferences.setDayProgress(0, 4, 99);
        preferences.setDayProgress(1, 3, 100);
        preferences.setDayProgress(0, 5, 100);
        assertEquals(Arrays.asList(0, 0, 0, 100, 99, 100), preferences.getProgress(0).subList(0, 6));
        // Plan 0 has days 3 and 5 at 100, while day 4 at 99 does not count; plan 1's day 3 counts
        // only for plan 1.
        assertEquals(2, preferences.countCompletedDays(0));
        assertEquals(1, preferences.countCompletedDays(1));
        assertEquals(0, preferences.countCompletedDays(2));

        // Resetting plan 0 leaves plan 1's completed day in place.
        preferences.resetProgress(0);
        assertEquals(0, preferences.countCompletedDays(0));
        assertEquals(1, preferences.countCompletedDays(1));
    }

    @Test
    public void aPlanIdNamesItsLevelAndAnyOtherIdIsHard() {
        assertEquals(0, preferences.getCurrentPlanId());
        assertEquals("Beginner", preferences.getLevelName(0));
        assertEquals("Medium", preferences.getLevelName(1));
        assertEquals("Hard", preferences.getLevelName(2));
        // Any id other than 0 or 1, a negative one included, names Hard.
        assertEquals("Hard", preferences.getLevelName(-1));
    }

    @Test
    public void dietDaysAreCountedAndResetTogether() {
        assertEquals(0, preferences.countDietDays());
        assertEquals(Collections.nCopies(30, false), preferences.getDietProgress());
        preferences.setDietStatus(0, true);
        preferences.setDietStatus(29, true);
        // Setting day 29 twice still counts it once, so the count follows the stored flags, not
        // the number of calls.
        preferences.setDietStatus(29, true);
        assertEquals(2, preferences.countDietDays());
        assertEquals(true, preferences.getDietProgress().get(29));

        preferences.resetDiet();
        assertEquals(0, preferences.countDietDays());
        assertEquals(Collections.nCopies(30, false), preferences.getDietProgress());
    }
}
