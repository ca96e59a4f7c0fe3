/*
 * Checks the phone's own albums, which list files from the app's photo storage folder. It covers
 * the photo grid and its pager, deletion from the grid, the video grid handing a file to the
 * player, and the storage permission check in FragmentPhone. Before each test, setUp writes six
 * small files with rising modification times and grants storage permission; the permission test
 * denies it itself.
 */
package com.meldenex.ui.albums.phone;

import static com.meldenex.CameraTestBase.idle;
import static com.meldenex.CameraTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meldenex.R;
import com.meldenex.activity.VideoPlayActivity;
import com.meldenex.main.CommonVar;
import com.meldenex.ui.albums.FragmentPhone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneAlbumTest {
    private File media;

    @Before
    public void setUp() throws IOException {
        // mkdirs gives false when the folder already exists, and the result is ignored.
        // FileOutputStream truncates existing files, so files deleted by one test are simply
        // written again for the next.
        media = new File(CommonVar.getPhotoStoragePath());
        media.mkdirs();
        // Oldest first: the albums list the newest first.
        write("a.jpg", 1000);
        write("b.mp4", 2000);
        // Upper-case extensions are listed too: c.JPG counts as a photo and d.MP4 as a video.
        write("c.JPG", 3000);
        write("d.MP4", 4000);
        write("e.png", 5000);
        // f.temp has none of the photo or video extensions, so neither grid shows it.
        write("f.temp", 6000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes the name itself as content, then sets the modification time in ms since the epoch
     * (1000 to 6000 here), which orders the albums.
     */
    private void write(String name, long time) throws IOException {
        File file = new File(media, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(time);
    }

    @Test
    public void photoGridShowsPhotosAndPagerOpensAtTappedOne() {
        NativePhotoGridActivity grid = Robolectric.buildActivity(NativePhotoGridActivity.class).setup().get();
        GridView view = grid.findViewById(R.id.grid);
        // Photos are e.png, c.JPG and a.jpg, newest first, so item 1 is c.JPG.
        assertEquals(3, view.getAdapter().getCount());
        assertEquals(new File(media, "c.JPG").getPath(), view.getAdapter().getItem(1));

        // performItemClick with a null view still runs the item click listener for position 1. The
        // pager must open at that same index, with the file name as title.
        view.performItemClick(null, 1, 1);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        NativePhotoPagerActivity pager = Robolectric.buildActivity(NativePhotoPagerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.vp_photos)).getCurrentItem());
        assertEquals("c.JPG", pager.getSupportActionBar().getTitle());
    }

    @Test
    public void deletingTwoPhotosRemovesTheFilesAndShrinksTheGrid() throws InterruptedException {
        NativePhotoGridActivity grid = Robolectric.buildActivity(NativePhotoGridActivity.class).setup().get();
        GridView view = grid.findViewById(R.id.grid);
        // The long click on position 0 enters the delete state and selects e.png; the click on
        // position 2 then adds a.jpg.
        view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
        view.performItemClick(null, 2, 2);
        grid.findViewById(R.id.action_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the count leaves 3. Then only c.JPG must remain and the delete state must
        // have ended.
        waitFor(5000, Duration.ZERO, () -> view.getAdapter().getCount() != 3);
        assertEquals(1, view.getAdapter().getCount());
        assertFalse(new File(media, "e.png").exists());
        assertFalse(new File(media, "a.jpg").exists());
        assertTrue(new File(media, "c.JPG").exists());
        assertFalse(grid.isDeleteState);
    }

    @Test
    public void videoGridShowsVideosAndTapOpensThePlayer() {
        NativeVideoGridActivity grid = Robolectric.buildActivity(NativeVideoGridActivity.class).setup().get();
        GridView view = grid.findViewById(R.id.video_list_grid);
        // Videos are d.MP4 and b.mp4, newest first, so position 1 is b.mp4.
        assertEquals(2, view.getAdapter().getCount());

        view.performItemClick(null, 1, 1);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets the mode "native" and the file's full path as extras.
        assertEquals("native", intent.getStringExtra("show_model"));
        assertEquals(new File(media, "b.mp4").getPath(), intent.getStringExtra("intent_file_path"));
    }

    @Test
    public void withoutStoragePermissionNothingOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission denied, tapping a tile requests it and shows a toast instead of
        // opening an album.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentPhone()).commitNow();

        host.findViewById(R.id.layout_iv_main_video).performClick();
        // Only the permission request starts; no album opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        // getNextStartedActivity consumes the intent it returns, so a second call gives null when
        // nothing else was started.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(app.getString(R.string.main_toast_need_storage_permission), ShadowToast.getTextOfLatestToast());

        idle();
        // Once the permission is granted, the photo tile opens the photo grid directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.layout_iv_main_photo).performClick();
        assertEquals(NativePhotoGridActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        idle();
    }
}
