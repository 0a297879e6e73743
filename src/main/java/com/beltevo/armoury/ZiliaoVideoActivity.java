/*
 * Shows one material passed entirely through intent extras, with no request. material_title,
 * material_illustrate and create_time fill the text views, and material_value is handed to the
 * JCVideoPlayer.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * One material, from the extras that a video row sends: title, text, time and its video.
 */
public class ZiliaoVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voide);
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("material_title");
        ((TextView) findViewById(R.id.title_txt)).setText(title);
        ((TextView) findViewById(R.id.illustrate_txt)).setText(getIntent().getStringExtra("material_illustrate"));
        ((TextView) findViewById(R.id.time_txt)).setText(getIntent().getStringExtra("create_time"));
        JCVideoPlayerStandard player = findViewById(R.id.jiecao_Player);
        // The title also serves as the player's caption; SCREEN_LAYOUT_NORMAL selects the inline
        // layout, not full screen.
        player.setUp(getIntent().getStringExtra("material_value"), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing video when the screen leaves the foreground, so playback does not
        // continue behind other screens.
        JCVideoPlayer.releaseAllVideos();
    }
}
