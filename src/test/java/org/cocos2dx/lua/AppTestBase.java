package org.cocos2dx.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts AppActivity as Android does, then plays the Lua side through LuaJavaBridge. The
 * bridge keeps the first activity as its context for the whole run, so one is built before the
 * bridge is first touched.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final int HANDLE = 7;

	/** The activity that LuaJavaBridge took as its context, the first one of the run. */
	static AppActivity bridgeActivity;

	ActivityController<AppActivity> controller;
	AppActivity activity;
	private int luaSeen;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		if (bridgeActivity == null) {
			bridgeActivity = activity;
		}
		LuaJavaBridge.setPlatfromListener(HANDLE);
		luaSeen = Cocos2dxLuaJavaBridge.received.size();
	}

	/** Lets the main looper run for a while. */
	static void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** What reached Lua's handle since the test started, each as "thread text". */
	List<String> toLua() {
		List<String> texts = new ArrayList<String>();
		for (String call : Cocos2dxLuaJavaBridge.received.subList(luaSeen,
				Cocos2dxLuaJavaBridge.received.size())) {
			texts.add(call.replaceFirst(" " + HANDLE + " ", " "));
		}
		return texts;
	}

	/** Runs the main looper until Lua gets a text that starts with prefix; returns that text. */
	String awaitLua(String prefix) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			for (String call : toLua()) {
				if (call.startsWith("GLThread " + prefix)) {
					return call.substring("GLThread ".length());
				}
			}
			run(10);
		}
		fail("Lua did not get " + prefix + ", only " + toLua());
		return null;
	}
}
