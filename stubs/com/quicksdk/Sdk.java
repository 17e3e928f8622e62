/*
 * Stand-in for the QuickSDK platform's core (sign-in and billing service, not rebuilt): it logs
 * every call, reports a successful init, and exits through the exit notifier.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {

	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void onCreate(Activity activity) {
		QuickSDK.log("onCreate");
	}

	public void init(Activity activity, String productCode, String productKey) {
		QuickSDK.log("init " + productCode);
		QuickSDK.getInstance().initNotifier.onSuccess();
	}

	public void onStart(Activity activity) {
		QuickSDK.log("onStart");
	}

	public void onRestart(Activity activity) {
		QuickSDK.log("onRestart");
	}

	public void onResume(Activity activity) {
		QuickSDK.log("onResume");
	}

	public void onPause(Activity activity) {
		QuickSDK.log("onPause");
	}

	public void onStop(Activity activity) {
		QuickSDK.log("onStop");
	}

	public void onDestroy(Activity activity) {
		QuickSDK.log("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		QuickSDK.log("onNewIntent " + intent);
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		QuickSDK.log("onActivityResult " + requestCode + " " + resultCode);
	}

	public void exit(Activity activity) {
		QuickSDK.log("exit");
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}
}
