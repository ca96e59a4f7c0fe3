/*
 * Joins a Wi-Fi network by SSID and password through the system WifiManager. connectWifi first
 * disconnects the current network. It then has createWifiConfig build a WPA configuration, which
 * first removes any saved network with the same quoted SSID found by isExist. It adds that
 * configuration and enables it, and if adding fails it enables a saved configuration found by
 * isWifiConfigurationSaved instead. The boolean result only says whether enableNetwork accepted
 * the request, not that the link is up.
 */
package com.velraria.connect;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meldenex.R;

import java.util.List;

/**
 * wifi连接
 * 
 */
public class ConnectWifi {
	private WifiManager wifiManager;
	private static final int WIFICIPHER_NOPASS = 0;
	private static final int WIFICIPHER_WEP = 1;
	private static final int WIFICIPHER_WPA = 2;
	private Context mContext;

	public ConnectWifi(Context context) {
		mContext = context;
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Returns false when addNetwork fails and no saved configuration matches the SSID; a short
	 * toast appears only when enableNetwork itself returns false.
	 */
	public boolean connectWifi(String ssid, String password) {
		// 先断开当前连接
		wifiManager.disconnect();
		// 创建连接
		WifiConfiguration wifiConfiguration = createWifiConfig(ssid, password,
				WIFICIPHER_WPA);
		if (wifiConfiguration == null) {
			return false;
		}
		int netId = wifiManager.addNetwork(wifiConfiguration);
		Log.i("AddDevice", "scanResult.SSID =" + ssid);
		Log.i("AddDevice", "netId =  " + netId);
		// -1 is the failure value of addNetwork, so only then is a saved configuration tried.
		if (netId == -1) {
			// 添加失败，尝试使用已保存的配置
			WifiConfiguration savedConfig = isWifiConfigurationSaved(ssid);
			if (savedConfig != null) {
				Log.i("AddDevice", "wifiConfiguration != null");
				// Passing true as the second argument asks the system to disable the other
				// configured networks, so this one is the network chosen.
				boolean enabled = wifiManager.enableNetwork(savedConfig.networkId, true);
				if (enabled) {
					return true;
				} else {
					Toast.makeText(mContext, R.string.connect_net_fail, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		} else {
			boolean enabled = wifiManager.enableNetwork(netId, true);
			Log.i("AddDevice", "enable: " + enabled);
			if (enabled) {
				return true;
			} else {
				Toast.makeText(mContext, R.string.connect_net_fail, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return false;
	}

	/**
	 * Starts from cleared bit sets so that only the flags chosen for Type are allowed; Type is one
	 * of the WIFICIPHER constants, and any other value leaves a config holding just the SSID.
	 */
	private WifiConfiguration createWifiConfig(String SSID, String Password,
			int Type) {
		// 初始化WifiConfiguration
		WifiConfiguration config = new WifiConfiguration();
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();

		// 指定对应的ssid
		config.SSID = "\"" + SSID + "\"";

		WifiConfiguration tempConfig = isExist(SSID);

		// Removing the saved entry with the same SSID means addNetwork in connectWifi registers a
		// fresh network rather than a second one.
		if (tempConfig != null) {
			wifiManager.removeNetwork(tempConfig.networkId);
		}

		// 不需要密码的场景
		if (Type == WIFICIPHER_NOPASS) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}

		// 以WEP加密的场景
		else if (Type == WIFICIPHER_WEP) {
			config.hiddenSSID = true;
			config.wepKeys[0] = "\"" + Password + "\"";
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;
		}

		// 以WPA加密的场景
		else if (Type == WIFICIPHER_WPA) {
			// TKIP and CCMP are both allowed as group and pairwise ciphers, so the pre-shared-key
			// config can match WPA or WPA2 access points.
			config.preSharedKey = "\"" + Password + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.TKIP);
			config.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.TKIP);
			config.allowedGroupCiphers
					.set(WifiConfiguration.GroupCipher.CCMP);
			config.allowedPairwiseCiphers
					.set(WifiConfiguration.PairwiseCipher.CCMP);
			config.status = WifiConfiguration.Status.ENABLED;
		}

		return config;
	}

	/**
	 * 查看以前是否保存配置过该 ssid
	 */
	private WifiConfiguration isWifiConfigurationSaved(String SSID) {
		List<WifiConfiguration> existingConfigs = wifiManager
				.getConfiguredNetworks();
		// null while Wi-Fi is off
		if (existingConfigs == null) {
			return null;
		}
		for (WifiConfiguration existingConfig : existingConfigs) {
			// Entries with a null or empty SSID are skipped before equals is called, which avoids
			// a NullPointerException.
			if (TextUtils.isEmpty(existingConfig.SSID)) {
				continue;
			}
			if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
				return existingConfig;
			}
		}

		return null;
	}

	/**
	 * 判断wifi 是否存在
	 */
	private WifiConfiguration isExist(String SSID) {
		List<WifiConfiguration> existingConfigs = wifiManager
				.getConfiguredNetworks();
		// null while Wi-Fi is off
		if (existingConfigs == null) {
			return null;
		}
		for (WifiConfiguration existingConfig : existingConfigs) {
			// Calling equals on the built string still works when a saved entry has a null SSID.
			if (("\"" + SSID + "\"").equals(existingConfig.SSID)) {
				return existingConfig;
			}
		}
		return null;
	}
}
