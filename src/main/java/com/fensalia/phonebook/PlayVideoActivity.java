/*
 * Plays the video at the static videoLink in a VideoView with a MediaController for playback
 * controls. videoLink must be set before the activity is created, because onCreate parses it with
 * Uri.parse and starts playback at once; id is not read here.
 */
package com.fensalia.phonebook;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays videoLink. Callers set both statics before starting the activity.
 */
public class PlayVideoActivity extends AppCompatActivity {
    public static String videoLink;
    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(videoLink));
        videoView.start();
    }
}
