/*
 * Robolectric tests of MainActivity with no camera connected. The first test checks that the
 * settings and photo tabs swap the toolbar title, the selected icon and underline, and which
 * tagged fragment is shown or hidden; the photo fragment holds a FragmentDevice and a
 * FragmentPhone as children. The second checks that location permission is requested at start and
 * that the camera tab only shows a toast. The third checks which settings rows show while
 * disconnected and that a stored server version brings up the update hint.
 */
package com.meldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.common.utils.VersionUtil;
import com.meldenex.ui.albums.FragmentDevice;
import com.meldenex.ui.albums.FragmentPhone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen with no camera connected: its tabs, the camera button and the settings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchTitleSelectionAndFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        TextView title = main.findViewById(R.id.home_toolbar_title);
        // Fragments are found by the tags MainActivity adds them with, and the photo tab is the
        // one shown at start.
        Fragment photo = fm.findFragmentByTag("PhotoFragment");
        assertTrue(photo.isVisible());
        assertTrue(main.findViewById(R.id.main_iv_tab_photo).isSelected());
        assertTrue(main.findViewById(R.id.main_line_photo).isSelected());
        // The device album is child 0 and the phone album is child 1.
        assertEquals(2, photo.getChildFragmentManager().getFragments().size());
        assertTrue(photo.getChildFragmentManager().getFragments().get(0) instanceof FragmentDevice);
        assertTrue(photo.getChildFragmentManager().getFragments().get(1) instanceof FragmentPhone);

        main.findViewById(R.id.main_ll_tab_set).performClick();
        // Idling the main looper applies the fragment change from the click before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.main_title_set), title.getText().toString());
        assertTrue(main.findViewById(R.id.main_iv_tab_set).isSelected());
        assertTrue(main.findViewById(R.id.main_view_line_set).isSelected());
        assertFalse(main.findViewById(R.id.main_iv_tab_photo).isSelected());
        assertTrue(fm.findFragmentByTag("SettingsFragment").isVisible());
        // Switching tabs hides fragments instead of removing them, so the same photo instance is
        // checked again after switching back.
        assertTrue(photo.isHidden());

        main.findViewById(R.id.main_ll_tab_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.main_title_photo), title.getText().toString());
        assertTrue(main.findViewById(R.id.main_iv_tab_photo).isSelected());
        assertFalse(main.findViewById(R.id.main_view_line_set).isSelected());
        assertTrue(photo.isVisible());
        assertTrue(fm.findFragmentByTag("SettingsFragment").isHidden());
    }

    @Test
    public void cameraButtonWithoutCameraShowsHint() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records the permission request as a started activity. Taking it here leaves
        // the later null check to see only what the camera tap starts.
        shadowOf(main).getNextStartedActivity(); // the permission request
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        main.findViewById(R.id.main_ll_tab_camera).performClick();
        assertEquals(main.getString(R.string.main_text_add_device), ShadowToast.getTextOfLatestToast());
        // With no camera connected, the tap opens nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsTabHidesCameraRowsWhileDisconnectedAndHintsUpdate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VersionUtil.SaveServerVerInfo(main, "app:meldenex_9.0.0.1.apk\r\n");
        main.findViewById(R.id.main_ll_tab_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // set_item_view holds the camera rows, which are gone while disconnected; help and about
        // stay visible.
        assertEquals(View.GONE, main.findViewById(R.id.set_item_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.set_help).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.set_about_us).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.set_tv_update_hint).getVisibility());
    }
}
