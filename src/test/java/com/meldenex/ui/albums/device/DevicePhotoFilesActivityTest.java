/*
 * Drives the camera's photo list screen under Robolectric after connect(). Each test creates photo
 * files in the camera's PHOTO folder, opens DevicePhotoFilesActivity and waits for the list to
 * bind. It then taps rows, checkboxes and toolbar actions and checks the resulting files, dialogs
 * and toasts. The helpers share the activity and list fields, so open must run before row, check
 * or any action. Downloads and deletes finish asynchronously, so each outcome is awaited with
 * waitFor rather than asserted at once.
 */
package com.meldenex.ui.albums.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldenex.CameraTestBase;
import com.meldenex.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevicePhotoFilesActivityTest extends CameraTestBase {

    private DevicePhotoFilesActivity activity;
    private RecyclerView list;

    /**
     * Besides the item count, the wait needs position 0 bound, because row() uses the holder
     * directly and would fail on an unbound one.
     */
    private void open(int rows) {
        connect();
        activity = Robolectric.buildActivity(DevicePhotoFilesActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        // the rows and the footer
        waitFor(FRAMES, () -> list.getAdapter().getItemCount() == rows + 1 && list.findViewHolderForAdapterPosition(0) != null);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound holder, so this
     * throws for rows not yet laid out.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void check(int position) {
        row(position).findViewById(R.id.device_file_checkbox).performClick();
    }

    /**
     * The third argument to cameraFile grows with the name length: the 20-character names give
     * 3000 + 2000 = 5000 and the 22-character "_1" name gives 5200. The modification time is then
     * set to the given date, the same text the rows are expected to show.
     */
    private File photo(String name, String date) throws Exception {
        File file = cameraFile("PHOTO", name, 3000 + name.length() * 100);
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime());
        return file;
    }

    @Test
    public void listsNewestFirstDownloadsTwoAndDeletesOne() throws Exception {
        File older = photo("2024_0101_080000.JPG", "2024-01-01 08:00:00");
        File newer = photo("2024_0102_090000.JPG", "2024-01-02 09:00:00");
        File newest = photo("2024_0103_100000_1.JPG", "2024-01-03 10:00:00");
        // names are the download time in ms: keep two downloads apart
        camera.setNanosPerByte(1000);
        // Three photos plus the footer make four adapter items.
        open(3);
        // Newest first: row 0 is the 2024-01-03 file and row 1 the 2024-01-02 one, so positions 1
        // and 2 below are newer and older.
        assertEquals("2024-01-03 10:00:00", ((TextView) row(0).findViewById(R.id.item_camera_file_date)).getText());
        assertEquals("2024-01-02 09:00:00", ((TextView) row(1).findViewById(R.id.item_camera_file_date)).getText());
        // Tapping a row starts the photo pager. Building it from the started intent shows that it
        // opens on the tapped file, whose name becomes the title.
        row(0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        DevicePhotoActivity pager = Robolectric.buildActivity(DevicePhotoActivity.class, preview).setup().get();
        assertEquals(newest.getName(), pager.getSupportActionBar().getTitle());

        // Selects newer and older, leaving the newest unselected.
        check(1);
        check(2);
        activity.findViewById(R.id.action_download).performClick();
        // The dialog's view is kept now because the wait below ends only once the dialog has
        // closed, and its counters are read afterwards.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(FRAMES, () -> mediaDir().list() != null && mediaDir().list().length == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tvDownQty)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tvTotalQty)).getText().toString());
        Set<String> got = new HashSet<>();
        // Downloaded names differ from the camera names and end in lowercase .jpg, so contents are
        // compared as a set of byte strings, independent of order.
        for (File f : mediaDir().listFiles()) {
            assertTrue(f.getName().endsWith(".jpg"));
            got.add(Arrays.toString(Files.readAllBytes(f.toPath())));
        }
        assertEquals(new HashSet<>(Arrays.asList(Arrays.toString(Files.readAllBytes(older.toPath())),
                Arrays.toString(Files.readAllBytes(newer.toPath())))), got);

        // Position 0 is still the newest photo, the one not downloaded.
        check(0);
        activity.findViewById(R.id.action_delete).performClick();
        tapInLatestDialog(R.id.btn_yes);
        // Two remaining rows plus the footer make three items.
        waitFor(FRAMES, () -> !newest.exists() && list.getAdapter().getItemCount() == 3);
        assertTrue(older.exists() && newer.exists());
        assertEquals("2024-01-02 09:00:00", ((TextView) row(0).findViewById(R.id.item_camera_file_date)).getText());
    }

    @Test
    public void backDuringDownloadAsksFirstAndStops() throws Exception {
        photo("2024_0101_080000.JPG", "2024-01-01 08:00:00");
        // At 2,000,000 ns per byte, a few thousand bytes already take seconds, so the download is
        // still running when back is pressed.
        camera.setNanosPerByte(2_000_000);
        open(1);
        check(0);
        activity.findViewById(R.id.action_download).performClick();
        activity.onBackPressed();
        // Back during a download must not close the screen; it only asks, and confirming with yes
        // finishes the activity.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.download_dialog_is_exit),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        tapInLatestDialog(R.id.btn_yes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullStorageIsReported() throws Exception {
        photo("2024_0101_080000.JPG", "2024-01-01 08:00:00");
        // Registers 100000 blocks for external storage with only 10 free and 10 available, so the
        // download's space check fails.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10, 10);
        open(1);
        check(0);
        activity.findViewById(R.id.action_download).performClick();
        waitFor(FRAMES, () -> activity.getString(R.string.download_storage_space_is_full).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be gone once the storage-full toast has appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreadableListShowsTheErrorText() throws Exception {
        connect();
        // File.delete removes only empty directories, so THUMBNAIL must go before PHOTO. With
        // PHOTO missing, the list cannot be read and the error text is shown.
        new File(camera.getFolder(), "PHOTO/THUMBNAIL").delete();
        new File(camera.getFolder(), "PHOTO").delete();
        activity = Robolectric.buildActivity(DevicePhotoFilesActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.file_download_tv_info);
        waitFor(FRAMES, () -> activity.getString(R.string.file_down_http_exception).equals(info.getText().toString()));
    }
}
