package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class sdkUtil {

	/** The device id: a random UUID made on first use and kept in the app's preferences. */
	public static String getUUID(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("device",
				Context.MODE_PRIVATE);
		String uuid = prefs.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}
}
