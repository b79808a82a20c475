/*
 * Settings screen that hosts SettingsFragment and adds an up arrow that acts like back. The
 * fragment loads the preferences from setting_pref and shows the stored TTS language, text
 * language and break time as summaries. A listener refreshes those summaries when the values
 * change, and it is registered only between onResume and onPause. Tapping the engine preference
 * opens the system text-to-speech settings.
 */
package com.brivara.abs30days.challenge.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.brivara.abs30days.challenge.R;

/**
 * manage application preferences
 */
public class SettingsActivitym extends AppCompatPreferenceActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment fills the activity's root content area. getSupportActionBar works here
        // because super.onCreate has already set up the delegate.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The up arrow sets the exit animation, then goes back as the back key would, and
            // reports the item as handled.
            case android.R.id.home:
                overridePendingTransition(R.anim.enter,R.anim.exit);
                super.onBackPressed();
                break;
            default:
                // Any other item falls through to the default handling and its result.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.setting_pref);

            Preference TTSLangPref = findPreference("SETTINGS_TTS_LANGUAGE");
            String[] langName = getResources().getStringArray(R.array.list_tts_language_name);

            // Both language preferences store an index as a string that is parsed and used to pick
            // from the same name array, e.g. a stored "2" shows langName[2]; nothing stored means
            // "0".
            int current_tts = Integer.valueOf(getPreferenceManager().getSharedPreferences().getString("SETTINGS_TTS_LANGUAGE", "0"));
            TTSLangPref.setSummary(langName[current_tts]);

            Preference TTSSelectEnginePref = findPreference("SETTINGS_SELECT_ENGINE_TTS");
            TTSSelectEnginePref.setOnPreferenceClickListener(this);

            int current_text = Integer.valueOf(getPreferenceManager().getSharedPreferences().getString("SETTINGS_TEXT_LANGUAGE", "0"));
            Preference TextLangPref = findPreference("SETTINGS_TEXT_LANGUAGE");
            TextLangPref.setSummary(langName[current_text]);

            Preference BreakTimePref = findPreference("SETTINGS_BREAK_TIME");
            // The break time is shown exactly as stored, "10" when unset.
            String BreakTime = getPreferenceManager().getSharedPreferences().getString("SETTINGS_BREAK_TIME", "10");
            BreakTimePref.setSummary(BreakTime);


        }

        @Override
        public void onPause() {
            // Unregistering here and registering in onResume means summaries refresh only while
            // the fragment is in the foreground; onCreate sets the initial summaries.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only the engine preference is handled; it opens the system TTS settings screen by
            // action string in a new task.
            if (preference.getKey().equals("SETTINGS_SELECT_ENGINE_TTS")) {
                Intent TTSSettings = new Intent();
                TTSSettings.setAction("com.android.settings.TTS_SETTINGS");
                TTSSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(TTSSettings);
            }
            // Returning false leaves the click unconsumed, so default handling still runs.
            return false;
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }


        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            String[] langName = getResources().getStringArray(R.array.list_tts_language_name);


            // Each key is checked on its own, and a match re-reads the stored value so the summary
            // matches what was just saved.
            if (key.equals("SETTINGS_TTS_LANGUAGE")) {
                int current = Integer.valueOf(getPreferenceManager().getSharedPreferences().getString("SETTINGS_TTS_LANGUAGE", "0"));
                Preference ttsLangPref = findPreference(key);
                ttsLangPref.setSummary(langName[current]);


            }

            if (key.equals("SETTINGS_TEXT_LANGUAGE")) {

                int current_text = Integer.valueOf(getPreferenceManager().getSharedPreferences().getString("SETTINGS_TEXT_LANGUAGE", "0"));
                Preference textLangPref = findPreference(key);
                textLangPref.setSummary(langName[current_text]);


            }


            if (key.equals("SETTINGS_BREAK_TIME")) {
                Preference BreakTimePref = findPreference(key);
                String BreakTime = getPreferenceManager().getSharedPreferences().getString("SETTINGS_BREAK_TIME", "10");
                BreakTimePref.setSummary(BreakTime);

            }


        }
    }


}
