/*
 * Exercises the camera video list together with the FileDownloader download manager. Videos are
 * created under the camera's MOVIE folder and listed by DeviceVideoFilesActivity; select-all plus
 * download queues them with FileDownloader, and FileDownloadActivity shows and controls the queue.
 * Progress is followed through FileDownloader's record for each video, keyed by the URL that url()
 * builds, which status() turns into a number the tests wait on. Completed copies are compared byte
 * for byte in mediaDir(). The checks that the queue is empty or holds one file presume that
 * nothing is left over from earlier tests.
 */
package com.meldenex.ui.albums.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenex.CameraTestBase;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.activity.VideoPlayActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import cn.jzvd.JzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;

@RunWith(RobolectricTestRunner.class)
public class DeviceVideoFilesActivityTest extends CameraTestBase {

    private DeviceVideoFilesActivity activity;
    private RecyclerView list;

    /**
     * Each video gets two 100-byte companions in MOVIE/THUMBNAIL named after it. For example,
     * 2024_0101_080000.MP4 gives THUMBNAIL/2024_0101_080000.JPG and
     * THUMBNAIL/2024_0101_080000_1.mp4. The delete test checks that both go when the video does.
     */
    private File video(String name, int size) throws Exception {
        cameraFile("MOVIE", "THUMBNAIL/" + name.replace(".MP4", ".JPG"), 100);
        cameraFile("MOVIE", "THUMBNAIL/" + name.replace(".MP4", "_1.mp4"), 100);
        return cameraFile("MOVIE", name, size);
    }

