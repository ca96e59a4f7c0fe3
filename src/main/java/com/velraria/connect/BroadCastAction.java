/*
 * Sends broadcasts through the given Context for an action string, in three forms: bare, on a
 * caller-built Intent whose action is overwritten, or carrying a byte array under a fixed extra
 * key.
 */
package com.velraria.connect;

import android.content.Context;
import android.content.Intent;

public class BroadCastAction {
	
	public static void broadcastUpdate(final Context context,
			final String action) {
		final Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	public static void broadcastUpdate(final Context context,final String action,final Intent intent) {
		intent.setAction(action);
		context.sendBroadcast(intent);
	}

	public static void broadcastUpdate(final Context context,
			final String action,byte[] value) {
		final Intent intent = new Intent(action);
		// A null or empty array still sends the broadcast, only without the extra.
		if (value != null && value.length > 0) {
			intent.putExtra("com.ainia.ble.BROADCAST_DATA", value);
		}
		context.sendBroadcast(intent);
	}

}
