/*
 * Stand-in for the cocos2d-x engine's activity (no renderer here): onCreate makes the activity the
 * static context, and runOnGLThread runs tasks in order on one "GLThread" of its own.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;
	private static final ExecutorService glThread = Executors
			.newSingleThreadExecutor(task -> {
				Thread thread = new Thread(task, "GLThread");
				thread.setDaemon(true);
				return thread;
			});

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(Runnable task) {
		glThread.execute(task);
	}
}
