package com.meldenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.main.AppContext;
import com.meldenex.main.DeviceService;
import com.meldenex.main.PreferencesUtils;
import com.velraria.connect.LocalIntentString;

import java.net.BindException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.CameraStandIn;

/**
 * Connect (J4), disconnect (J5) and the status push (J6) against the camera stand-in. The phone is
 * on Wi-Fi, joined to an MCAM- network, with location on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CameraStandIn camera;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        camera = new CameraStandIn(System.getProperty("device.ip", "127.0.0.1"), tmp.newFolder());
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
        app = (AppContext) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        app.disconnect();
        camera.stop();
    }

    @Test
    public void connectReadsStateAndDeviceInfo() throws Exception {
        camera.setRecording(true);
        final ConnectStepActivity activity = connectFrom("MCAM-TEST");
        waitFor(() -> activity.isFinishing() && app.getDyDevice() != null
                && "G6".equals(app.getDyDevice().getDeviceName()));
        assertTrue(app.getConnectState());
        assertTrue(app.getDevIsFilming());
        assertEquals("G6", PreferencesUtils.getFirmwareName(app));
        assertEquals("1.0.0.1", PreferencesUtils.getFirmwareVer(app));
        assertNotNull(camera.getLastRequest("WrCom").get("date"));
    }

    @Test
    public void wrongSsidDoesNotConnect() throws Exception {
        connectFrom("HomeNet");
        assertEquals(app.getString(R.string.connect_text_scan_not_find), ShadowToast.getTextOfLatestToast());
        assertFalse(app.getConnectState());
        assertNull(camera.getLastRequest("login"));
    }

    @Test
    public void refusedLoginShowsFailure() throws Exception {
        camera.setRefuseLogin(true);
        final ConnectStepActivity activity = connectFrom("MCAM-TEST");
        waitFor(() -> app.getString(R.string.main_connect_modbus_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.getConnectState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disconnectRowDisconnectsAndHidesRows() throws Exception {
        connected();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_ll_tab_set).performClick();
        idle();
        View rows = main.findViewById(R.id.set_item_view);
        assertEquals(View.VISIBLE, rows.getVisibility());
        main.findViewById(R.id.set_disconnect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(app.getConnectState());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void statusPushFollowsRecording() throws Exception {
        connected();
        camera.setRecording(true);
        waitFor(() -> app.getDevIsFilming());
        camera.setRecording(false);
        waitFor(() -> !app.getDevIsFilming());
        boolean pushed = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            pushed |= LocalIntentString.RECEIVE_DEVICE_DATA.equals(i.getAction())
                    && "3".equals(i.getStringExtra(LocalIntentString.RECEIVE));
        }
        assertTrue(pushed);
    }

    @Test
    public void statusFiveDisconnects() throws Exception {
        connected();
        camera.pushStatus("5");
        waitFor(() -> !app.getConnectState());
    }

    @Test
    public void wifiLossDisconnects() throws Exception {
        connected();
        Robolectric.setupService(DeviceService.class);
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        idle();
        assertFalse(app.getConnectState());
    }

    /** Connect screen: tap connect, Wi-Fi settings open, come back joined to ssid. */
    private ConnectStepActivity connectFrom(String ssid) throws Exception {
        ActivityController<ConnectStepActivity> controller = Robolectric.buildActivity(ConnectStepActivity.class);
        phone(controller.get(), ssid);
        phone(app, ssid);
        ConnectStepActivity activity = controller.setup().get();
        activity.findViewById(R.id.btn_connect).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause().resume();
        idle();
        return activity;
    }

    /** Connected through the connect screen, with the status channel open. */
    private void connected() throws Exception {
        final ConnectStepActivity activity = connectFrom("MCAM-TEST");
        waitFor(() -> activity.isFinishing() && camera.getStatusConnections() == 1);
    }

    private static void phone(Context context, String ssid) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }
}
