/*
 * Wraps IjkVideoView to play a stored path. initVideoView calls setLiveRTSP, loads the ijkplayer
 * libraries and begins native profiling. onStart plays the path given to path, and onStop stops
 * playback, releases the player and ends the profiling begun at init.
 */
package com.velraria.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syrano.ijkplayer.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DyVideoView extends IjkVideoView {



    public DyVideoView(@NonNull Context context) {
        super(context);
    }

    public DyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initVideoView(Context context) {
        super.initVideoView(context);
        setLiveRTSP();
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    private String mPath;
    public void path(String path){
        this.mPath = path;
    }

    /**
     * path must be called first, otherwise mPath is null when it is handed to setVideoPath.
     */
    public void onStart(){
        setVideoPath(mPath);
        start();
    }

    public void onStop(){
        stopPlayback();
        release(true);
        IjkMediaPlayer.native_profileEnd();
    }

    public void onResume(){resume();}

    public void onSuspend(){suspend();}

}
