/*
 * Drives the live window and the full-screen player against a camera reached over the emulated
 * Wi-Fi, checking that taps reach the camera and that camera state shows on screen. setUp connects
 * through the base class and waits until the handshake is done. openLiveWindow reaches the live
 * window the way a user does, from the main screen's camera tab, and waits until the window has
 * made its RdIQ read. Each test then taps views or changes the camera's own state and polls with
 * waitFor until both sides agree, because replies arrive on other threads.
 */
package com.meldenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.meldenex.CameraTestBase;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.velraria.preview.DyVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Live view, full screen and the image settings panel against the camera stand-in,
 * on a phone joined to the camera's Wi-Fi and connected the way the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest extends CameraTestBase {

    @Before
    public void setUp() {
        // All three must hold: the app reports itself connected, exactly one status connection is
        // open on the camera, and the RdRecPhotoEn read has arrived. This way no test starts
        // during the handshake.
        connect();
        waitFor(() -> app.getConnectState() && camera.getStatusConnections() == 1
                && camera.getLastRequest("RdRecPhotoEn") != null);
    }

    @Test
    public void windowPlaysRecordsAndTakesPhotos() throws Exception {
        LiveWindowActivity live = openLiveWindow();
        DyVideoView video = live.findViewById(R.id.live_video_view);
        // The stream address is built from the camera IP, RTSP port 554 and channel 0.
        assertEquals("rtsp://" + IP + ":554/h264/channel=0/video/", video.getVideoPath());
        assertTrue(video.isPlaying());

        ImageView record = live.findViewById(R.id.live_iv_film_main_btn);
        View timer = live.findViewById(R.id.live_video_timer);
        record.performClick();
        waitFor(() -> camera.isRecording() && timer.getVisibility() == View.VISIBLE);
        // While recording, the record button's background is the filming selector, and after
        // stopping it is the idle video drawable.
        assertTrue(shows(record, R.drawable.full_wd_btn_filming_selector));
        record.performClick();
        waitFor(() -> !camera.isRecording() && timer.getVisibility() != View.VISIBLE);
        assertTrue(shows(record, R.drawable.film_select_film_button_video1));

        live.findViewById(R.id.live_iv_film_mode_select).performClick();
        // Tapping the mode select view while not recording takes exactly one photo on the camera.
        waitFor(() -> camera.getPhotoCount() == 1);
    }

    @Test
    public void statusPushReachesTheWindow() throws Exception {
        LiveWindowActivity live = openLiveWindow();
        View timer = live.findViewById(R.id.live_video_timer);
        // Recording is switched on the camera side with no tap in the app, so the timer can only
        // follow it through what the camera pushes.
        camera.setRecording(true);
        waitFor(() -> timer.getVisibility() == View.VISIBLE);
        camera.setRecording(false);
        waitFor(() -> timer.getVisibility() != View.VISIBLE);
    }

    @Test
    public void fullScreenRecordToggle() throws Exception {
        LiveWindowActivity live = openLiveWindow();
        live.findViewById(R.id.live_btn_full).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveFullActivity.class.getName(), next.getComponent().getClassName());
        // The full screen is built from the intent the live window started, so it gets whatever
        // extras that intent carries.
        LiveFullActivity full = Robolectric.buildActivity(LiveFullActivity.class, next).setup().get();
        DyVideoView video = full.findViewById(R.id.video_dy_fullscreen_view);
        assertEquals("rtsp://" + IP + ":554/h264/channel=0/video/", video.getVideoPath());

        View timer = full.findViewById(R.id.full_video_timer);
        full.findViewById(R.id.full_iv_film_main_btn).performClick();
        waitFor(() -> camera.isRecording() && timer.getVisibility() == View.VISIBLE);
        full.findViewById(R.id.full_iv_film_main_btn).performClick();
        waitFor(() -> !camera.isRecording() && timer.getVisibility() != View.VISIBLE);
    }

    @Test
    public void fullScreenPlaysAgainAfterPause() throws Exception {
        // Built directly with no intent, relying only on the connection made in setUp.
        ActivityController<LiveFullActivity> full = Robolectric.buildActivity(LiveFullActivity.class).setup();
        DyVideoView video = full.get().findViewById(R.id.video_dy_fullscreen_view);
        // A pause followed by a resume must leave the video playing again.
        full.pause().resume();
        assertTrue(video.isPlaying());
    }

    @Test
    public void fullScreenResumesOnTheMainThreadAfterTheStreamEnds() throws Exception {
        LiveFullActivity full = Robolectric.buildActivity(LiveFullActivity.class).setup().get();
        DyVideoView video = full.findViewById(R.id.video_dy_fullscreen_view);
        // Simulates the stream reaching its end.
        video.notifyCompletion();
        // After three and a half seconds in which the main looper is not run, the video is still
        // stopped. This shows the restart is queued to the main thread and not made from another
        // one; the poll below then sees playback start.
        Thread.sleep(3500);
        assertFalse(video.isPlaying());
        waitFor(video::isPlaying);
    }

    @Test
    public void fullScreenWithoutDeviceStartsNoStream() throws Exception {
        // Disconnecting first leaves the full screen with no device, and it must then not start a
        // stream.
        app.disconnect();
        LiveFullActivity full = Robolectric.buildActivity(LiveFullActivity.class).setup().get();
        assertFalse(((DyVideoView) full.findViewById(R.id.video_dy_fullscreen_view)).isPlaying());
    }

    @Test
    public void imageSettingsShowAndWrite() throws Exception {
        // Set on the camera before the window opens, so the checked radio must come from the
        // camera's answer: mode 5 shows as fluorescent.
        camera.setImageSetting("WBMode", "5");
        LiveWindowActivity live = openLiveWindow();
        RadioButton fluorescent = live.findViewById(R.id.full_rb_photography_wb_fluorescent);
        waitFor(fluorescent::isChecked);

        ((RadioButton) live.findViewById(R.id.full_rb_photography_wb_sunny)).performClick();
        // Sunny writes mode 2.
        waitFor(() -> "2".equals(camera.getImageSetting("WBMode")));

        ((RadioButton) live.findViewById(R.id.full_rb_photography_wb_custom)).performClick();
        // The red row is an included layout, so its SeekBar is found by the inner id seekBar under
        // the row's id.
        SeekBar red = live.findViewById(R.id.full_preview_seekbar_r).findViewById(R.id.seekBar);
        red.setProgress(200);
        // setProgress alone does not fire the stop-tracking callback, so the test calls it as a
        // finished drag would. Custom mode 1 and red gain 200 must both reach the camera.
        shadowOf(red).getOnSeekBarChangeListener().onStopTrackingTouch(red);
        waitFor(() -> "1".equals(camera.getImageSetting("WBMode")) && "200".equals(camera.getImageSetting("RGain")));

        // low-light priority is code 1, high-light 0
        ((RadioButton) live.findViewById(R.id.full_rb_photography_ae_lowlightrior)).performClick();
        waitFor(() -> "1".equals(camera.getImageSetting("EPriority")));
    }

    @Test
    public void deviceLocksShowWithoutWriting() throws Exception {
        // Both locks are set on the camera before opening, so the checkboxes can only become
        // checked by reading them.
        camera.setImageSetting("WBLock", "1");
        camera.setImageSetting("ELock", "1");
        LiveWindowActivity live = openLiveWindow();
        CheckBox wbLock = live.findViewById(R.id.full_cb_photography_wb_lock);
        waitFor(wbLock::isChecked);
        ((ViewPager) live.findViewById(R.id.viewpager)).setCurrentItem(1);
        CheckBox aeLock = live.findViewById(R.id.full_cb_photography_ae_lock);
        waitFor(aeLock::isChecked);
        // Half a second plus a looper run gives any write caused by showing the locks time to
        // reach the camera. None may arrive, so showing device state must not send WrIQ.
        Thread.sleep(500);
        idle();
        assertNull(camera.getLastRequest("WrIQ"));

        // A real tap does write, clearing the AE lock to 0.
        aeLock.performClick();
        waitFor(() -> "0".equals(camera.getImageSetting("ELock")));
    }

    /** Main screen's camera button, as the user taps it when connected. */
    private LiveWindowActivity openLiveWindow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_ll_tab_camera).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveWindowActivity.class.getName(), next.getComponent().getClassName());
        LiveWindowActivity live = Robolectric.buildActivity(LiveWindowActivity.class, next).setup().get();
        // Later checks of radio and lock states depend on the RdIQ request having been made.
        waitFor(() -> camera.getLastRequest("RdIQ") != null);
        // the recording state read on start has its answer too
        Thread.sleep(300);
        idle();
        return live;
    }

    private static boolean shows(ImageView view, int drawable) {
        // Compares the resource id the background drawable was created from, read through its
        // Robolectric shadow.
        return shadowOf(view.getBackground()).getCreatedFromResId() == drawable;
    }
}
