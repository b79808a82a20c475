/*
 * Shows the rest period before an exercise. A donut ring counts down the break length from
 * settings while the next exercise's muted video loops and its name is announced. onCreate loads
 * the exercise and the settings and starts TextToSpeech; onResume starts the timer from
 * remainingSeconds and onPause cancels it, so the break resumes where it stopped. Each change of
 * second plays a tick sound and the last three seconds are spoken. At the end it says "Let go!!!",
 * empties the ring and notifies the listener given to setListener.
 */
package com.brivara.abs30days.challenge.oneday.timer;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.brivara.abs30days.challenge.R;
import com.brivara.abs30days.challenge.oneday.preshow.ExerciseFinishListener;
import com.brivara.abs30days.challenge.untils.model.ExerciseItem;

import java.util.Locale;

public class PreExerciseFragment extends Fragment implements ExerciseFinishListener{

    DonutProgress progressView;
    VideoView videoView;
    TextView nameText;
    View rootView;

    CountDownTimer countDownTimer;
    ExerciseFinishListener listener;
    TextToSpeech tts;
    /**
     * Comes only from the newInstance arguments; onViewCreated reads its name and image without a
     * check.
     */
    private ExerciseItem exercise;
    private MediaPlayer mediaPlayer;
    private String languageCode;
    boolean soundEnabled = true;
    boolean ttsEnabled = true;
    /**
     * Starts as the break length and sets the ring's max. Once the timer runs, it holds the last
     * second onTick handled and decides when a number is spoken.
     */
    int breakSeconds = 20;
    /**
     * Last whole second seen by onTick. It is the restart point for onResume and the reference for
     * deciding when the tick sound plays.
     */
    int remainingSeconds;

    public static PreExerciseFragment newInstance(ExerciseItem exerciseItem){
        PreExerciseFragment fragment = new PreExerciseFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXERCISE_ITEM", exerciseItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_pre_exercise, container, false);
        progressView = (DonutProgress)
                rootView.findViewById(R.id.progressBar1);
        nameText = (TextView) rootView.findViewById(R.id.txt_name_pre_exercise);

        videoView = (VideoView) rootView.findViewById(R.id.video_pre_show);


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            exercise = getArguments().getParcelable("EXERCISE_ITEM");
        }

        soundEnabled = PreferenceManager.
                getDefaultSharedPreferences(getContext()).getBoolean("SETTINGS_SOUND", true);

        ttsEnabled  = PreferenceManager.
                getDefaultSharedPreferences(getContext()).getBoolean("SETTINGS_TTS_VOICE", true);


        // Both fields start at the break length from settings (default "10"); a setting that is
        // not a number, such as an emptied field, falls back to the default.
        try {
            breakSeconds = remainingSeconds = Integer.valueOf(PreferenceManager.
                    getDefaultSharedPreferences(getContext()).getString("SETTINGS_BREAK_TIME", "10"));
        } catch (NumberFormatException e) {
            breakSeconds = remainingSeconds = 10;
        }

