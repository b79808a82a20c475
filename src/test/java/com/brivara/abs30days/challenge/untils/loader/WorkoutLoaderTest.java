/*
 * Checks WorkoutLoader against the bundled JSON. Each of the three level plans yields 30 days, day
 * 7 is a rest day with no exercises, and the first day's total time grows from Beginner to Medium
 * to Hard. Plan entries are resolved by actionId into the exercise catalogue while keeping the
 * time from the plan. The text language setting picks the exercise and diet file names and falls
 * back to English. A diet day is written to a Parcel and read back to check that its meals
 * survive.
 */
package com.brivara.abs30days.challenge.untils.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.brivara.abs30days.challenge.untils.model.Day;
import com.brivara.abs30days.challenge.untils.model.DayExercise;
import com.brivara.abs30days.challenge.untils.model.DayPlanTemp;
import com.brivara.abs30days.challenge.untils.model.ExerciseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same loader is used after preferences change, so the file-name test relies on it reading
     * the language setting on each call.
     */
    private final WorkoutLoader loader = new WorkoutLoader(context);

    @Test
    public void eachLevelHasThirtyDaysWithRestDaysAndHarderLevelsDoMore() {
        String[] files = {"Beginner.json", "Medium.json", "Hard.json"};
        int lastWork = 0;
        for (int level = 0; level < 3; level++) {
            List<DayExercise> days = loader.loadDayExercises(level);
            assertEquals(30, days.size());
            assertTrue(days.get(6).mExerciseList.isEmpty());
            int work = 0;
            for (ExerciseItem item : days.get(0).mExerciseList) {
                work += item.time;
            }
            // The times of day 1 are summed per level and each total must exceed the one before;
            // lastWork starts at 0, so Beginner only needs a positive total.
            assertTrue(work > lastWork);
            lastWork = work;
            // Day 30's exercise count must equal the entry count in that level's own plan file.
            assertEquals(loader.loadDayPlans(files[level]).get(29).exercise.size(),
                    days.get(29).mExerciseList.size());
        }
        // Level -1 is still served: its first day is expected to have six exercises.
        assertEquals(6, loader.loadDayExercises(-1).get(0).mExerciseList.size());
    }

    @Test
    public void aPlansActionIdsPickCatalogueExercisesWithEachDaysOwnTime() {
        List<ExerciseItem> catalogue = loader.loadExercises();
        List<DayPlanTemp> plans = loader.loadDayPlans("Hard.json");
        List<DayExercise> days = loader.loadDayExercises(2);
        for (int day : new int[] {0, 29}) {
            for (int i = 0; i < plans.get(day).exercise.size(); i++) {
                DayPlanTemp.Exercise planned = plans.get(day).exercise.get(i);
                ExerciseItem item = days.get(day).mExerciseList.get(i);
                // actionId is used as an index into the catalogue list, so name and image come
                // from the catalogue while the time comes from the plan entry.
                assertEquals(catalogue.get(planned.actionId).name, item.name);
                assertEquals(catalogue.get(planned.actionId).image, item.image);
                assertEquals(planned.time, item.time);
            }
        }
        // Shows that time is per day and not per exercise: the first exercise of day 1 and of day
        // 30 differ in time.
        assertTrue(days.get(0).mExerciseList.get(0).time != days.get(29).mExerciseList.get(0).time);
    }

    @Test
    public void theTextLanguagePicksItsFilesElseEnglish() {
        assertEquals("all_exercise_en.json", loader.getExerciseFileName());
        assertEquals("diet/r_en.json", loader.getDietFileName());
        // "1" picks the Vietnamese files, while "2" and "39" have no files of their own and both
        // fall back to English.
        String[] choices = {"1", "2", "39"};
        String[] exercises = {"all_exercise_vi.json", "all_exercise_en.json", "all_exercise_en.json"};
        String[] diets = {"diet/r_vi.json", "diet/r_en.json", "diet/r_en.json"};
        for (int i = 0; i < choices.length; i++) {
            // commit writes synchronously, so the value is stored before the loader is asked for
            // the file names.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("SETTINGS_TEXT_LANGUAGE", choices[i]).commit();
            assertEquals(exercises[i], loader.getExerciseFileName());
            assertEquals(diets[i], loader.getDietFileName());
        }
    }

    @Test
    public void aDietDayKeepsItsMealsAndRecipesThroughAParcel() {
        // Index 4 is the fifth diet day, so its day field reads 5.
        Day day = loader.loadDays().get(4);
        Parcel parcel = Parcel.obtain();
        day.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, as writing leaves the position at the
        // end of the data.
        parcel.setDataPosition(0);
        Day copy = Day.CREATOR.createFromParcel(parcel);
        assertEquals(5, copy.day);
        assertEquals(4, copy.meals.size());
        assertEquals(day.meals.get(3).toString(), copy.meals.get(3).toString());
        // A meal's toString gives its name, a blank line, then one recipe per line.
        assertEquals("Breakfast\n\nSpinach omelette\nGreek yogurt with honey", copy.meals.get(0).toString());
    }
}
