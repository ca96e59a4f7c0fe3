/*
 * Runs the About screen's app and firmware update flows against a local update server that serves
 * files from a temporary folder, plus a camera joined over the emulated Wi-Fi where one is needed.
 * setUp builds a small firmware zip in memory, and serve publishes it with a Version.txt under the
 * path the app requests. Tests then tap a check button, confirm the dialog and poll for the toast,
 * status text or started intent that ends each path. Update state lives in the app context and its
 * preferences, so tearDown disconnects the app and stops whichever servers were started.
 */
package com.meldenex.activity;

import static com.meldenex.CameraTestBase.connect;
import static com.meldenex.CameraTestBase.idle;
import static com.meldenex.CameraTestBase.joinWifi;
import static com.meldenex.CameraTestBase.startCamera;
import static com.meldenex.CameraTestBase.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.common.utils.VersionUtil;
import com.meldenex.R;
import com.meldenex.main.AppContext;
import com.meldenex.main.CommonVar;
import com.meldenex.main.PreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CameraStandIn;
import standin.UpdateServerStandIn;

/** App check and firmware download, upload and reboot against the update server and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    /**
     * Path under the server root that holds Version.txt and the downloads; as the app check test
     * asserts, the app's download URL contains it too.
     */
    private static final String VIMOTO = "upload/downs/Vimoto/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private UpdateServerStandIn server;
    private CameraStandIn camera;
    /**
     * Firmware zip that tests serve or place in the firmware folder; the folderless zip test
     * replaces it before it is used.
     */
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // One folder entry named for the version, plus two files inside it whose content is
            // each file's own entry name in ASCII. This lets an upload be matched byte for byte.
            for (String name : new String[]{"G6_1.0.0.2/", "G6_1.0.0.2/rootfs.bin", "G6_1.0.0.2/uboot.bin"}) {
                out.putNextEntry(new ZipEntry(name));
                // Folder entries carry no data.
                out.write(name.endsWith("/") ? new byte[0] : name.getBytes(StandardCharsets.US_ASCII));
            }
        }
        zip = bytes.toByteArray();
    }

    @After
    public void tearDown() {
        ((AppContext) app).disconnect();
        // Only the tests that need them create the server and the camera, so either may be null
        // here.
        if (server != null) {
            server.stop();
        }
        if (camera != null) {
            camera.stop();
        }
    }

    private void serve(String versionTxt) throws Exception {
        File dir = new File(tmp.getRoot(), VIMOTO);
        // Each call rewrites both files, so a later call changes what the running server lists.
        // Only the first call starts the server.
        dir.mkdirs();
        Files.write(new File(dir, "Version.txt").toPath(), versionTxt.getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(dir, "G6_1.0.0.2.zip").toPath(), zip);
        if (server == null) {
            server = new UpdateServerStandIn(tmp.getRoot());
            server.start();
        }
    }

    private void waitForToast(int text) throws InterruptedException {
        waitFor(() -> app.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void waitForLoadText(UpdateActivity activity, int text) {
        // tvLoad is the status text where the download and upload flows report progress and
        // errors.
        waitFor(() -> app.getString(text).equals(activity.tvLoad.getText().toString()));
    }

    private static void click(UpdateActivity activity, int id) {
        // Runs the main looper before each tap so work queued by the previous step is done first.
        idle();
        activity.findViewById(id).performClick();
    }

    private static void confirm() throws InterruptedException {
        // The dialog appears only after an asynchronous check, so it is polled for before its
        // positive button is pressed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void appCheckOpensTheAppPageWhenNewerElseSaysUpToDate() throws Exception {
        serve("app:meldenex_1.0.0.2.apk\r\nG6:G6_1.0.0.2.zip\r\n");
        // The same list is saved as already fetched, and the camera firmware is recorded as
        // 1.0.0.1. Both hints can therefore show a newer version when the screen opens, before any
        // check runs.
        VersionUtil.SaveServerVerInfo(app, "app:meldenex_1.0.0.2.apk\r\nG6:G6_1.0.0.2.zip\r\n");
        PreferencesUtils.putFirmwareInfo(app, "G6", "1.0.0.1");
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        // Shown as the app's own version, older than the listed 1.0.0.2.
        assertEquals("1.0.0.1", activity.tvAppVer.getText().toString());
        assertEquals("1.0.0.1", activity.tvFirmwareVer.getText().toString());
        assertEquals(View.VISIBLE, activity.appVersionHint.getVisibility());
        assertEquals(View.VISIBLE, activity.deviceVersionHint.getVisibility());

        click(activity, R.id.check_app_update);
        // A one-element array lets the polling lambda hand back the intent it found.
        Intent[] browser = new Intent[1];
        waitFor(() -> (browser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        // The browser URL is the server base, then the VIMOTO path, then the apk name from the app
        // line.
        assertEquals("http://www.vendor.example/" + VIMOTO + "meldenex_1.0.0.2.apk", browser[0].getDataString());

        serve("app:meldenex_1.0.0.1.apk\n");
        click(activity, R.id.check_app_update);
        waitForToast(R.string.update_app_not_new_ver);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownSaysNetworkFailed() throws Exception {
        // No server is started here, so the check's request fails.
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        click(activity, R.id.check_app_update);
        waitForToast(R.string.connect_net_fail);
    }

    @Test
    public void newerFirmwareIsDownloadedThenTheCameraIsAskedFor() throws Exception {
        serve("app:meldenex_1.0.0.1.apk\r\nG6:G6_1.0.0.2.zip\r\n");
        PreferencesUtils.putFirmwareInfo(app, "G6", "1.0.0.1");
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        click(activity, R.id.check_update);
        confirm();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // With no camera connected, a finished download moves on to ConnectStepActivity.
        assertEquals(ConnectStepActivity.class.getName(), next[0].getComponent().getClassName());
        // The saved file must equal the served zip byte for byte, and its name must be stored in
        // the preferences.
        assertArrayEquals(zip, Files.readAllBytes(new File(CommonVar.getFirmwareDir() + "G6_1.0.0.2.zip").toPath()));
        assertEquals("G6_1.0.0.2.zip", PreferencesUtils.getFirmwareFileName(app));
    }

    @Test
    public void aFirmwareTheServerLacksIsReportedNotSaved() throws Exception {
        serve("G6:G6_1.0.0.3.zip\n");
        PreferencesUtils.putFirmwareInfo(app, "G6", "1.0.0.1");
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        click(activity, R.id.check_update);
        confirm();
        waitForLoadText(activity, R.string.about_downloading_file_error);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The failed download leaves no file behind.
        assertFalse(new File(CommonVar.getFirmwareDir() + "G6_1.0.0.3.zip").exists());
    }

    @Test
    public void firmwareCheckNeedsCameraInfoAndStopsWhenNotNewer() throws Exception {
        serve("G6:G6_1.0.0.2.zip\n");
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        click(activity, R.id.check_update);
        // Checked without waiting, so with no firmware info recorded the toast appears during the
        // tap itself.
        assertEquals(app.getString(R.string.please_connect_device), ShadowToast.getTextOfLatestToast());
        PreferencesUtils.putFirmwareInfo(app, "G6", "1.0.0.2");
        click(activity, R.id.check_update);
        waitForToast(R.string.update_not_new_ver);
        // With an equal version the flow ends at the up-to-date toast, and no confirm dialog is
        // shown.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withTheCameraConnectedTheFirmwareIsUploadedAndTheCameraRebooted() throws Exception {
        connectWithFirmware();
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        click(activity, R.id.check_update);
        confirm();
        // The flow ends with one reboot and the app disconnecting.
        waitFor(() -> camera.getRebootCount() == 1 && !((AppContext) app).getConnectState());
        Map<String, byte[]> uploads = camera.getUploads();
        // Both files from the zip's folder are uploaded, keyed by file name without the version
        // folder.
        assertEquals(2, uploads.size());
        assertArrayEquals("G6_1.0.0.2/rootfs.bin".getBytes(StandardCharsets.US_ASCII), uploads.get("rootfs.bin"));
        assertArrayEquals("G6_1.0.0.2/uboot.bin".getBytes(StandardCharsets.US_ASCII), uploads.get("uboot.bin"));
        assertEquals(app.getString(R.string.about_update_again_connect), activity.tvLoad.getText().toString());
        assertTrue(PreferencesUtils.getFirmwareVer(app).isEmpty());
        // After a successful update the stored firmware version is cleared and the unpacked folder
        // is removed.
        assertFalse(new File(CommonVar.getFirmwareDir() + "G6_1.0.0.2").exists());
    }

    /** Connects to the camera with the firmware zip already downloaded. */
    private void connectWithFirmware() throws Exception {
        // The camera keeps its files in its own temporary folder.
        camera = startCamera(tmp.newFolder("camera"));
        joinWifi(app, "MCAM-TEST");
        connect();
        // The connection is complete once the camera's firmware version has been stored.
        waitFor(() -> !PreferencesUtils.getFirmwareVer(app).isEmpty());
        new File(CommonVar.getFirmwareDir()).mkdirs();
        Files.write(new File(CommonVar.getFirmwareDir() + "G6_1.0.0.2.zip").toPath(), zip);
        // Records that zip as the firmware downloaded from the network, as if an earlier download
        // had finished.
        PreferencesUtils.putNetFirmwareFileName(app, "G6_1.0.0.2.zip");
    }

    @Test
    public void anUploadAnsweredWithAnErrorIsReportedAndTheCameraNotRebooted() throws Exception {
        connectWithFirmware();
        serve("G6:G6_1.0.0.2.zip\n");
        // the update server stand-in answers a POST with 405
        ((AppContext) app).getDyDevice().setIp(server.getBindAddress());
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        click(activity, R.id.check_update);
        confirm();
        waitForLoadText(activity, R.string.about_upload_file_error);
        assertEquals(0, camera.getRebootCount());
    }

    @Test
    public void aFirmwareZipWithoutItsFolderIsReportedNotLeftUpdating() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("rootfs.bin"));
            out.write("rootfs.bin".getBytes(StandardCharsets.US_ASCII));
        }
        // Replaced before connectWithFirmware writes the zip into the firmware folder.
        zip = bytes.toByteArray();
        connectWithFirmware();
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        click(activity, R.id.check_update);
        confirm();
        waitForLoadText(activity, R.string.about_upload_file_error);
        // The missing folder is reported before any file reaches the camera.
        assertTrue(camera.getUploads().isEmpty());
    }
}
