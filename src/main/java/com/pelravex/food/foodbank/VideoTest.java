/*
 * Player screen reached from a Listview row. Its "video_id" extra is a full video URI, not an id,
 * and is played at once with standard MediaController controls under the "title" and "description"
 * texts.
 */
package com.pelravex.food.foodbank;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelravex.foodbank.R;

/** Plays one video, with its title and description below it. */
public class VideoTest extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra("description"));
        VideoView videoView = findViewById(R.id.videoview);
        MediaController mediaController = new MediaController(this);
        // Anchoring positions the playback controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_id")));
        // Called before the video is prepared; VideoView begins playback once it is ready.
        videoView.start();
    }
}
