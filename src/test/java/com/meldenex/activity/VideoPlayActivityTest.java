/*
 * Checks that VideoPlayActivity in native mode gives the path extra to the player unchanged and
 * titles the action bar with the file name.
 */
package com.meldenex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.meldenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void phoneFilePlaysFromItsPath() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("show_model", "native");
        intent.putExtra("intent_file_path", "/sdcard/DCIM/meldenex/media/A.MP4");
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        JzvdStd player = activity.findViewById(R.id.video_play_player);
        assertEquals("/sdcard/DCIM/meldenex/media/A.MP4", player.jzDataSource.getCurrentUrl());
        // The title is the part of the path after its last slash.
        assertEquals("A.MP4", activity.getSupportActionBar().getTitle());
    }
}
