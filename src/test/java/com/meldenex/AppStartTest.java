/*
 * Robolectric tests of app start. Each test starts a CameraStandIn and an UpdateServerStandIn
 * serving a Version.txt, and tearDown shuts down the app and whichever servers started. One test
 * joins the camera's Wi-Fi and checks that launching stores the server version, logs in to the
 * camera, removes half-downloaded .temp files and opens MainActivity on the photo tab. The other
 * checks that the first start shows the guide and a later start skips it. nextAfterSplash runs the
 * main looper past the splash delay and returns the intent the launcher started.
 */
package com.meldenex;

import static com.meldenex.CameraTestBase.joinWifi;
import static com.meldenex.CameraTestBase.mediaDir;
import static com.meldenex.CameraTestBase.startCamera;
import static com.meldenex.CameraTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.utils.VersionUtil;
import com.meldenex.activity.GuideActivity;
import com.meldenex.main.AppContext;
import com.meldenex.main.PreferencesUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CameraStandIn;
import standin.UpdateServerStandIn;

/**
 * The start command: the camera and update-server stand-ins run, the phone is on the camera's Wi-Fi, and the app
 * starts from LauncherActivity through to the main screen. Also the first-run guide.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CameraStandIn camera;
    private UpdateServerStandIn updateServer;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        app = (AppContext) RuntimeEnvironment.getApplication();
        camera = startCamera(tmp.newFolder("camera"));
        File site = tmp.newFolder("update");
        new File(site, "downs").mkdirs();
        Files.write(new File(site, "downs/Version.txt").toPath(),
                "app:meldenex_1.0.0.2.apk\r\nG6:G6_1.0.0.5.zip\r\n".getBytes(StandardCharsets.UTF_8));
        updateServer = new UpdateServerStandIn(site);
        updateServer.start();
    }

    @After
    public void tearDown() {
        app.onDestroy();
        // The null checks cover setUp failing before a server was created.
        if (updateServer != null) {
            updateServer.stop();
        }
        if (camera != null) {
            camera.stop();
        }
    }

    @Test
    public void startFetchesUpdateInfoConnectsCleansAndOpensMain() throws Exception {
        joinWifi(app, "MCAM-1234");
        // With the first-run flag cleared, the launcher goes to MainActivity rather than
        // GuideActivity.
        PreferencesUtils.putIsFirstIn(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File media = mediaDir();
        media.mkdirs();
        // With storage permission granted, the start must remove this .temp file and keep the
        // finished MOVIE0002.MP4.
        File partial = new File(media, "MOVIE0001.MP4.temp");
        File done = new File(media, "MOVIE0002.MP4");
        partial.createNewFile();
        done.createNewFile();

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // the connect chain and the update fetch run on their own threads and report through the main looper
        waitFor(10000, Duration.ZERO, () -> app.getConnectState() && camera.getStatusConnections() > 0 && !partial.exists()
                && !app.getSharedPreferences(VersionUtil.SP_SERVER_VERSION_INFO, 0).getString("app", "").isEmpty());
        // The camera recorded a login request, so the connect went to the device.
        assertNotNull(camera.getLastRequest("login"));
        // Only the version part of meldenex_1.0.0.2.apk is stored under the app key.
        assertEquals("1.0.0.2", app.getSharedPreferences(VersionUtil.SP_SERVER_VERSION_INFO, 0).getString("app", ""));
        assertTrue(done.exists());

        // The splash is only advanced now, after the connect checks, so the launcher has started
        // nothing yet.
        Intent next = nextAfterSplash(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens on the photo tab, whose toolbar title is main_title_photo.
        assertEquals(main.getString(R.string.main_title_photo),
                ((TextView) main.findViewById(R.id.home_toolbar_title)).getText().toString());
    }

    @Test
    public void firstStartShowsGuideThenNextStartGoesToMain() {
        // No first-run flag is set here, so a fresh install goes to the guide.
        Intent next = nextAfterSplash(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View entry = guide.findViewById(R.id.guide_btn_entry);
        ViewGroup dots = guide.findViewById(R.id.ll_indicator);
        // The entry button stays hidden until the third page, index 2.
        assertEquals(View.INVISIBLE, entry.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // On page 2, dot 0 is enabled while dot 2, for the current page, is disabled.
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());
        // Tapping entry starts MainActivity and finishes the guide.
        entry.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The second launch skips the guide, so passing through it recorded the first start as
        // done.
        next = nextAfterSplash(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent nextAfterSplash(LauncherActivity launcher) {
        // Nothing may be started before the splash delay. 800 ms of main-looper time is then
        // enough for the launcher to finish and start its next screen.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }
}
