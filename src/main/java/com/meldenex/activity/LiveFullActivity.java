/*
 * Plays the connected camera's RTSP stream fullscreen with film, photo and mode controls. onCreate
 * binds views and builds the FullFilmWidget. Only when the device is connected does it set
 * connectState and wire the widget clicks and player callbacks. onStart then reads the video
 * settings and starts the stream, and onStop stops it. On completion the player is suspended and
 * resumed after three seconds, and on error the user returns to MainActivity. The filming,
 * filmModeDpiUi, changeStateUI and onTakePhotos overrides update the widget, the recording timer
 * view and a flash overlay.
 */
package com.meldenex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velraria.DeviceMode;
import com.velraria.connect.view.DeviceUtils;
import com.velraria.preview.DyVideoView;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.activity.base.PVBaseActivity;
import com.meldenex.main.AppContext;
import com.meldenex.view.FilmMode;
import com.meldenex.widget.FilmOnClickListener;
import com.meldenex.widget.FullFilmWidget;
import com.meldenex.widget.VideoAnimation;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveFullActivity extends PVBaseActivity {
    /**
     * These four views are assigned by LiveFullActivity_ViewBinding.
     */
    @BindView(R.id.full_iv_back)
    ImageView fullIvBack;
    @BindView(R.id.full_iv_film_mode_select)
    ImageView fullIvFilmModeSelect;
    @BindView(R.id.full_iv_film_main_btn)
    ImageView fullIvFilmMainBtn;
    @BindView(R.id.v_blink)
    View vblink;

    /**
     * Holds the pending delayed resume; restart and onDestroy cancel it.
     */
    Timer mTimer;
    private DyVideoView videoView;
    /**
     * Runs while recording and stops when recording ends.
     */
    private VideoAnimation mVideoTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this window is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dy_fullscreen_video);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since FullFilmWidget is given the bound film buttons.
        findView();

        AppContext APP = (AppContext) getApplication();
        // These early returns skip initView and leave connectState false, so onStart starts no
        // stream.
        if (APP.isDisconnect())
            return;

        device = APP.getDyDevice();

        if (DeviceUtils.isDisconnected(this, device))
            return;

        connectState = true;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!connectState)
            return;

        initFilmMode(); // 在onstart之后执行
        // The path is set again on each start before playback begins.
        videoView.path("rtsp://" + device.getIp() + ":554/h264/channel=0/video/");
        videoView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action value is discarded; the event goes to the superclass unchanged.
        event.getAction();
        return super.onTouchEvent(event);
    }

    private void findView() {
        // The inherited animation field gets the same view as fullIvFilmModeSelect.
        animation = findViewById(R.id.full_iv_film_mode_select);
        videoView = findViewById(R.id.video_dy_fullscreen_view);
        mVideoTimer = findViewById(R.id.full_video_timer);

        filmSwitchControl = new FullFilmWidget(this, fullIvFilmMainBtn, fullIvFilmModeSelect);
    }

    private void initView() {
        filmSwitchControl.setOnClickListener(new FilmOnClickListener() {
            @Override
            public void filmOnclick(FilmMode filmMode) {
                film(filmMode);
            }

            @Override
            public void photoOnclick() {
                switchPhoto();
            }

            @Override
            public void videoOnclick() {
                switchVideo();
            }
        });


        // Stream completion triggers a delayed resume rather than closing the screen.
        videoView.setOnCompletionListener(iMediaPlayer -> restart());
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Any player error sends the user back to MainActivity.
                disconnect();
                return false;
            }
        });
    }

    private void initFilmMode() {
        AppContext APP = (AppContext) getApplication();
        if (APP.isDisconnect())
            return;

        // Called from each onStart once the application still reports a connection.
        readVideoManage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext APP = (AppContext) getApplication();
        if (APP.isDisconnect())
            return;
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending resume so it cannot run after the activity is gone.
        if (null != mTimer) {
            mTimer.purge();
            mTimer.cancel();
        }
    }

    @OnClick({R.id.full_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.full_iv_back:
                back();
                break;
        }
    }

    private void back() {
        finish();
    }

    @Override
    public void disconnect() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void filming(boolean filmState) {
        // The recording timer runs exactly while filmState is true.
        filmSwitchControl.setIsFilming(filmState);
        if (filmState)
            mVideoTimer.start();
        else
            mVideoTimer.stop();
    }


    @Override
    public void filmModeDpiUi(int workmode, String resolution) {
        setEnabledClick(true);
        // Any workmode other than VIDEO or PHOTO leaves the current mode unchanged.
        if (workmode == DeviceMode.VIDEO) {// 录像模式
            mFilmMode = FilmMode.VIDEO;
            filmSwitchControl.setMode(FilmMode.VIDEO);
        }
        if (workmode == DeviceMode.PHOTO) {// 拍照模式
            mFilmMode = FilmMode.PHOTO;
            filmSwitchControl.setMode(FilmMode.PHOTO);
        }
    }

    @Override
    public void changeStateUI() {
        // isTakeVideoing decides whether the widget and timer start or stop. isDeviceVideoing is
        // cleared on every call.
        setEnabledClick(true);
        if (isTakeVideoing) {
            filmSwitchControl.start();
            mVideoTimer.start();
        } else {
            filmSwitchControl.stop();
            mVideoTimer.stop();
        }

        if (isDeviceVideoing) {
            isDeviceVideoing = false;
        }
    }

    @Override
    protected void onTakePhotos() {
        // 0.1s显示闪电效果
        lightningAnimation();
    }

    /**
     * 拍照效果
     */
    private void lightningAnimation() {
        vblink.setVisibility(View.VISIBLE);
        // Fades in over 100 ms, then reverses once over another 100 ms. The flash lasts about 200
        // ms before onAnimationEnd hides the overlay.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
        alphaAnimation.setDuration(100);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        vblink.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                vblink.setVisibility(View.GONE);
            }
        });
        alphaAnimation.start();
    }

    private void restart() {
        // Pauses playback, then cancels any earlier timer so only one resume stays pending.
        videoView.onSuspend();
        if (null != mTimer) {
            mTimer.purge();
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The first run comes after 3000 ms on the Timer's own thread, posts the resume to the
        // main thread and then cancels its timer, so the 1000 ms period never fires.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> videoView.onResume());
                mTimer.purge();
                mTimer.cancel();
            }
        }, 3000, 1000);
    }
}
