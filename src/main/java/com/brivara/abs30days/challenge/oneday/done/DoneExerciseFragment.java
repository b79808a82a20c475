/*
 * Shows the end-of-workout screen. It inflates the layout, makes the OK button close the hosting
 * activity, and plays done.mp3 from the app assets once the view exists. playAudio creates the
 * single MediaPlayer on first use, and onDestroyView releases it, so a recreated view starts with
 * a new player.
 */
package com.brivara.abs30days.challenge.oneday.done;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivara.abs30days.challenge.R;

public class DoneExerciseFragment extends Fragment {

    MediaPlayer mediaPlayer;
    View rootView;
    Button okButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_done_exercise, container, false);
        okButton = (Button) rootView.findViewById(R.id.button_ok_finish);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // okButton was found in onCreateView, which runs before this method, so it is already set
        // here.
        okButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }
        );

        playAudio("done.mp3");
    }

    /**
     * Resets the existing player, or makes one if none exists, and points it at
     * assets/audio/<fileName> using the descriptor's offset and length, because an asset is a
     * slice of a larger file. It then prepares synchronously and starts. Any failure, such as a
     * missing asset, is printed and swallowed, and the screen stays silent.
     */
    public void playAudio(String fileName){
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field lets a later playAudio call build a new player instead of resetting a
        // released one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        rootView = null;
    }
}
