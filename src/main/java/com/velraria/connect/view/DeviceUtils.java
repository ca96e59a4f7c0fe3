/*
 * Checks whether a device object is present; when it is null, it shows a short toast asking the
 * user to connect and returns true.
 */
package com.velraria.connect.view;

import android.content.Context;
import android.widget.Toast;

import com.velraria.DyDevice;
import com.meldenex.R;

public class DeviceUtils {

	public static boolean isDisconnected(Context context, DyDevice dyDevice) {
		if (null == dyDevice) {
			Toast.makeText(context, R.string.please_connect_device, Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

}
