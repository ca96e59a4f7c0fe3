/*
 * Receives WiFiControl scan events: a scan started, results arrived, or no results arrived in
 * time.
 */
package junge.owlwifi;

import android.net.wifi.ScanResult;

import java.util.List;

public interface WIFiScanListener {

    void scanResults(List<ScanResult> scanList);

    void scanTimeout();

    void startScan();
}