        // The voice language setting is a numeric string that indexes the tts_language_code array.
        int languageIndex = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(getContext()).
                getString("SETTINGS_TTS_LANGUAGE", "0"));

        String[] languageCodes = getResources().getStringArray(R.array.tts_language_code);
        languageCode = languageCodes[languageIndex];

        try {
            // The engine initialises asynchronously. On success it sets the language and announces
            // "Next : " plus the exercise name; on failure it turns voice off, so later speak
            // calls are skipped.
            tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    if (i == TextToSpeech.SUCCESS){
                        tts.setLanguage(new Locale(languageCode));
                        if (ttsEnabled)
                            tts.speak("Next : "+exercise.name, TextToSpeech.QUEUE_FLUSH, null);

                    }
                    else{
                        ttsEnabled = false;
                    }

                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
            ttsEnabled = false;
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ring starts full, showing the break length with a double-quote suffix after the
        // number.
        progressView.setProgress(breakSeconds);
        progressView.setMax(breakSeconds);
        progressView.setSuffixText("\"");

        nameText.setText("Next Exercise: "+ exercise.name);
        // show video
        int resourceId = getContext()
                .getResources().getIdentifier("g" + exercise.image, "raw", getContext().getPackageName());
        String videoPath = "android.resource://" + getContext().getPackageName() + "/" + resourceId;
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
        videoView.requestFocus();
        videoView.setZOrderOnTop(true);

        videoView.setMediaController(null);
        // Once prepared, the preview clip loops and is muted, leaving the audio to the ticks and
        // the voice.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0,0);
            }
        });


    }

    public void setListener(ExerciseFinishListener listener){
        this.listener = listener;
    }
    /**
     * Runs when this fragment acts as another object's finish listener: it stops the video and the
     * timer before forwarding the event.
     */
    @Override
    public void onFinished() {
        pause();
        if (listener != null) {
            listener.onFinished();
        }
    }
    /**
     * remainingSeconds keeps its last tick value, so onResume can continue the break from there.
     */
    public void pause(){
        if (videoView!=null)
            videoView.pause();

        if (countDownTimer!= null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Resets the shared player, or creates one, then loads assets/audio/<fileName> by offset and
     * length, prepares synchronously and starts it. Errors are printed and ignored.
     */
    public void playSound(String fileName){
        try {
            if ( mediaPlayer != null){
                mediaPlayer.reset();
            }

            else{
                mediaPlayer = new MediaPlayer();
            }

            if ( mediaPlayer.isPlaying() ){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }

            AssetFileDescriptor descriptor = getContext()
                    .getAssets().openFd("audio/"+fileName);

            mediaPlayer
                    .setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(),
                            descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(100f, 100f);
            mediaPlayer.start();
        }
        catch (Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * One extra second is added so the first tick, arriving just under (seconds+1)*1000 ms, still
     * shows the full value. For example, 10 seconds makes an 11000 ms timer whose first tick reads
     * 10; the ticks count down from there and onFinish shows 0.
     */
    void startCountDown(int seconds) {
        if (countDownTimer != null)
            countDownTimer.cancel();

        if (videoView!= null){
            videoView.start();
        }
        countDownTimer = new CountDownTimer((1 + seconds) * 1000, 1000) {
            @Override
            public void onFinish() {
                if (ttsEnabled)
                    tts.speak("Let go!!!", TextToSpeech.QUEUE_FLUSH, null);
                progressView.setProgress(0);
                if (listener != null) {
                    listener.onFinished();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The tick sound plays only when the whole second changes. After onResume the
                // first tick matches the saved remainingSeconds, so no extra tick plays.
                if (remainingSeconds != ((int) (millisUntilFinished / 1000)) && soundEnabled)
                {
                    playSound("ticktac.mp3");
                }
                remainingSeconds = ((int) (millisUntilFinished / 1000));

                if (breakSeconds != remainingSeconds){
                    breakSeconds = remainingSeconds;

                    // Only the final seconds, 3 and below, are spoken, each once, because
                    // breakSeconds tracks the last second handled.
                    if (breakSeconds <= 3 && ttsEnabled){
                        tts.speak(""+breakSeconds, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }

                // The ring shows the same whole-second value that was just stored in
                // remainingSeconds.
                progressView.setProgress((int) millisUntilFinished / 1000);

            }
        };
        countDownTimer.start();
    }

    @Override
    public void onResume() {
        // Together with pause in onPause, this keeps the break timer running only while the
        // fragment is in the foreground.
        startCountDown(remainingSeconds);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    /**
     * Stops the timer and video, shuts down the speech engine and releases the sound player,
     * nulling it so playSound can create a new one later.
     */
    @Override
    public void onDestroyView() {
        pause();
        if (tts != null){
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