    private void open(int rows) {
        connect();
        activity = Robolectric.buildActivity(DeviceVideoFilesActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        waitFor(FRAMES, () -> list.getAdapter().getItemCount() == rows + 1 && list.findViewHolderForAdapterPosition(0) != null);
    }

    /**
     * Select-all puts every listed video into the download, so the thirty-file limit and the size
     * limit are applied to the whole list.
     */
    private void selectAllAndDownload() {
        activity.findViewById(R.id.action_select).performClick();
        activity.findViewById(R.id.action_download).performClick();
    }

    /**
     * Must match the URL the screen hands to FileDownloader, since status() and the manager rows
     * are looked up by it.
     */
    private static String url(File file) {
        return "http://" + IP + "/MOVIE/" + file.getName();
    }

    /**
     * Gives -1 when FileDownloader has no record for the URL. In these tests, 5 is the status
     * reached once the file is complete and shown as completed, 6 the one shown as paused, and 4
     * the one waited for before pausing.
     */
    private static int status(File file) {
        DownloadFileInfo info = FileDownloader.getDownloadFile(url(file));
        return info == null ? -1 : info.getStatus();
    }

    /**
     * Unlike photos, videos keep their camera name in mediaDir(), so the copy is found by name and
     * compared byte for byte.
     */
    private static void assertDownloaded(File file) throws Exception {
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(mediaDir(), file.getName()).toPath()));
    }

    /**
     * The started intent is used to build the manager, since Robolectric does not start activities
     * by itself.
     */
    private FileDownloadActivity openManager() {
        shadowOf(activity).clickMenuItem(R.id.action_file_download);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();
    }

    /**
     * getView with a null convertView builds a fresh row from the adapter's current data, so the
     * status text is read without the ListView being laid out.
     */
    private static String rowStatus(FileDownloadActivity manager, int position) {
        ListView rows = manager.findViewById(R.id.file_downloading_list);
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.tvText)).getText().toString();
    }

    @Test
    public void tapOpensThePlayerWithTheFileUrl() throws Exception {
        // The second, later-dated video is listed first, so position 0 is the newest.
        video("2024_0101_080000.MP4", 1000);
        File newest = video("2024_0102_080000.MP4", 1000);
        open(2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals(url(newest), ((JzvdStd) player.findViewById(R.id.video_play_player)).jzDataSource.getCurrentUrl());
    }

    @Test
    public void twoQueuedVideosCompleteAndTheManagerListsAndDeletesThem() throws Exception {
        File a = video("2024_0101_080000.MP4", 200_000);
        File b = video("2024_0102_080000.MP4", 300_000);
        open(2);
        selectAllAndDownload();
        // Both videos, 200,000 and 300,000 bytes, are queued together, and the wait ends only when
        // both are complete.
        waitFor(FRAMES, () -> status(a) == 5 && status(b) == 5);
        assertDownloaded(a);
        assertDownloaded(b);

        FileDownloadActivity manager = openManager();
        String completed = manager.getString(R.string.main__download_completed);
        assertEquals(completed, rowStatus(manager, 0));
        assertEquals(completed, rowStatus(manager, 1));

        // The row again comes from getView. Clicking it opens a confirmation whose positive button
        // removes that download.
        ListView rows = manager.findViewById(R.id.file_downloading_list);
        View row = rows.getAdapter().getView(0, null, rows);
        row.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(FRAMES, () -> rows.getAdapter().getCount() == 1);
        // Manager order is not assumed: whichever URL remains tells which video was deleted, and
        // that one's local copy must be gone.
        String gone = ((DownloadFileInfo) rows.getAdapter().getItem(0)).getUrl().equals(url(a)) ? b.getName() : a.getName();
        assertFalse(new File(mediaDir(), gone).exists());
    }

    @Test
    public void pauseAllAndStartAll() throws Exception {
        File a = video("2024_0101_080000.MP4", 400_000);
        // At 20,000 ns per byte, 400,000 bytes take about 8 seconds, leaving time to catch the
        // download at status 4 and pause it.
        camera.setNanosPerByte(20_000);
        open(1);
        selectAllAndDownload();
        FileDownloadActivity manager = openManager();
        waitFor(FRAMES, () -> status(a) == 4);
        shadowOf(manager).clickMenuItem(R.id.file_download_pause);
        waitFor(FRAMES, () -> status(a) == 6);
        assertEquals(manager.getString(R.string.main__paused), rowStatus(manager, 0));

        // Removing the delay lets the restarted download finish quickly.
        camera.setNanosPerByte(0);
        shadowOf(manager).clickMenuItem(R.id.file_download_start);
        waitFor(FRAMES, () -> status(a) == 5);
        assertDownloaded(a);
    }

    @Test
    public void aClosedManagerNoLongerFollowsNewDownloads() throws Exception {
        File a = video("2024_0101_080000.MP4", 1000);
        open(1);
        // The manager is built and its rows view kept, then it is taken through pause, stop and
        // destroy before anything is queued.
        shadowOf(activity).clickMenuItem(R.id.action_file_download);
        ActivityController<FileDownloadActivity> manager = Robolectric.buildActivity(FileDownloadActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        ListView rows = manager.get().findViewById(R.id.file_downloading_list);
        manager.pause().stop().destroy();
        selectAllAndDownload();
        waitFor(FRAMES, () -> status(a) == 5);
        // The destroyed manager's adapter stays empty even after the download completes.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void moreThanThirtyAreRefused() throws Exception {
        // i runs from 10 to 40, giving 31 videos named 2024_0101_080010.MP4 to
        // 2024_0101_080040.MP4; a two-digit i keeps every name the same shape.
        for (int i = 10; i < 41; i++) {
            video("2024_0101_0800" + i + ".MP4", 10);
        }
        open(31);
        selectAllAndDownload();
        // Thirty-one selected is over the limit, so only the toast appears and nothing reaches
        // FileDownloader.
        assertEquals(activity.getString(R.string.file_start_download1), ShadowToast.getTextOfLatestToast());
        assertTrue(FileDownloader.getDownloadFiles().isEmpty());
    }

    @Test
    public void recordingIsStoppedFirstAndFilesOverTheLimitAreSkipped() throws Exception {
        File small = video("2024_0101_080000.MP4", 1000);
        // The big video is created empty and then extended to 2,100,000 × 1024 = 2,150,400,000
        // bytes, just above 2^31 = 2,147,483,648.
        File big = video("2024_0102_080000.MP4", 0);
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(2_100_000L * 1024);
        }
        // With recording on, download first asks to stop it, and nothing is queued until yes is
        // tapped.
        camera.setRecording(true);
        open(2);
        selectAllAndDownload();
        assertEquals(activity.getString(R.string.download_close_film_hint),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(FileDownloader.getDownloadFiles().isEmpty());
        tapInLatestDialog(R.id.btn_yes);
        // After yes, recording is off and a RecEn request with control "n" was sent. The
        // over-limit toast shows, and only the small video is queued and downloaded.
        waitFor(FRAMES, () -> status(small) == 5);
        assertFalse(camera.isRecording());
        assertEquals("n", camera.getLastRequest("RecEn").get("control"));
        assertEquals(activity.getString(R.string.toast_include_2g_file), ShadowToast.getTextOfLatestToast());
        assertEquals(1, FileDownloader.getDownloadFiles().size());
        assertDownloaded(small);
    }

    @Test
    public void deletingADownloadedVideoOnTheCameraAsksTwice() throws Exception {
        File a = video("2024_0101_080000.MP4", 1000);
        open(1);
        selectAllAndDownload();
        // The video is downloaded first so the delete hits a file that FileDownloader knows.
        waitFor(FRAMES, () -> status(a) == 5);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_device_video_checkbox).performClick();
        activity.findViewById(R.id.action_delete).performClick();
        tapInLatestDialog(R.id.btn_yes);
        // Deleting a downloaded video asks a second time, with a title warning that the files are
        // being downloaded.
        assertEquals(activity.getString(R.string.deleted_files_are_being_downloaded),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        tapInLatestDialog(R.id.btn_yes);
        // Only the footer remains.
        waitFor(FRAMES, () -> list.getAdapter().getItemCount() == 1);
        // Both thumbnail companions are removed with the camera file, and FileDownloader drops its
        // record.
        assertEquals(0, new File(camera.getFolder(), "MOVIE/THUMBNAIL").list().length);
        assertFalse(a.exists());
        assertNull(FileDownloader.getDownloadFile(url(a)));
        // The local copy is removed asynchronously, so its removal is awaited.
        waitFor(FRAMES, () -> !new File(mediaDir(), a.getName()).exists());
    }

    @Test
    public void theMainScreenOffersTheManagerOnceThereAreDownloads() throws Exception {
        video("2024_0101_080000.MP4", 1000);
        open(1);
        // The toolbar menu item is awaited before its visibility is read; with no downloads yet it
        // must be hidden.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Toolbar toolbar = controller.get().findViewById(R.id.home_toolbar);
        waitFor(FRAMES, () -> toolbar.getMenu().findItem(R.id.action_file_download) != null);
        assertFalse(toolbar.getMenu().findItem(R.id.action_file_download).isVisible());

        selectAllAndDownload();
        // After queuing, the main screen is taken through pause, stop, start and resume, and the
        // item is then awaited as visible. It opens the manager.
        controller.pause().stop().start().resume();
        waitFor(FRAMES, () -> toolbar.getMenu().findItem(R.id.action_file_download).isVisible());
        shadowOf(controller.get()).clickMenuItem(R.id.action_file_download);
        assertEquals(FileDownloadActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
