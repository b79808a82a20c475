/*
 * Runs one day's workout screen: it reads a DayExercise from the launching intent, lists its
 * exercises in an expandable overview, then steps through them one at a time, each as a timer
 * fragment followed by a reps fragment placed in exercise_play_layout. The PlayStage in state
 * decides which views updateViewVisibility shows, and advanceExercise is the single point that
 * moves on to the next exercise or to DONE. Progress for the current plan and day is written to
 * WorkoutPreferences as each exercise completes, and set to 100 at the end. Back and home ask for
 * confirmation only while in PLAY, and ads are loaded only once the list is set up.
 */
package com.brivara.abs30days.challenge.oneday.preshow;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.oneday.done.DoneExerciseFragment;
import com.brivara.abs30days.challenge.oneday.reps.PlayExerciseFragment;
import com.brivara.abs30days.challenge.oneday.timer.PreExerciseFragment;
import com.brivara.abs30days.challenge.untils.WorkoutPreferences;
import com.brivara.abs30days.challenge.untils.model.DayExercise;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PlayDayExActivity extends AppCompatActivity implements View.OnClickListener, ExerciseInfoListener {
    //current stage of the screen
    enum PlayStage {
        /**
         * RELAX is used only when the day has no exercises; DONE follows the last one finishing.
         */
        OVERVIEW, PLAY, DONE, RELAX
    }

    /**
     * True while an exercise runs; advanceExercise and startRepsExercise set it and the play button
     * toggles it.
     */
    boolean playing = false;
    //activity variables
    PlayStage state;
    /**
     * True while the current exercise's timer fragment is shown, false once its reps fragment
     * replaces it; the next and play buttons use it to pick which fragment to act on.
     */
    boolean timerMode;

    //ui
    RelativeLayout relaxLayout;
    RelativeLayout exerciseLayout;
    ExpandableListView exerciseList;
    ExerciseListAdapter exerciseAdapter;
    //FAB
    FloatingActionButton playFab;
    FloatingActionButton nextFab;
    TextView exerciseCountText;
    Button finishButton;
    //Data
    DayExercise dayExercise;
    //data manager
    WorkoutPreferences progressStore;
    /**
     * currentPlanId holds getCurrentPlanId() and currentDay holds getCurrentDay(), both read in
     * bindViews; together they key every setDayProgress call.
     */
    int currentPlanId;
    int currentDay;
    //fragments
    PreExerciseFragment timerFragment;
    PlayExerciseFragment repsFragment;
    DoneExerciseFragment doneFragment;
    //counters
    int currentIndex;
    int exerciseCount;
    //ads
    AdView bannerAd;
    InterstitialAd interstitialAd;

    //EVENT HANDLER/////
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish: {
                // Finish stores the day at 100 percent before closing, whatever progress was
                // stored before.
                progressStore.setDayProgress(currentPlanId, currentDay, 100);
                finish();
                break;
            }
            case R.id.fabNext: {
                // In OVERVIEW the next button starts the first exercise; in PLAY it ends the
                // current phase early through the shown fragment's onFinished.
                if (state == PlayStage.OVERVIEW) {
                    advanceExercise();
                } else {
                    if (timerMode) {
                        if (timerFragment != null) {
                            timerFragment.onFinished();
                        }
                    } else {
                        if (interstitialAd != null) {
                            // currentIndex was already incremented when this exercise started, so
                            // the check holds on the 2nd, 4th and later even exercises; during the
                            // second of five, currentIndex is 2.
                            if (interstitialAd.isLoaded() && currentIndex % 2 == 0) {
                                interstitialAd.show();
                            }
                        }
                        if (repsFragment != null) {
                            repsFragment.onFinished();
                        }
                    }
                }
                break;
            }

            case R.id.fabPlay: {
                // The play button is visible only in PLAY, which advanceExercise enters just
                // before creating the timer fragment, so the fragment picked by timerMode exists
                // here.
                if (playing) {
                    Toast.makeText(this, "Pause!!!", Toast.LENGTH_SHORT).show();
                    playing = false;
                    playFab.setImageResource(R.drawable.ic_pause);
                    if (timerMode) {
                        timerFragment.onPause();
                    } else {
                        repsFragment.onPause();
                    }
                } else {
                    playing = true;
                    Toast.makeText(this, "Play!!!", Toast.LENGTH_SHORT).show();
                    playFab.setImageResource(R.drawable.ic_play);
                    if (timerMode) {
                        timerFragment.onResume();
                    } else {
                        repsFragment.onResume();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_day_exercise);
        //Init the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // bindViews must run first: loadDayExercise uses exerciseList and bannerAd, calls
        // updateViewVisibility on the bound views for an empty day, and relies on progressStore
        // being created.
        bindViews();
        loadDayExercise();
        // loadDayExercise sets state in both of its branches, so the switch never sees null here.
        updateViewVisibility();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home behaves like back: in PLAY it shows a confirmation dialog, in any other
                // stage it closes the screen directly.
                if (state == PlayStage.PLAY) {
                    showQuitDialog();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (state == PlayStage.PLAY) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void loadDayExercise() {
        // The class loader is set before reading so the DayExercise parcel can be unmarshalled; if
        // the extra is absent the result is null and the size call below throws.
        getIntent().setExtrasClassLoader(DayExercise.class.getClassLoader());
        dayExercise = getIntent().getParcelableExtra("DAY_EXERCISE");
        exerciseCount = dayExercise.mExerciseList.size();
        currentIndex = 0;
        // For an empty day no list or ads are set up and the screen goes straight to RELAX.
        if (exerciseCount > 0) {
            setupExerciseList();
        } else {
            state = PlayStage.RELAX;
            updateViewVisibility();
        }
    }

    public void setupExerciseList() {
        exerciseAdapter = new ExerciseListAdapter(this, dayExercise, this);
        exerciseList.setAdapter(exerciseAdapter);

        //only 1 group is expanded at a time
        exerciseList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int lastExpandedPosition = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpandedPosition) {
                    exerciseList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        // The first exercise opens by default; onCreate applies the OVERVIEW visibility after this
        // returns.
        exerciseList.expandGroup(0, true);
        state = PlayStage.OVERVIEW;
        loadBannerAd();
        loadInterstitialAd();
    }

    public void bindViews() {
        relaxLayout = (RelativeLayout) findViewById(R.id.layout_relax);
        exerciseLayout = (RelativeLayout) findViewById(R.id.exercise_play_layout);
        exerciseList = (ExpandableListView) findViewById(R.id.lv_pre_show);
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
        exerciseCountText = (TextView) findViewById(R.id.txt_count_exercise_ac);
        //FLOATING
        nextFab = (FloatingActionButton) findViewById(R.id.fabNext);
        playFab = (FloatingActionButton) findViewById(R.id.fabPlay);
        nextFab.setOnClickListener(this);
        playFab.setOnClickListener(this);
        // The progress store and the week and day it tracks are set here, before any progress
        // write; the title is string_day_name plus the one-based day, so currentDay 0 shows 1.
        progressStore = new WorkoutPreferences(getBaseContext());
        currentDay = progressStore.getCurrentDay();
        currentPlanId = progressStore.getCurrentPlanId();
        setTitle(getString(R.string.string_day_name) + " " + (currentDay + 1));
        //set up ad
        bannerAd = (AdView) findViewById(R.id.adView);
    }

    public void updateViewVisibility() {
        // Every case sets all five views, so each stage fully overrides the previous one; OVERVIEW
        // hides play because nothing runs yet, and DONE hides both buttons.
        switch (state) {
            case OVERVIEW:
                exerciseCountText.setVisibility(View.GONE);
                exerciseLayout.setVisibility(View.VISIBLE);
                relaxLayout.setVisibility(View.GONE);
                playFab.setVisibility(View.GONE);
                nextFab.setVisibility(View.VISIBLE);
                break;
            case PLAY:
                exerciseCountText.setVisibility(View.VISIBLE);
                exerciseLayout.setVisibility(View.VISIBLE);
                relaxLayout.setVisibility(View.GONE);
                playFab.setVisibility(View.VISIBLE);
                nextFab.setVisibility(View.VISIBLE);
                break;
            case DONE:
                exerciseCountText.setVisibility(View.GONE);
                exerciseLayout.setVisibility(View.VISIBLE);
                relaxLayout.setVisibility(View.GONE);
                playFab.setVisibility(View.GONE);
                nextFab.setVisibility(View.GONE);
                break;
            case RELAX:
                exerciseCountText.setVisibility(View.GONE);
                exerciseLayout.setVisibility(View.GONE);
                relaxLayout.setVisibility(View.VISIBLE);
                playFab.setVisibility(View.GONE);
                nextFab.setVisibility(View.GONE);
                break;
        }
    }

    public void showDoneScreen() {

        // The rate dialog is requested first and shows nothing if the app is already rated.
        showRateDialog();
        doneFragment = new DoneExerciseFragment();
        // The done fragment goes into exercise_play_layout, the same container the timer and reps
        // fragments use.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.exercise_play_layout, doneFragment)
                .commit();
    }

    private void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.string_quit_workout));
        // Cancel has no listener and only dismisses; OK closes the screen, leaving stored progress
        // from finished exercises as it was.
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    private void showRateDialog() {
        if (!progressStore.isRated()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Done it! Please Rate App");
            // Quit closes the screen; Ok opens the store page, which also records the rating so
            // this dialog is not offered again.
            builder.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openStore();
                }
            });
            builder.show();
        }
    }

    private void openStore() {
        // The rated flag is stored before launching, so it is kept whichever intent ends up
        // opening.
        progressStore.setRated();
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);

        // These flags open the store in its own task and keep it out of history, so returning
        // lands back on this screen.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                android.content.Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same page is opened through the web
            // address instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
    }

    @Override
    public void showInfo(String name, String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(name);
        // The info text goes in a TextView with 20 pixels of padding, 18sp size and black colour
        // as the dialog body; OK only dismisses.
        TextView text = new TextView(this);
        int padding = 20;
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(18);
        text.setTextColor(getResources().getColor(R.color.Black));
        text.setText(info);
        builder.setView(text);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    //HANDLE STAGE CHANGES
    public void startTimerExercise(final int index) {
        // timerMode is set first so the next and play buttons target this fragment; index is
        // captured, so its listener starts reps for the same exercise even though currentIndex has
        // since moved on.
        timerMode = true;
        timerFragment = PreExerciseFragment.newInstance(dayExercise.mExerciseList.get(index));
        timerFragment.setListener(new ExerciseFinishListener() {
            @Override
            public void onFinished() {
                startRepsExercise(index);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.exercise_play_layout, timerFragment)
                .commit();
    }

    public void startRepsExercise(final int index) {
        timerMode = false;
        // The reps fragment starts running even when the break was skipped while paused.
        playing = true;
        playFab.setImageResource(R.drawable.ic_play);
        repsFragment = PlayExerciseFragment.newInstance(dayExercise.mExerciseList.get(index));
        repsFragment.setListener(new ExerciseFinishListener() {
            @Override
            public void onFinished() {
                // currentIndex already counts this exercise, so this is the share completed,
                // rounded down: finishing the 3rd of 4 stores 75, the 1st of 3 stores 33.
                int progressPercent = (100 * currentIndex) / exerciseCount;
                progressStore.setDayProgress(currentPlanId, currentDay, progressPercent);
                // advanceExercise then starts the next exercise or moves to DONE.
                advanceExercise();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.exercise_play_layout, repsFragment)
                .commit();
    }

    public void advanceExercise() {
        // With four exercises, calls at indices 0 to 3 start exercises and the fifth call, at
        // index 4, moves to DONE.
        if (currentIndex < exerciseCount) {
            state = PlayStage.PLAY;
            updateViewVisibility();
            startTimerExercise(currentIndex);
            // The timer got the pre-increment index; the counter then shows the one-based
            // position, such as "1 / 4 exercise".
            currentIndex++;
            exerciseCountText.setText(currentIndex + " / " + exerciseCount + " exercise");
            playing = true;
            playFab.setImageResource(R.drawable.ic_play);
        } else {
            // DONE always stores 100, whatever the last computed percentage was.
            progressStore.setDayProgress(currentPlanId, currentDay, 100);
            state = PlayStage.DONE;
            updateViewVisibility();
            showDoneScreen();
        }
    }

    //ADS
    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0DE0578570F5A624D8F1D0D606BA113G").build();
        bannerAd.loadAd(adRequest);
        // The banner stays hidden until the listener's onAdLoaded() callback runs and makes it visible.
        bannerAd.setVisibility(View.GONE);
        bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0DE0578570F5A624D8F1D0D606BA113G").build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_full));
        interstitialAd.loadAd(adRequest);
        // The listener's onAdClosed() callback requests a fresh banner and builds a new interstitial,
        // replacing the interstitialAd field.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadBannerAd();
                loadInterstitialAd();
            }
        });
    }
}
