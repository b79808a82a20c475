/*
 * Reaches the settings screen as a user does: the main screen's settings menu item starts
 * SettingsActivitym, whose preference fragment sits in the content frame. The tests check three
 * things. List and text preferences show their current value as summary and follow changes. The
 * fourth row opens the system text-to-speech settings. A chosen text language changes the exercise
 * names and meal texts shown further on in the workout and diet screens. A value set in the
 * fragment is read back by those later screens, so the last test needs no other setup.
 */
package com.brivara.abs30days.challenge.settings;

import static com.brivara.abs30days.challenge.TestViews.laidOut;
import static com.brivara.abs30days.challenge.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.brivara.abs30days.challenge.MainActivity;
import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.diet.DetActivity;
import com.brivara.abs30days.challenge.diet.DetDetailmActivity;
import com.brivara.abs30days.challenge.oneday.preshow.PlayDayExActivity;
import com.brivara.abs30days.challenge.plan.PlanActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivitymTest {

    /**
     * The settings activity is built from the intent the main screen started, not on its own, so
     * the menu wiring is covered as well; the fragment is then found by the content frame id.
     */
    private static PreferenceFragment openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        SettingsActivitym settings = Robolectric.buildActivity(SettingsActivitym.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Each key passed must name a preference that has a summary, or the chained calls throw
     * NullPointerException.
     */
    private static String summary(PreferenceFragment settings, String key) {
        return settings.findPreference(key).getSummary().toString();
    }

    @Test
    public void summariesShowTheChoicesAndFollowChanges() {
        PreferenceFragment settings = openSettings();
        // Before any change the defaults read English for both languages and 10 for the break
        // time.
        assertEquals("English", summary(settings, "SETTINGS_TTS_LANGUAGE"));
        assertEquals("English", summary(settings, "SETTINGS_TEXT_LANGUAGE"));
        assertEquals("10", summary(settings, "SETTINGS_BREAK_TIME"));

        ((ListPreference) settings.findPreference("SETTINGS_TTS_LANGUAGE")).setValue("2");
        ((ListPreference) settings.findPreference("SETTINGS_TEXT_LANGUAGE")).setValue("38");
        ((EditTextPreference) settings.findPreference("SETTINGS_BREAK_TIME")).setText("25");
        // Setting a value through the preference updates the summary at once: entry value "2"
        // shows as French and "38" as Latvian, and the break time shows the text as typed.
        assertEquals("French", summary(settings, "SETTINGS_TTS_LANGUAGE"));
        assertEquals("Latvian", summary(settings, "SETTINGS_TEXT_LANGUAGE"));
        assertEquals("25", summary(settings, "SETTINGS_BREAK_TIME"));
    }

    @Test
    public void selectEngineOpensTheSystemSpeechSettings() {
        PreferenceFragment settings = openSettings();
        ListView list = laidOut((ListView) settings.getView().findViewById(android.R.id.list));
        // The key at this position is asserted first, so a reordered screen fails on the key
        // instead of clicking the wrong row.
        int position = 3;
        assertEquals("SETTINGS_SELECT_ENGINE_TTS",
                settings.getPreferenceScreen().getPreference(position).getKey());
        // performItemClick is given the same number as position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent intent = shadowOf(settings.getActivity()).getNextStartedActivity();
        // The started intent is identified by the platform TTS settings action, not by a component
        // class.
        assertEquals("com.android.settings.TTS_SETTINGS", intent.getAction());
    }

    @Test
    public void theChosenTextLanguageShowsInTheWorkoutAndTheDiet() {
        // Value "1" selects the Vietnamese exercise and diet files, as the loader test shows for
        // the file names.
        PreferenceFragment settings = openSettings();
        ((ListPreference) settings.findPreference("SETTINGS_TEXT_LANGUAGE")).setValue("1");

        // The main screen is built after the language change, so every screen reached from it uses
        // the new text language.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Follows the app's own path: the first level row opens the plan, its first day opens the
        // exercise preview, each activity built from the intent the one before started.
        laidOut((RecyclerView) main.findViewById(R.id.lv_level)).findViewHolderForAdapterPosition(0).itemView.performClick();
        PlanActivity3 plan = Robolectric.buildActivity(PlanActivity3.class, shadowOf(main).getNextStartedActivity()).setup().get();
        laidOut((RecyclerView) plan.findViewById(R.id.lv_day_plan)).findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayDayExActivity day = Robolectric.buildActivity(PlayDayExActivity.class, shadowOf(plan).getNextStartedActivity()).setup().get();
        ExpandableListView exercises = laidOut((ExpandableListView) day.findViewById(R.id.lv_pre_show));
        // The first exercise name shown is the one from the Vietnamese exercise file.
        assertEquals("Gập bụng", text(exercises.getChildAt(0), R.id.txt_name_exercise_item));

        // The diet is reached through the same main screen's menu; in the first diet day's detail
        // list the first child is the meal name and the second a recipe line.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_diet));
        DetActivity diet = Robolectric.buildActivity(DetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        laidOut((RecyclerView) diet.findViewById(R.id.lv_diet)).findViewHolderForAdapterPosition(0).itemView.performClick();
        DetDetailmActivity dietDay = Robolectric.buildActivity(DetDetailmActivity.class, shadowOf(diet).getNextStartedActivity()).setup().get();
        ExpandableListView meals = laidOut((ExpandableListView) dietDay.findViewById(R.id.lv_diet_detail));
        assertEquals("Bữa sáng", text(meals.getChildAt(0), R.id.txt_meal_name));
        assertEquals("Yến mạch với quả mọng", text(meals.getChildAt(1), R.id.txt_recipes));
    }
}
