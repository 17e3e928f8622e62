/*
 * The game's main activity: the engine's activity that starts the platform SDK and passes every
 * Activity event on to it through PlatformSDK.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the engine's activity is set up before the SDK gets it.
		// Every test builds a new AppActivity, yet BridgeTest expects the SDK's onCreate and init
		// once per run, so a later initSDK call must not start the SDK again.
		PlatformSDK.initSDK(this);
	}

	@Override
	protected void onStart() {
		// Each callback lets the engine handle the event first and forwards it after, so the SDK
		// gets events in Android's lifecycle order.
		super.onStart();
		PlatformSDK.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformSDK.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformSDK.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformSDK.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformSDK.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the intent goes on, with no activity, as Sdk.onNewIntent takes it.
		PlatformSDK.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes pass on unchanged; BridgeTest sends 3 and 4 and expects "onActivityResult 3
		// 4" with a null intent.
		PlatformSDK.onActivityResult(this, requestCode, resultCode, data);
	}
}
