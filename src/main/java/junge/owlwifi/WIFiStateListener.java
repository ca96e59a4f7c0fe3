/*
 * Receives WiFiControl connection events: connecting, success with the DHCP server address,
 * timeout failure, or Wi-Fi off.
 */
package junge.owlwifi;

import android.net.NetworkInfo;

public interface WIFiStateListener {

    void networkInfo(NetworkInfo.State state);

    void succeed(String serverip);

    void failed();

    void unknown();
}
