/*
 * The launcher: plays the part of the game's Lua code, which is not in this project. It starts
 * AppActivity with Robolectric, then reads a calls file a line at a time: a LuaJavaBridge static
 * method's name and its arguments, split at spaces with the last argument taking the rest of the
 * line, or one of the lines that do the person's and the platform's part (wait MS, press TEXT,
 * signin UID TOKEN, switch UID TOKEN); $url and $path stand for the last take. After each line it
 * lets the main looper run until the work started is done and prints what reached Lua, each
 * toast, dialog and activity started.
 * Run: mvn -q exec:exec@game -Dcalls=FILE (see the README).
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import com.quicksdk.User;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LuaConsole {

	private static final String CALLS = "lua.calls";
	private static final int[] BUTTONS = { AlertDialog.BUTTON_POSITIVE,
			AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };

	private Instrumentation instrumentation;
	private int luaSeen, toastsSeen, dialogsSeen;

	public static void main(String[] args) {
		System.setProperty(CALLS, args[0]);
		Result result = new JUnitCore().run(LuaConsole.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
		instrumentation = ReflectionHelpers.getField(game.get(), "mInstrumentation");
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty(CALLS)),
				StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			// $url and $path stand for the last take, as Lua has them from onVoice
			line = line.replace("$url", String.valueOf(LuaJavaBridge.voiceUrl))
					.replace("$path", String.valueOf(LuaJavaBridge.voiceFilePath));
			System.out.println("> " + line);
			String[] words = line.split(" ", 2);
			String rest = words.length > 1 ? words[1] : "";
			if (words[0].equals("wait")) {
				run(Long.parseLong(rest));
				continue;
			} else if (words[0].equals("press")) {
				press(rest);
			} else if (words[0].equals("signin")) {
				String[] user = rest.split(" ", 2);
				User.getInstance().signIn(user[0], user[1]);
			} else if (words[0].equals("switch")) {
				String[] user = rest.split(" ", 2);
				User.getInstance().switchTo(user[0], user[1]);
			} else {
				call(words[0], rest);
			}
			settle();
		}
		game.pause().stop().destroy();
		settle();
	}

	/** Calls the LuaJavaBridge method of that name, as Lua does, and prints what it returns. */
	private static void call(String name, String rest) throws Exception {
		for (Method method : LuaJavaBridge.class.getMethods()) {
			if (method.getName().equals(name)) {
				Class<?>[] types = method.getParameterTypes();
				String[] given = types.length == 0 ? new String[0] : rest.split(" ", types.length);
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					args[i] = types[i] == int.class ? Integer.valueOf(given[i]) : given[i];
				}
				Object answer = method.invoke(null, args);
				if (method.getReturnType() != void.class) {
					System.out.println("= " + answer);
				}
				return;
			}
		}
		System.out.println("no LuaJavaBridge method " + name);
	}

	/** Presses the button with that text on the dialog that shows. */
	private static void press(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			for (int which : BUTTONS) {
				Button button = ((AlertDialog) dialog).getButton(which);
				if (button != null && button.getText().toString().equals(text)) {
					button.performClick();
					return;
				}
			}
		}
		System.out.println("no button " + text);
	}

	/** Lets the main looper run for a while, printing what shows. */
	private void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
		}
	}

	/** Runs the main looper until nothing new has shown for a quarter second, at most a few seconds. */
	private void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 4000;
		long quiet = System.currentTimeMillis() + 250;
		while (System.currentTimeMillis() < Math.min(end, quiet)) {
			if (step()) {
				quiet = System.currentTimeMillis() + 250;
			}
		}
	}

	/** One turn of the main looper; true when something new showed. */
	private boolean step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(10);
		boolean shown = luaSeen < Cocos2dxLuaJavaBridge.received.size();
		luaSeen = Cocos2dxLuaJavaBridge.received.size();
		if (toastsSeen < ShadowToast.shownToastCount()) {
			toastsSeen = ShadowToast.shownToastCount();
			Toast toast = ShadowToast.getLatestToast();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast()
					+ (toast.getDuration() == Toast.LENGTH_LONG ? " (long)" : " (short)"));
			shown = true;
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog dialog = dialogs.get(dialogsSeen);
			if (dialog instanceof AlertDialog) {
				StringBuilder buttons = new StringBuilder();
				for (int which : BUTTONS) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getText().length() > 0) {
						buttons.append(" [").append(button.getText()).append(']');
					}
				}
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
						+ shadowOf((AlertDialog) dialog).getMessage() + buttons);
			}
			shown = true;
		}
		Intent started;
		while ((started = ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation),
				"getNextStartedActivity")) != null) {
			System.out.println("activity started: " + started);
			shown = true;
		}
		return shown;
	}
}
