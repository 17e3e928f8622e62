/*
 * Tests the bridge calls other than accounts and voice: SDK start and lifecycle forwarding, texts
 * pushed to Lua, the exit dialog, event logging, bad requests, config strings, network state,
 * opening URLs and toasts. Each test gets a fresh AppActivity from AppTestBase, but QuickSDK.given
 * and the bridge's context are static and last the whole run. Counts are therefore taken from the
 * size noted at a test's start, not from zero.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.quicksdk.QuickSDK;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class BridgeTest extends AppTestBase {

	@Test
	public void startInitialisesSdkOnceAndForwardsLifecycle() {
		// init succeeded at the first start, so no later activity starts the SDK again
		assertEquals(1, Collections.frequency(QuickSDK.given, "onCreate"));
		assertTrue(QuickSDK.given.contains("init YOUR_PRODUCT_CODE"));
		// Marks where this test's events begin in the run-wide log.
		int from = QuickSDK.given.size();
		// The controller drives the activity through Android's order: pause, stop, restart, start,
		// resume, then a new intent.
		controller.pause().stop().restart().resume().newIntent(new Intent("again"));
		// Called directly; the override is protected, and this test shares AppActivity's package.
		activity.onActivityResult(3, 4, null);
		controller.pause().stop().destroy();
		List<String> given = QuickSDK.given.subList(from, QuickSDK.given.size());
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
				"onNewIntent Intent { act=again }", "onActivityResult 3 4", "onPause", "onStop",
				"onDestroy"), given);
	}

	@Test
	public void pushReachesLuaOnGlThreadUnchanged() throws Exception {
		// The text holds "|" and a non-ASCII character, and must arrive byte for byte; awaitLua
		// only matches texts delivered on the GL thread.
		LuaJavaBridge.pushPlatformFunc("onLogin|8842|5 中");
		assertEquals("onLogin|8842|5 中", awaitLua("onLogin"));
	}

	@Test
	public void exitDialogCancelOnlyCloses() {
		LuaJavaBridge.callPlatformFunc("{\"func\":\"showExit\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
		assertEquals("确认", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the dismissal posted by the click run on the main looper before the dialog is
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Cancel only closes the dialog; the activity must not start finishing.
		assertFalse(((android.app.Activity) AppActivity.getContext()).isFinishing());
	}

	@Test
	public void eventIsLoggedOnlyWithEventId() {
		LuaJavaBridge.callPlatformFunc("{\"func\":\"onEvent\",\"eventId\":\"e1\",\"data\":{\"lv\":5}}");
		// With no eventId nothing is logged, so only the first call leaves an entry, its data map
		// printed as "{lv=5}".
		LuaJavaBridge.callPlatformFunc("{\"func\":\"onEvent\",\"data\":{\"lv\":6}}");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Legend");
		assertEquals(1, logs.size());
		assertEquals("{lv=5}", logs.get(0).msg);
	}

	@Test
	public void malformedOrUnknownRequestsAreIgnored() throws Exception {
		int given = QuickSDK.given.size();
		LuaJavaBridge.callPlatformFunc("{not json");
		LuaJavaBridge.callPlatformFunc("{\"order\":\"A1\"}");
		// Covers broken JSON, a request with no func and an unknown func.
		LuaJavaBridge.callPlatformFunc("{\"func\":\"fly\"}");
		// Gives any work posted by these calls time to run before checking that the platform, the
		// dialogs and Lua got nothing.
		run(50);
		assertEquals(given, QuickSDK.given.size());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(toLua().isEmpty());
	}

	@Test
	public void configGivesResourcesAndVersion() {
		assertEquals("quick", LuaJavaBridge.getConfigString("platform_tag"));
		assertEquals("QuickSDK", LuaJavaBridge.getConfigString("platform_name"));
		assertEquals("1", LuaJavaBridge.getConfigString("platform_id"));
		assertEquals("quick", LuaJavaBridge.getConfigString("app_sku"));
		assertEquals("1.0", LuaJavaBridge.getConfigString("version_name"));
		assertEquals("1", LuaJavaBridge.getConfigString("version_code"));
		assertEquals("http://localhost:8642/", LuaJavaBridge.getConfigString("update_url"));
		assertEquals("login_bg.png", LuaJavaBridge.getConfigString("img_login_bg"));
		assertEquals("loading_bg.png", LuaJavaBridge.getConfigString("img_loading_bg"));
		assertEquals("logo.png", LuaJavaBridge.getConfigString("img_logo"));
		// system_code, system_name and an unknown key all give an empty string, not null.
		assertEquals("", LuaJavaBridge.getConfigString("system_code"));
		assertEquals("", LuaJavaBridge.getConfigString("system_name"));
		assertEquals("", LuaJavaBridge.getConfigString("nothing"));
	}

	@Test
	public void netStateTellsNoneMobileAndWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// No active network gives 0.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, LuaJavaBridge.getNetState());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				true, NetworkInfo.State.CONNECTED));
		wifi.setWifiEnabled(true); // the radio on, but the active network is mobile data
		// The state follows the active network's type, not the wifi radio: mobile gives 1 here.
		assertEquals(1, LuaJavaBridge.getNetState());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED));
		// An active wifi network gives 2.
		assertEquals(2, LuaJavaBridge.getNetState());
	}

	@Test
	public void openUrlStartsViewIntent() {
		LuaJavaBridge.openURL("https://example.org/news");
		// the bridge's activity starts it through the Instrumentation it was made with
		Instrumentation made = ReflectionHelpers.getField(bridgeActivity, "mInstrumentation");
		Intent started = ReflectionHelpers.callInstanceMethod(shadowOf(made), "getNextStartedActivity");
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.org/news"), started.getData());
	}

	@Test
	public void toastIsShortBelowThreeAndLongFromThree() {
		// A duration of 2 gives a short toast; 3 and above give a long one.
		LuaJavaBridge.showToast("short one", 2);
		assertEquals("short one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		LuaJavaBridge.showToast("long one", 3);
		assertEquals("long one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
