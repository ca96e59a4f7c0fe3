package com.meldenex.ui.albums.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.meldenex.main.AppContext;
import com.velraria.connect.ConnectModbus;

import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.CameraStandIn;

/**
 * A camera stand-in with a folder the test fills, and the phone joined to its Wi-Fi with room on
 * its storage; connect() connects as the app does.
 */
public abstract class CameraTestBase {
    static final String IP = System.getProperty("device.ip", "127.0.0.1");

    CameraStandIn camera;
    AppContext app;

    @Before
    public void startCamera() throws Exception {
        app = (AppContext) RuntimeEnvironment.getApplication();
        camera = new CameraStandIn(IP, Files.createTempDirectory("camera").toFile());
        // the ports are shared with other builds on this machine: wait while another test holds them
        for (int i = 0; ; i++) {
            try {
                camera.start();
                break;
            } catch (BindException e) {
                camera.stop();
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"MCAM-TEST\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @After
    public void stopCamera() {
        try {
            app.onDestroy();
        } finally {
            camera.stop();
        }
    }

    void connect() {
        final boolean[] done = new boolean[1];
        ConnectModbus modbus = new ConnectModbus(app);
        modbus.setOnConnectListener(new ConnectModbus.OnConnectListener() {
            @Override
            public void succeed() {
                done[0] = true;
            }

            @Override
            public void fail() {
            }
        });
        modbus.connectDevice();
        waitFor(() -> done[0]);
    }

    /** A file on the camera: folder "PHOTO" or "MOVIE". */
    File cameraFile(String folder, String name, int size) throws Exception {
        File file = new File(camera.getFolder(), folder + "/" + name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (name.hashCode() + i);
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    static File mediaDir() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/meldenex/media");
    }

    /**
     * Runs the main looper (and the clock, for layout passes) until the condition holds, then
     * once more for what was posted with it.
     */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        boolean met;
        do {
            met = condition.getAsBoolean();
            assertTrue("timed out", met || System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(met ? 50 : 10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (!met);
    }

    /** Taps a button of the dialog shown last (layout_confirm_dialog: btn_yes / btn_cancel). */
    static void tapInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
