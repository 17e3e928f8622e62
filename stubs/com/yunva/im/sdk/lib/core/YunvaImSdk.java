/*
 * Stand-in for the Yunva voice SDK (microphone and voice server, not rebuilt). A take lasts from
 * startAudioRecord to stopAudioRecord and is written to the voice folder as a file holding its
 * length in milliseconds; its address is the file's URI and its recognised text a plain word, as
 * nothing here recognises speech. Playing a take lasts its length. The record (102402),
 * recognition (102409) and play-finished (102404) events go to the listeners on the main thread.
 */
package com.yunva.im.sdk.lib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yunva.im.sdk.lib.event.MessageEvent;
import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.event.RespInfo;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class YunvaImSdk {

	private static final String TAG = "Yunva";
	private static final YunvaImSdk instance = new YunvaImSdk();

	private String voicePath = "";
	private long recordStart = -1;
	private Object playing = null;

	public static YunvaImSdk getInstance() {
		return instance;
	}

	public void init(Context context, String appId, String voicePath,
			boolean isAsk, boolean isGuildAsk) {
		Log.i(TAG, "init " + appId + " voice folder " + voicePath);
		this.voicePath = voicePath;
	}

	public void setRecordMaxDuration(int seconds, boolean recognize) {
		Log.i(TAG, "record max " + seconds + " s, recognize " + recognize);
	}

	public void setSpeech_language(int language, int outLanguage) {
		Log.i(TAG, "speech language " + language + " " + outLanguage);
	}

	public void Binding(String user, String ext, List<String> channels) {
		Log.i(TAG, "binding " + user + " channels " + channels);
	}

	public synchronized void startAudioRecord(String path, String ext, byte type) {
		Log.i(TAG, "record start");
		recordStart = System.currentTimeMillis();
	}

	public synchronized void stopAudioRecord() {
		if (recordStart < 0) {
			return;
		}
		int time = (int) (System.currentTimeMillis() - recordStart);
		recordStart = -1;
		File take = new File(voicePath, System.currentTimeMillis() + ".amr");
		try {
			take.getParentFile().mkdirs();
			Files.write(take.toPath(), String.valueOf(time).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e(TAG, "take not written", e);
			return;
		}
		Log.i(TAG, "record stop: " + time + " ms in " + take);
		send(102402, new ImAudioRecordResp(time, take.getPath()));
		send(102409, new ImAudioRecognizeResp(take.toURI().toString(), "voice"));
	}

	public synchronized void playAudio(String url, String path, String ext) {
		final Object take = new Object();
		playing = take;
		long length = 0;
		try {
			length = Long.parseLong(new String(Files.readAllBytes(new File(path).toPath()),
					StandardCharsets.UTF_8).trim());
		} catch (IOException | NumberFormatException e) {
			Log.w(TAG, "no take to play at " + path);
		}
		Log.i(TAG, "play " + path + " for " + length + " ms");
		final long duration = length;
		Thread player = new Thread(() -> {
			try {
				Thread.sleep(duration);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (YunvaImSdk.this) {
				if (playing != take) {
					return;
				}
				playing = null;
			}
			send(102404, null);
		}, "YunvaPlayer");
		player.setDaemon(true);
		player.start();
	}

	public synchronized void stopPlayAudio() {
		Log.i(TAG, "play stopped");
		playing = null;
	}

	private static void send(final int code, Object body) {
		final MessageEvent event = new MessageEvent(code, new RespInfo(body));
		new Handler(Looper.getMainLooper()).post(
				() -> MessageEventSource.getSingleton().dispatch(event));
	}
}
