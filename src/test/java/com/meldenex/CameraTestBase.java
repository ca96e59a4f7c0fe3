package com.meldenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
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
 * its storage; connect() connects as the app does. Tests that set up their own use the static
 * helpers.
 */
public abstract class CameraTestBase {
    public static final String IP = System.getProperty("device.ip", "127.0.0.1");
    /** A clock step for waitFor: layout passes and delayed posts run while it waits. */
    public static final Duration FRAMES = Duration.ofMillis(20);

    protected CameraStandIn camera;
    protected AppContext app;

    @Before
    public void setUpCamera() throws Exception {
        app = (AppContext) RuntimeEnvironment.getApplication();
        camera = startCamera(Files.createTempDirectory("camera").toFile());
        joinWifi(app, "MCAM-TEST");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @After
    public void tearDownCamera() {
        try {
            app.onDestroy();
        } finally {
            camera.stop();
        }
    }

    /** A started camera stand-in serving folder. */
    public static CameraStandIn startCamera(File folder) throws Exception {
        CameraStandIn camera = new CameraStandIn(IP, folder);
        // the ports are shared with other builds on this machine: wait while another test holds them
        for (int i = 0; ; i++) {
            try {
                camera.start();
                return camera;
            } catch (BindException e) {
                camera.stop();
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** The phone as context sees it: Wi-Fi on, joined to ssid, location on. */
    public static void joinWifi(Context context, String ssid) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Connects as the app does (ConnectModbus) and waits until it reports success. */
    public static void connect() {
        final boolean[] done = new boolean[1];
        ConnectModbus modbus = new ConnectModbus(RuntimeEnvironment.getApplication());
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
    protected File cameraFile(String folder, String name, int size) throws Exception {
        File file = new File(camera.getFolder(), folder + "/" + name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (name.hashCode() + i);
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Where the app keeps what it downloads. */
    public static File mediaDir() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/meldenex/media");
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitFor for 20 s at most, with the clock standing still. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(20000, Duration.ZERO, condition);
    }

    /** waitFor for 20 s at most. */
    public static void waitFor(Duration clock, BooleanSupplier condition) {
        waitFor(20000, clock, condition);
    }

    /**
     * Runs the main looper, moving the clock on by the given step each round, until the condition
     * holds (or fails after timeout ms), then once more for what was posted with it.
     */
    public static void waitFor(long timeout, Duration clock, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + timeout;
        boolean met;
        do {
            met = condition.getAsBoolean();
            assertTrue("timed out", met || System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(met ? 50 : 10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(clock);
        } while (!met);
    }

    /** Taps a button of the dialog shown last (layout_confirm_dialog: btn_yes / btn_cancel). */
    public static void tapInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(id);
        button.performClick();
        idle();
    }
}
