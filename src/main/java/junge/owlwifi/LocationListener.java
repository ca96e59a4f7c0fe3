/*
 * Callback that WiFiControl.search calls, instead of scanning, when it finds the location service
 * off on API levels above 23.
 */
package junge.owlwifi;

public interface LocationListener {


    void disabled();
}
