/*
 * Drives one workout day from the launcher. openDay taps a level row and then a plan day, and
 * builds PlayDayExActivity from the intent the plan starts; it keeps the plan's controller so a
 * test can restart it and see the day marked. The next button steps through an overview, then a
 * break timer and a reps screen for each exercise, then a done screen, while the main looper's
 * clock is run forward to fire timers. Sounds are counted through ShadowMediaPlayer, speech is
 * read from ShadowTextToSpeech, and settings are written to the default shared preferences before
 * a day opens.
 */
package com.brivara.abs30days.challenge.oneday.preshow;

import static com.brivara.abs30days.challenge.TestViews.click;
import static com.brivara.abs30days.challenge.TestViews.laidOut;
import static com.brivara.abs30days.challenge.TestViews.seconds;
import static com.brivara.abs30days.challenge.TestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivara.abs30days.challenge.MainActivity;
import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.oneday.done.DoneExerciseFragment;
import com.brivara.abs30days.challenge.oneday.reps.PlayExerciseFragment;
import com.brivara.abs30days.challenge.oneday.timer.PreExerciseFragment;
import com.brivara.abs30days.challenge.plan.PlanActivity3;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PlayDayExActivityTest {
    private final WorkoutPreferences preferences = new WorkoutPreferences(RuntimeEnvironment.getApplication());
    /**
     * Raised once for each media data source any player sets, through the provider installed
     * before each test.
     */
    private int soundsPlayed;
    private ActivityController<PlanActivity3> plan;

    @Before
    public void countSounds() {
        // Each source reports 100 ms of audio and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            soundsPlayed++;
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /** Chooses a level on the launcher, then a day on its plan, and opens that day's workout. */
    private PlayDayExActivity openDay(int level, int day) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView levels = laidOut((RecyclerView) main.findViewById(R.id.lv_level));
        // The same tap a user makes, so the stored current plan id picks the level.
        levels.findViewHolderForAdapterPosition(level).itemView.performClick();
        plan = Robolectric.buildActivity(PlanActivity3.class, shadowOf(main).getNextStartedActivity()).setup();
        planDay(plan, day).performClick();
        return Robolectric.buildActivity(PlayDayExActivity.class,
                shadowOf(plan.get()).getNextStartedActivity()).setup().get();
    }

    private static View planDay(ActivityController<PlanActivity3> plan, int day) {
        // Laid out each time so the wanted day row is bound.
        RecyclerView days = laidOut((RecyclerView) plan.get().findViewById(R.id.lv_day_plan));
        return days.findViewHolderForAdapterPosition(day).itemView;
    }

    private static Fragment shown(PlayDayExActivity activity) {
        // Whichever fragment currently fills the player's container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.exercise_play_layout);
    }

    private static void next(PlayDayExActivity activity) {
        activity.findViewById(R.id.fabNext).performClick();
        // Idling for zero seconds runs the work the click posts, such as the fragment change.
        seconds(0);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(AlertDialog dialog) {
        // The AppCompat dialog's own title view.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void overviewListsTheExercisesAndTheInfoIconShowsADialog() {
        PlayDayExActivity activity = openDay(0, 0);
        assertEquals("Day 1", activity.getTitle().toString());
        // The play/pause button stays hidden until a timed phase starts.
        assertEquals(View.GONE, activity.findViewById(R.id.fabPlay).getVisibility());
        ExpandableListView list = laidOut((ExpandableListView) activity.findViewById(R.id.lv_pre_show));
        assertTrue(list.isGroupExpanded(0));
        // group 0, its child (the gif and the info icon), then groups 1 and 2
        assertEquals(4, list.getChildCount());
        assertEquals("1", text(list.getChildAt(0), R.id.txt_stt));
        assertEquals("Crunches", text(list.getChildAt(0), R.id.txt_name_exercise_item));
        assertEquals("10", text(list.getChildAt(0), R.id.txt_exercise_time));
        assertEquals("Leg Raises", text(list.getChildAt(3), R.id.txt_name_exercise_item));

        // The info icon sits in the expanded child row, index 1.
        list.getChildAt(1).findViewById(R.id.ic_description).performClick();
        assertEquals("Crunches", title(latestDialog()));
        ViewGroup body = latestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        assertTrue(((TextView) body.getChildAt(0)).getText().toString().startsWith("Lie on your back"));

        list.expandGroup(2);
        // Only one group stays open: expanding group 2 collapses group 0.
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void playingADayThroughStoresProgressAndMarksTheDayDone() {
        PlayDayExActivity activity = openDay(0, 0);
        // The first next leaves the overview for the break before exercise 1.
        next(activity);
        assertEquals("1 / 3 exercise", text(activity.getWindow().getDecorView(), R.id.txt_count_exercise_ac));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabPlay).getVisibility());
        PreExerciseFragment timer = (PreExerciseFragment) shown(activity);
        assertEquals("Next Exercise: Crunches", text(timer.getView(), R.id.txt_name_pre_exercise));
        ShadowTextToSpeech timerSpeech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Speech starts only after init succeeds, and the shadow leaves that call to the test.
        timerSpeech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Next : Crunches", timerSpeech.getLastSpokenText());

        seconds(11.5); // the default 10 s break, plus its first second
        // The last three seconds of the break are spoken as a countdown.
        assertTrue(timerSpeech.getSpokenTextList().containsAll(Arrays.asList("3", "2", "1")));
        assertTrue("tick sounds", soundsPlayed >= 10);
        PlayExerciseFragment reps = (PlayExerciseFragment) shown(activity);
        assertEquals("Crunches", text(reps.getView(), R.id.txt_exercise_play));
        // After 10 s, 5 of the 10 reps are shown, so the reps phase ends about 20 s in.
        seconds(10);
        assertEquals("5/10", text(reps.getView(), R.id.txt_count_down));
        seconds(10.5);
        // Finishing exercise 1 of 3 stores 100 × 1 / 3 = 33 as the day's progress, and the next
        // break begins.
        assertEquals(33, (int) preferences.getProgress(0).get(0));
        assertTrue(shown(activity) instanceof PreExerciseFragment);

        // 32 s covers an 11 s break and a 20 s reps phase; exercise 2 stores 66.
        seconds(32);
        assertEquals(66, (int) preferences.getProgress(0).get(0));
        seconds(32);
        assertEquals(100, (int) preferences.getProgress(0).get(0));
        // After the last exercise the done screen shows, next is hidden and the rating dialog
        // opens.
        assertTrue(shown(activity) instanceof DoneExerciseFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.fabNext).getVisibility());
        assertEquals("Done it! Please Rate App", title(latestDialog()));
        latestDialog().dismiss();

        shown(activity).getView().findViewById(R.id.button_ok_finish).performClick();
        assertTrue(activity.isFinishing());
        // Cycling through restart makes the plan list rebind and show the day as checked.
        plan.pause().stop().restart().start().resume();
        ImageView status = planDay(plan, 0).findViewById(R.id.img_day_relax);
        assertEquals(R.drawable.ic_checked, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nextSkipsAPhaseAndPauseKeepsTheTimeLeft() {
        PlayDayExActivity activity = openDay(0, 0);
        next(activity);
        // 4.5 s of the 11 s break pass before the pause; after 60 paused seconds the break is
        // still showing.
        seconds(4.5);
        activity.findViewById(R.id.fabPlay).performClick();
        seconds(60);
        assertTrue("paused, the break waits", shown(activity) instanceof PreExerciseFragment);
        activity.findViewById(R.id.fabPlay).performClick();
        // 8.5 s covers the 6.5 s left but not a full 11 s break, so this passes only if the
        // remaining time was kept.
        seconds(8.5);
        assertTrue("resumed, the break ends on its time left", shown(activity) instanceof PlayExerciseFragment);

        // Next during reps ends the exercise and stores its share, 33.
        next(activity);
        assertEquals(33, (int) preferences.getProgress(0).get(0));
        assertEquals("2 / 3 exercise", text(activity.getWindow().getDecorView(), R.id.txt_count_exercise_ac));
        // Next during a break goes straight to the reps.
        next(activity);
        assertTrue(shown(activity) instanceof PlayExerciseFragment);
    }

    private static MediaPlayer soundPlayer(Fragment fragment) throws ReflectiveOperationException {
        // Reads the private field by name; renaming it in either fragment breaks this test.
        Field field = fragment.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(fragment);
    }

    @Test
    public void theBreakAndRepsScreensReleaseTheirSoundPlayerWhenTheyClose() throws ReflectiveOperationException {
        PlayDayExActivity activity = openDay(0, 0);
        next(activity);
        seconds(2.5);
        MediaPlayer ticks = soundPlayer(shown(activity));
        next(activity);
        // END is the state a released player enters, so leaving the break must release its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ticks).getState());
        seconds(2.5);
        MediaPlayer counts = soundPlayer(shown(activity));
        next(activity);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(counts).getState());
    }

    @Test
    public void theAdsStandInKeepsTheBannerHiddenAndNextStillAdvances() {
        PlayDayExActivity activity = openDay(0, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        next(activity);
        next(activity);
        next(activity);
        // These four nexts move through break 1, reps 1, break 2 (storing 33) and reps 2.
        next(activity);
        // the reps of the 2nd exercise: "next" offers the interstitial, which never loads
        next(activity);
        // Exercise 2 is counted, so progress is 66, and the third exercise comes next.
        assertEquals(66, (int) preferences.getProgress(0).get(0));
        assertEquals("3 / 3 exercise", text(activity.getWindow().getDecorView(), R.id.txt_count_exercise_ac));
        // The banner is still hidden after the interstitial was offered.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void backOrHomeWhilePlayingAsksAndOnlyOkCloses() {
        PlayDayExActivity activity = openDay(0, 0);
        next(activity);
        activity.onBackPressed();
        // Back during a phase opens a quit dialog instead of closing.
        AlertDialog dialog = latestDialog();
        assertEquals("Quit the workout?", title(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancel keeps the workout running.
        assertFalse(activity.isFinishing());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Home opens a new dialog, not the one just cancelled.
        assertTrue(latestDialog() != dialog);
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRestDayShowsTheRelaxLayoutAndFinishStoresFullProgress() {
        // Day index 6 of level 0 is a rest day, which shows the relax layout instead of the
        // player.
        PlayDayExActivity activity = openDay(0, 6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_relax).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exercise_play_layout).getVisibility());
        activity.findViewById(R.id.btn_finish).performClick();
        // A rest day stores full progress when finished.
        assertEquals(100, (int) preferences.getProgress(0).get(6));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePlayerFollowsTheSpeechLanguageBreakTimeSoundAndVoiceSettings() {
        // All settings are written as strings or booleans: break time 5 s, sound and voice off,
        // and language entry 1.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SETTINGS_TTS_LANGUAGE", "1").putString("SETTINGS_BREAK_TIME", "5")
                .putBoolean("SETTINGS_SOUND", false).putBoolean("SETTINGS_TTS_VOICE", false).commit();
        PlayDayExActivity activity = openDay(0, 0);
        next(activity);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Language entry 1 selects the locale built from the whole tag vi-VN, for the break speech
        // and for the reps speech.
        assertEquals(new Locale("vi-VN"), speech.getCurrentLanguage());
        // A 5 s break plus its first second ends within 6.5 s.
        seconds(6.5);
        assertTrue(shown(activity) instanceof PlayExerciseFragment);
        // With voice off, nothing is spoken even after a successful init.
        assertTrue(speech.getSpokenTextList().isEmpty());
        ShadowTextToSpeech repsSpeech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        repsSpeech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("vi-VN"), repsSpeech.getCurrentLanguage());
        // With sound off, no player ever sets a data source.
        assertEquals(0, soundsPlayed);
    }

    @Test
    public void anEmptyBreakTimeSettingRunsTheDefaultBreak() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SETTINGS_BREAK_TIME", "").commit();
        PlayDayExActivity activity = openDay(0, 0);
        next(activity);
        // An empty value falls back to 10 s: the break still shows at 10.5 s and ends by 11.5 s.
        seconds(10.5);
        assertTrue(shown(activity) instanceof PreExerciseFragment);
        seconds(1);
        assertTrue(shown(activity) instanceof PlayExerciseFragment);
    }

    private static void skipToDone(PlayDayExActivity activity) {
        // Seven nexts cover the overview, then a break and reps for each of three exercises, then
        // the done screen.
        for (int i = 0; i < 7; i++) {
            next(activity);
        }
    }

    @Test
    public void rateOkStoresRatedAndOpensTheStoreThenIsNotOfferedAgain() {
        PlayDayExActivity activity = openDay(0, 0);
        skipToDone(activity);
        // OK on the rating dialog stores the rated flag and starts a view intent for the app's
        // store page.
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(preferences.isRated());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.brivara.abs30days.challenge"), store.getData());

        // Clears the recorded dialogs, so any dialog from the second day would show below.
        ShadowDialog.reset();
        PlayDayExActivity again = openDay(0, 1);
        skipToDone(again);
        // Once the app is rated, finishing a day opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoStoreAppRateOpensTheWebAddress() {
        // Starting an intent that nothing resolves now fails, as with no store app installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.brivara.abs30days.challenge");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page intent resolves, to a made-up browser entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        PlayDayExActivity activity = openDay(0, 0);
        skipToDone(activity);
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Rating then opens the web page instead.
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
