/*
 * Exercises each camera settings screen against the connected camera: a screen must first show the
 * camera's values, and each change made by a tap or a list dialog must then be written to the
 * camera and shown. Every test opens its activity directly once setUp has finished connecting. It
 * then waits for a value view to fill, because reads answer asynchronously, and after acting it
 * polls both the camera's stored setting and the screen. pick and the base class's
 * tapInLatestDialog act on the dialog opened last, so each must follow the tap that opens its
 * dialog.
 */
package com.meldenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldenex.CameraTestBase;
import com.meldenex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera settings screens against the camera stand-in, connected the way the app connects. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends CameraTestBase {

    @Before
    public void setUp() {
        connect();
        // Also waits until the device name G6 has been read, so each screen opens with the device
        // info already in the app.
        waitFor(() -> app.getConnectState() && "G6".equals(app.getDyDevice().getDeviceName())
                && camera.getLastRequest("RdRecPhotoEn") != null);
    }

    private static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Taps a row of the latest list dialog. */
    private static void pick(int row) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
    }

    @Test
    public void deviceInfoShowsAndWritesMicAndResets() throws Exception {
        Activity a = Robolectric.buildActivity(SettingsDeviceInfoActivity.class).setup().get();
        waitFor(() -> text(a, R.id.d_general_mic_selectiont_value).length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.sys_settings_mic_selection).getVisibility());
        // The mic row is shown for this camera, and before any change it reads internal.
        assertEquals("Internal microphone", text(a, R.id.d_general_mic_selectiont_value).getText().toString());

        a.findViewById(R.id.sys_settings_mic_selection).performClick();
        pick(1);
        // The write must store EXT on the camera, and the success toast must appear as well.
        waitFor(() -> "EXT".equals(camera.getCommonSetting("mic"))
                && a.getString(R.string.main_setting_succeed).equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 of the mic list is the external microphone.
        assertEquals("External microphone", text(a, R.id.d_general_mic_selectiont_value).getText().toString());

        a.findViewById(R.id.d_info_factory_reset).performClick();
        tapInLatestDialog(R.id.btn_yes);
        waitFor(() -> "INT".equals(camera.getCommonSetting("mic")));
        // A confirmed factory reset sends MaintOpt with sysctl set to revalue, and the camera's
        // mic returns to INT.
        assertEquals("revalue", camera.getLastRequest("MaintOpt").get("sysctl"));
    }

    @Test
    public void wlanRejectsBadNameThenWritesAndDisconnects() throws Exception {
        Activity a = Robolectric.buildActivity(ChangeDeviceWlanActivity.class).setup().get();
        EditText name = a.findViewById(R.id.etv_name);
        EditText password = a.findViewById(R.id.etv_password);
        // A name with a space is refused before anything is sent: the error shows on the name
        // field and no Wrwifi request reaches the camera.
        name.setText("a b");
        password.setText("secret1");
        a.findViewById(R.id.btn_change).performClick();
        assertEquals(a.getString(R.string.et_password_err_empty), String.valueOf(name.getError()));
        assertNull(camera.getLastRequest("Wrwifi"));

        name.setText("car_01");
        idle(); // ButterKnife lets the next tap through
        a.findViewById(R.id.btn_change).performClick();
        // Writing new Wi-Fi details ends the app's connection.
        waitFor(() -> !app.getConnectState());
        // The camera stores the name with MCAM- in front, so the user types only the part after
        // that prefix.
        assertEquals("MCAM-car_01", camera.getWifiName());
        assertEquals("secret1", camera.getWifiPassword());
        assertEquals(a.getString(R.string.reconnect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diskShowsSizeAndFormatUpdatesIt() throws Exception {
        Activity a = Robolectric.buildActivity(DiskManageActivity.class).setup().get();
        TextView memory = text(a, R.id.d_info_tv_memory);
        waitFor(() -> memory.length() > 0);
        // Total and used space come from the camera's answer, in megabytes as the M suffix shows.
        assertEquals("Total: 30436M  Used: 1024M", memory.getText().toString());

        a.findViewById(R.id.d_info_format).performClick();
        tapInLatestDialog(R.id.btn_yes);
        // A confirmed format empties the card, so the used part drops to 0M.
        waitFor(() -> memory.getText().toString().endsWith("Used: 0M"));
        // The format request targets the rec type.
        assertEquals("rec", camera.getLastRequest("format").get("type"));
        assertEquals(a.getString(R.string.dialog_factory_format_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoShowsSettingsAndWritesEachChange() throws Exception {
        Activity a = Robolectric.buildActivity(SettingsVideoActivity.class).setup().get();
        TextView volume = text(a, R.id.d_video_settings_volume_value);
        waitFor(() -> volume.length() > 0);
        // Every label must match the camera's stored values before any change is made.
        assertEquals("1080p", text(a, R.id.d_video_settings_dpi_value).getText().toString());
        assertEquals("Medium", volume.getText().toString());
        assertEquals("3 minutes", text(a, R.id.d_video_settings_loop_video_value).getText().toString());
        assertEquals("Medium", text(a, R.id.d_video_settings_quality_value).getText().toString());
        assertEquals("h264", text(a, R.id.d_video_settings_encode_value).getText().toString());
        CheckBox rotation = a.findViewById(R.id.d_video_settings_cb_rotation);
        // The rotation box starts unchecked and the watermark box starts checked, both taken from
        // the camera.
        assertFalse(rotation.isChecked());
        assertTrue(((CheckBox) a.findViewById(R.id.d_video_settings_cb_watermark)).isChecked());

        a.findViewById(R.id.d_video_settings_sound).performClick();
        pick(3);
        // Row 3 of the volume list writes VOL 3 and shows as High. The wait also needs the
        // rotation box enabled, so the next change only starts once the screen takes input again.
        waitFor(() -> "3".equals(camera.getVideoSetting("VOL")) && rotation.isEnabled());
        assertEquals("High", volume.getText().toString());

        a.findViewById(R.id.d_video_settings_encode).performClick();
        pick(1);
        // Row 1 of the encoder list writes h265.
        waitFor(() -> "h265".equals(camera.getVideoSetting("MaEnc")) && rotation.isEnabled());

        rotation.performClick();
        waitFor(() -> "180".equals(camera.getVideoSetting("ROT")) && rotation.isEnabled());
        assertTrue(rotation.isChecked());
        // VOL is still 3 after two later writes, so each write changes only its own setting.
        assertEquals("3", camera.getVideoSetting("VOL"));
    }

    @Test
    public void photoShowsSettingsAndWritesRotation() throws Exception {
        Activity a = Robolectric.buildActivity(SettingsPhotoActivity.class).setup().get();
        TextView rotation = text(a, R.id.d_photo_rotation_value);
        waitFor(() -> rotation.length() > 0);
        assertEquals("2M 1920x1080", text(a, R.id.d_photo_setting_dpi).getText().toString());
        // The rotation label shows the camera's value as is, 0 before any change.
        assertEquals("0", rotation.getText().toString());
        assertTrue(((CheckBox) a.findViewById(R.id.d_photo_cb_time)).isChecked());

        a.findViewById(R.id.d_photo_rotation).performClick();
        pick(1);
        // Row 1 of the rotation list writes 180.
        waitFor(() -> "180".equals(camera.getPhotoSetting("ROT")));
        assertEquals("180", rotation.getText().toString());
        // The rotation write goes out as WrFunc with n set to 2.
        assertEquals("2", camera.getLastRequest("WrFunc").get("n"));
    }

    @Test
    public void changeWhileRecordingPromptsAndYesStopsRecording() throws Exception {
        Activity a = Robolectric.buildActivity(SettingsVideoActivity.class).setup().get();
        CheckBox watermark = a.findViewById(R.id.d_video_settings_cb_watermark);
        waitFor(watermark::isChecked);
        camera.setRecording(true);
        // The app must have learned from the camera that recording started before the tap.
        waitFor(app::getDevIsFilming);

        watermark.performClick();
        // The tap is held back: the box stays checked while the dialog asks to stop recording.
        assertTrue(watermark.isChecked());
        assertEquals(a.getString(R.string.main_close_film_hint),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        tapInLatestDialog(R.id.btn_yes);
        // Yes stops recording on both the camera and the app.
        waitFor(() -> !camera.isRecording() && !app.getDevIsFilming());
        assertEquals("y", camera.getVideoSetting("WM"));
        // The watermark stays y and no WrFunc is sent, so after Yes the held-back change is not
        // written.
        assertNull(camera.getLastRequest("WrFunc"));
    }
}
