/*
 * Runs one repetition-based exercise: the name, the description, a looping muted video, and a rep
 * counter driven by a timer that lasts the exercise's time in seconds, with one rep every two
 * seconds. onCreate reads the exercise from the arguments, reads the sound, voice and language
 * settings, and starts a TextToSpeech engine. onResume starts the countdown from remainingSeconds
 * and onPause cancels it, so counting continues where it stopped. When the timer ends it notifies
 * the listener passed to setListener; the fragment's own onFinished pauses first and then forwards
 * to that same listener.
 */
package com.brivara.abs30days.challenge.oneday.reps;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.oneday.preshow.ExerciseFinishListener;
import com.brivara.abs30days.challenge.untils.model.ExerciseItem;

import java.util.Locale;

public class PlayExerciseFragment extends Fragment implements ExerciseFinishListener {
    /**
     * Set only from the "EXERCISE_ITEM" argument, and onCreate reads its time without a check, so
     * the fragment has to be built through newInstance.
     */
    private ExerciseItem exercise;
    ExerciseFinishListener listener;
    TextView countDownText, exerciseNameText, descriptionText;
    VideoView videoView;
    View rootView;
    ProgressBar progressBar;
    CountDownTimer countDownTimer;
    /**
     * Reps shown so far. Because it is a field, it survives a pause and a restart of the timer.
     */
    int progressCount;
    TextToSpeech tts;
    MediaPlayer mediaPlayer;

    boolean soundEnabled = true;
    boolean ttsEnabled = true;
    int defaultSeconds = 20;
    /**
     * Whole seconds left as of the last tick; onResume restarts the timer from this value.
     */
    int remainingSeconds;
    /**
     * The last second onTick acted on, so each change of second is handled once even when several
     * ticks fall in the same second.
     */
    int lastSecond = 0;
    int totalTime;
    private String languageCode;
    private String logTag = "BEST_WORKOUT";


    public static PlayExerciseFragment newInstance(ExerciseItem exerciseItem) {

        PlayExerciseFragment fragment = new PlayExerciseFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXERCISE_ITEM", exerciseItem);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The bar's max is half of totalTime because a rep counts every two seconds; for example,
     * totalTime 30 gives a max of 15. Any earlier timer is cancelled so that only one ever ticks.
     */
    private void startCountDown(int seconds) {

        progressBar.setMax(totalTime / 2);

        if (videoView != null) {
            videoView.start();
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onFinish() {

                // The display is fixed at the full count here, whatever count the ticks actually
                // reached.
                progressBar.setProgress(totalTime / 2);
                countDownText.setText(totalTime / 2 + "/" + totalTime / 2);
                if (listener != null) {
                    listener.onFinished();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before the division, which still yields
                // whole seconds left; for example, 17500 ms gives 17.
                remainingSeconds = (int) millisUntilFinished / 1000;
                progressBar.setProgress(progressCount);
                countDownText.setText(progressCount + "/" + totalTime / 2);

                if (lastSecond != remainingSeconds) {
                    lastSecond = remainingSeconds;

                    // Even seconds add a rep, and the new count is spoken while more than 15
                    // seconds remain; odd seconds play the tick sound. For example, with 20
                    // seconds, 18 and 16 add spoken reps, 14 and below add silent ones, and 19, 17
                    // and 15 play the tick.
                    if (lastSecond % 2 == 0) {
                        progressCount++;
                        if (ttsEnabled && lastSecond > 15) {
                            tts.speak("" + progressCount, TextToSpeech.QUEUE_FLUSH, null);
                            Log.d(logTag, "Count down! ");
                        }
                    } else {
                        if (soundEnabled) {
                            playSound("countdown.ogg");
                        }
                    }
                }

            }
        };
        countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_play_exercise, container, false);

        countDownText = (TextView) rootView.findViewById(R.id.txt_count_down);
        descriptionText = (TextView) rootView.findViewById(R.id.txt_description);
        exerciseNameText = (TextView) rootView.findViewById(R.id.txt_exercise_play);
        videoView = (VideoView) rootView.findViewById(R.id.video_play_show);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar_time_play_count);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            exercise = getArguments().getParcelable("EXERCISE_ITEM");
        }
        totalTime = exercise.time;
        remainingSeconds = totalTime;
        lastSecond = 0;

        // check sound

        soundEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getBoolean("SETTINGS_SOUND", true);
        ttsEnabled = PreferenceManager.getDefaultSharedPreferences(getContext()).
                getBoolean("SETTINGS_TTS_VOICE", true);


        // The voice language setting is stored as a numeric string that indexes the
        // tts_language_code array.
        int languageIndex = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getContext()).
                getString("SETTINGS_TTS_LANGUAGE", "0"));

        String[] languageCodes = getResources().getStringArray(R.array.tts_language_code);
        languageCode = languageCodes[languageIndex];


        try {
            // The engine initialises asynchronously. On success, onInit applies the chosen
            // language and, if voice is enabled, speaks the exercise name.
            tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    if (i == TextToSpeech.SUCCESS) {
                        tts.setLanguage(new Locale(languageCode));
                        if (ttsEnabled)
                            tts.speak(exercise.name, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            });

            tts.speak(exercise.description, TextToSpeech.QUEUE_FLUSH, null);

        } catch (Exception e) {
            e.printStackTrace();
            // If the engine cannot be built, voice is turned off, so onTick skips speaking.
            ttsEnabled = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exerciseNameText.setText(exercise.name);
        descriptionText.setText(exercise.description);

        // show video
        int resourceId = getContext()
                .getResources().getIdentifier("g" + exercise.image, "raw", getContext().getPackageName());
        // The video is the raw resource named "g" plus the exercise image, addressed by its
        // numeric id in an android.resource URI.
        String videoPath = "android.resource://" + getContext().getPackageName() + "/" + resourceId;
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.requestFocus();
        videoView.start();
        videoView.setZOrderOnTop(true);

        videoView.setMediaController(null);
        // Once prepared, the clip loops for the whole exercise and is muted, leaving the audio to
        // the tick sound and the voice.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0, 0);
            }
        });


    }

    public void setListener(ExerciseFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Runs when this fragment acts as another object's finish listener: it stops the video and the
     * timer, then passes the event on.
     */
    @Override
    public void onFinished() {
        pause();
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * remainingSeconds keeps its last tick value, so a later startCountDown continues from there.
     */
    public void pause() {
        if (videoView != null)
            videoView.pause();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Resets the shared player, or creates one, then loads assets/audio/<fileName> by offset and
     * length, prepares synchronously and starts it. Errors are printed and ignored.
     */
    public void playSound(String fileName) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }

            AssetFileDescriptor descriptor = getContext()
                    .getAssets().openFd("audio/" + fileName);

            mediaPlayer
                    .setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(),
                            descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(100f, 100f);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        // Together with pause in onPause, this ties counting to the fragment being in the
        // foreground.
        startCountDown(remainingSeconds);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }


    /**
     * Stops the timer and video, shuts down the speech engine and releases the sound player.
     * Nulling the player lets playSound create a new one later.
     */
    @Override
    public void onDestroyView() {
        pause();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroyView();
        pause();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        rootView = null;

    }
}
