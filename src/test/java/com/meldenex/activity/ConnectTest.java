/*
 * Robolectric tests of connecting to and leaving the camera through CameraStandIn, with coarse and
 * fine location granted before each test. connectFrom drives ConnectStepActivity the way a user
 * does: tap connect, see Wi-Fi settings open, then pause and resume to come back. connected then
 * waits until the connect screen has finished and one status connection is open. The tests cover
 * reading state and device info, a wrong SSID, approximate location, refused login and time
 * setting, disconnecting from settings, status pushes, Wi-Fi loss, and how WiFiControl treats
 * saved networks.
 */
package com.meldenex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.meldenex.CameraTestBase;
import com.meldenex.MainActivity;
import com.meldenex.R;
import com.meldenex.main.DeviceService;
import com.meldenex.main.PreferencesUtils;
import com.velraria.connect.LocalIntentString;

import java.util.List;

import junge.owlwifi.WiFiControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Connect, disconnect and the status push against the camera stand-in. The phone is
 * on Wi-Fi, joined to an MCAM- network, with location on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends CameraTestBase {

    @Before
    public void setUp() {
        // JUnit runs the superclass @Before first, so the camera, app and Wi-Fi are already set up
        // when these grants are made.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void connectReadsStateAndDeviceInfo() throws Exception {
        // Recording is set before connecting, so the state read during connect reports filming.
        camera.setRecording(true);
        final ConnectStepActivity activity = connectFrom("MCAM-TEST");
        // The wait is done when the connect screen has finished and the device-info reply has set
        // the name G6.
        waitFor(() -> activity.isFinishing() && app.getDyDevice() != null
                && "G6".equals(app.getDyDevice().getDeviceName()));
        assertTrue(app.getConnectState());
        assertTrue(app.getDevIsFilming());
        // The firmware name and version reported by the camera are saved in preferences.
        assertEquals("G6", PreferencesUtils.getFirmwareName(app));
        assertEquals("1.0.0.1", PreferencesUtils.getFirmwareVer(app));
        // The connect chain sends WrCom, the request the time-setting test refuses, and it must
        // carry a date field.
        assertNotNull(camera.getLastRequest("WrCom").get("date"));
    }

    @Test
    public void wrongSsidDoesNotConnect() throws Exception {
        // HomeNet is not the camera's network, so the app shows the not-found toast and never
        // sends login.
        connectFrom("HomeNet");
        assertEquals(app.getString(R.string.connect_text_scan_not_find), ShadowToast.getTextOfLatestToast());
        assertFalse(app.getConnectState());
        assertNull(camera.getLastRequest("login"));
    }

    @Test
    public void approximateLocationAsksForPreciseBeforeWifiSettings() {
        // Denying fine location after setUp granted it leaves only coarse location.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ConnectStepActivity> controller = Robolectric.buildActivity(ConnectStepActivity.class);
        // The activity's own context is joined before setup, so it already sees the network when
        // it starts.
        joinWifi(controller.get(), "MCAM-TEST");
        ConnectStepActivity activity = controller.setup().get();
        activity.findViewById(R.id.btn_connect).performClick();
        idle();
        // Instead of opening Wi-Fi settings, the tap requests fine location only.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void refusedLoginShowsFailure() throws Exception {
        // The camera refuses login, so the connect screen stays open and shows the modbus failure
        // toast.
        camera.setRefuseLogin(true);
        final ConnectStepActivity activity = connectFrom("MCAM-TEST");
        waitFor(() -> app.getString(R.string.main_connect_modbus_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.getConnectState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedTimeSettingShowsFailure() throws Exception {
        // Error 1 on WrCom makes the time-setting step fail with the same toast as a refused
        // login.
        camera.setError("WrCom", 1);
        final ConnectStepActivity activity = connectFrom("MCAM-TEST");
        waitFor(() -> app.getString(R.string.main_connect_modbus_fail).equals(ShadowToast.getTextOfLatestToast()));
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
        // Disconnect first asks for confirmation, and tapping btn_yes in that dialog drops the
        // connection and hides the camera rows.
        main.findViewById(R.id.set_disconnect).performClick();
        tapInLatestDialog(R.id.btn_yes);
        assertFalse(app.getConnectState());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void statusPushFollowsRecording() throws Exception {
        connected();
        // Recording changes on the camera reach the app through the status channel, and the app
        // must follow them both ways.
        camera.setRecording(true);
        waitFor(() -> app.getDevIsFilming());
        camera.setRecording(false);
        waitFor(() -> !app.getDevIsFilming());
        // At least one RECEIVE_DEVICE_DATA broadcast must have carried the status value "3".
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
        // A pushed status of "5" alone is enough for the app to drop the connection.
        camera.pushStatus("5");
        waitFor(() -> !app.getConnectState());
    }

    @Test
    public void wifiLossDisconnects() throws Exception {
        connected();
        // DeviceService is started before the Wi-Fi broadcast, which the assertion below expects
        // it to react to.
        Robolectric.setupService(DeviceService.class);
        // A Wi-Fi NetworkInfo in the DISCONNECTED state, as delivered with
        // NETWORK_STATE_CHANGED_ACTION.
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        idle();
        assertFalse(app.getConnectState());
    }

    @Test
    public void wifiControlCancelRemovesOnlyTheNetworkItAdded() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration homeNet = new WifiConfiguration();
        homeNet.SSID = "\"HomeNet\"";
        WifiInfo home = ShadowWifiInfo.newInstance();
        // HomeNet is saved and made the current connection before WiFiControl adds MCAM-TEST.
        shadowOf(home).setNetworkId(wifi.addNetwork(homeNet));
        shadowOf(wifi).setConnectionInfo(home);
        WiFiControl control = wifiControlJoining("MCAM-TEST");
        // Cancelling and finishing must remove the MCAM-TEST entry that WiFiControl added and keep
        // HomeNet, leaving exactly one saved network.
        control.cancelConnect();
        control.finish();
        List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
        assertEquals(1, saved.size());
        assertEquals("\"HomeNet\"", saved.get(0).SSID);
    }

    @Test
    public void wifiControlJoinsPastASavedNetworkWithNoName() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A saved configuration with no SSID must not stop the join. The test passes if joining
        // reaches an enabled network and finish does not throw.
        wifi.addNetwork(new WifiConfiguration());
        wifiControlJoining("MCAM-TEST").finish();
    }

    /** WiFiControl asked to join ssid, once it has added and enabled the network. */
    private WiFiControl wifiControlJoining(String ssid) {
        final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // WiFiControl is a singleton, so init binds it to this test's app before connectWiFi.
        WiFiControl control = WiFiControl.getInstance();
        control.init(app);
        // connectWiFi returns true when it takes the request, but the network is enabled later,
        // hence the wait.
        assertTrue(control.connectWiFi(ssid, "12345678"));
        waitFor(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
        return control;
    }

    /** Connect screen: tap connect, Wi-Fi settings open, come back joined to ssid. */
    private ConnectStepActivity connectFrom(String ssid) throws Exception {
        ActivityController<ConnectStepActivity> controller = Robolectric.buildActivity(ConnectStepActivity.class);
        joinWifi(controller.get(), ssid);
        // Both the activity's context and the app report the same SSID, set before setup so that
        // the first checks read it.
        joinWifi(app, ssid);
        ConnectStepActivity activity = controller.setup().get();
        activity.findViewById(R.id.btn_connect).performClick();
        // The tap sends the user to the system Wi-Fi settings, and pause then resume plays
        // returning from there.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause().resume();
        idle();
        return activity;
    }

    /** Connected through the connect screen, with the status channel open. */
    private void connected() throws Exception {
        final ConnectStepActivity activity = connectFrom("MCAM-TEST");
        // Exactly one status connection must be open once the connect screen has finished.
        waitFor(() -> activity.isFinishing() && camera.getStatusConnections() == 1);
    }
}
