/*
 * Checks the main screen's device album entry. With no camera it shows a connect prompt that opens
 * ConnectStepActivity; once connected it shows file tiles that open the device photo list. A
 * status push from the camera then brings the prompt back with a disconnect toast.
 */
package com.meldenex.ui.albums.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.meldenex.CameraTestBase;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.activity.ConnectStepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceAlbumEntryTest extends CameraTestBase {

    @Test
    public void promptWhileDisconnectedTilesWhenConnectedPromptAgainWhenTheCameraDrops() throws Exception {
        // Storage write permission is granted before the screen is set up.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The connect layout may not be in place right after setup, so its presence is polled.
        waitFor(FRAMES, () -> main.findViewById(R.id.main_include_connect) != null);
        View prompt = main.findViewById(R.id.main_include_connect);
        View tiles = main.findViewById(R.id.main_include_file);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, tiles.getVisibility());
        main.findViewById(R.id.layout_tv_connect).performClick();
        assertEquals(ConnectStepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        connect();
        waitFor(FRAMES, () -> camera.getStatusConnections() == 1);
        // The connection was made after the screen was shown, so a full pause, stop, start and
        // resume cycle is run before the tiles are expected.
        controller.pause().stop().start().resume();
        waitFor(FRAMES, () -> tiles.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, prompt.getVisibility());
        main.findViewById(R.id.layout_iv_main_photo).performClick();
        assertEquals(DevicePhotoFilesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The screen treats this status push as the camera dropping, as the returning prompt and
        // the disconnect toast show.
        camera.pushStatus("5");
        waitFor(FRAMES, () -> prompt.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tiles.getVisibility());
        assertEquals(main.getString(R.string.main_device_disconnect), ShadowToast.getTextOfLatestToast());
    }
}
