/*
 * Plays a single video with JiaoZiVideoPlayer, either from a device URL or from a phone file path,
 * depending on the "show_model" extra. The file name taken from the path becomes both the
 * action-bar title and the player title. Leaving the screen releases the player.
 */
package com.meldenex.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.meldenex.R;
import com.meldenex.activity.base.Base2Activity;
import com.meldenex.main.IntentTag;

import java.io.File;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays one video with JiaoZiVideoPlayer: a device file ("show_model" = "net", URL in "path") or a
 * phone file ("show_model" = "native", path in "intent_file_path").
 */
public class VideoPlayActivity extends Base2Activity {

    private JzvdStd mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        String path;
        // Calling equals on the constant tolerates a missing extra; a missing extra, or any value
        // other than "net", is treated as a phone file.
        if ("net".equals(getIntent().getStringExtra("show_model"))) {
            path = getIntent().getStringExtra("path");
        } else {
            path = getIntent().getStringExtra(IntentTag.INTENT_FILE_PATH);
        }
        // File.getName keeps the last path segment, so ".../DCIM/a.mp4" gives "a.mp4".
        String name = new File(path).getName();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(name);
        }
        mPlayer = findViewById(R.id.video_play_player);
        mPlayer.setUp(path, name);
        mPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (Jzvd.backPress()) {
            // backPress returns true when the player handled the back press itself, so the
            // activity stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback as soon as the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
