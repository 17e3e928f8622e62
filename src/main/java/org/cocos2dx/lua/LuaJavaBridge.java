/*
 * Bridges the Lua game layer and Android. Lua sends a JSON string whose "func" field picks an
 * action: platform login, logout, payment, role report, exit dialog, event logging, or voice
 * recording and playback. Java answers by pushing pipe-separated strings back to one Lua callback.
 * Requests are dispatched on the UI thread, and replies go out on the GL thread through
 * pushPlatformFunc, using the handle stored by setPlatfromListener. The voice feature shares
 * static state: startRecord clears the file path and server URL, two separate SDK callbacks fill
 * them in, and onVoice reports only when both are non-null. initRecord has to run before any
 * recording or playback call.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.garvetra.quick.R;
import com.yunva.im.sdk.lib.core.YunvaImSdk;
import com.yunva.im.sdk.lib.event.MessageEvent;
import com.yunva.im.sdk.lib.event.MessageEventListener;
import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.event.RespInfo;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaJavaBridge {
	/** 调试信息 */
	private static String TAG = "Legend";

	/** cocos2d-x主Activity */
	private static Cocos2dxActivity mContext = (Cocos2dxActivity) AppActivity
			.getContext();

	/** 平台回调方法 */
	private static int platformListener = 0;

	/** 录音 */
	public static String voiceFilePath = "";
	/**
	 * voiceUrl and voiceFilePath are set to null by startRecord and refilled by the listener, and
	 * onVoice reads null as "not arrived yet". voiceText and voiceTime are never cleared, so they
	 * keep the previous recording's values until overwritten.
	 */
	public static String voiceUrl = "";
	public static String voiceText = "";
	public static int voiceTime = 0;

	/** 调用游戏平台接口 */
	public static void callPlatformFunc(String dict) {
		if (mContext != null) {
			try {
				// Parsing happens on the caller's thread; a malformed dict or a missing "func" is
				// printed and ignored, and nothing is posted.
				final JSONObject jsonObject = new JSONObject(dict);
				final String func = jsonObject.getString("func");
				// Dispatch is posted to the UI thread; a func that matches no branch falls through
				// every test and does nothing.
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						try {
							/**
							 * 登录
							 */
							if (func.equals("login")) {
								PlatformSDK.loginSDK(mContext);
							} else
							
							
							/**
							 * 注销
							 */
							if (func.equals("logout")) {
								PlatformSDK.logoutSDK(mContext);
							} else 
							
							/**
							 * @param order
							 *            订单号
							 * @param number
							 *            购买商品数量
							 */
							if (func.equals("pay")) {
								// optString and optInt give "" and 0 when the keys are absent, so
								// a pay request without them still reaches PlatformSDK.
								String order = jsonObject.optString("order");
								int number = jsonObject.optInt("number");
								PlatformSDK.payForVcoin(mContext, order, number);
							} else 
							
							/**
							 * 角色上报
							 * 
							 * @param type
							 *            上传接口类型
							 * @param roleId
							 *            角色ID
							 * @param roleName
							 *            角色名
							 * @param roleLevel
							 *            角色等级
							 * @param zoneId
							 *            区服id
							 * @param zoneName
							 *            区服名
							 * @param createtime
							 * 						     角色创建时间
							 */
							if (func.equals("submitExtendData")) {

								try {
									// roleId, roleName, roleLevel, zoneId, zoneName and type are
									// all required; if any is missing, the exception is caught
									// here and no report is sent. Only createtime may be absent,
									// and it then becomes "".
									String roleId = jsonObject.getString("roleId");
									String roleName = jsonObject.getString("roleName");
									String roleLevel = jsonObject.getString("roleLevel");
									String zoneId = jsonObject.getString("zoneId");
									String zoneName = jsonObject.getString("zoneName");
									String createtime = jsonObject.optString("createtime");
									int type = jsonObject.getInt("type");
									PlatformSDK.submitExtendData(mContext, type, roleId, roleName, roleLevel, zoneId, zoneName, createtime);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							} else 

							/**
							 * 显示游戏退出界面
							 */
							if (func.equals("showExit")) {
								PlatformSDK.showExit(mContext, true);
							} else 

							/** 事件数据只写入日志 */
							if (func.equals("onEvent")) {
								// The event ID is read but not used, so a request without
								// "eventId" throws and is caught by the outer handler before
								// anything is logged.
								jsonObject.getString("eventId"); // 事件ID
								JSONObject eventData = jsonObject.getJSONObject("data");

								Iterator<String> iterator = eventData.keys();

								HashMap<String, String> data = new HashMap<String, String>();
								while (iterator.hasNext()) {
									String key = iterator.next();
									// Every value is read as a string; the map is only used for
									// the log line below.
									data.put(key, eventData.getString(key));
								}

								Log.d(TAG, data.toString());
							} else

							/** 开始录音 */
							if (func.equals("startRecord")) {
								startRecord();
							} else

							/** 停止录音 */
							if (func.equals("stopRecord")) {
								stopRecord();
							} else

							/** 播放录音 */
							if (func.equals("playRecord")) {
								// Both keys are required; the server address is passed first and
								// the file path second.
								String url = jsonObject.getString("url");
								String path = jsonObject.getString("path");
								playRecord(url, path);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 设置平台回调方法 */
	public static void setPlatfromListener(int listener) {
		platformListener = listener;
	}

	/** 调用lua平台方法 */
	public static void pushPlatformFunc(final String dict) {
		if (mContext != null) {
			// Lua is invoked on the cocos2d-x GL thread rather than the caller's thread, and the
			// string is handed unchanged to the registered handle.
			mContext.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
							platformListener, dict);
				}
			});
		}
	}

	/** 打开一个URL */
	public static void openURL(String url) {
		if (mContext != null) {
			Uri uri = Uri.parse(url);
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	public static void showToast(final String msg, final int delay) {
		if (mContext != null) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// delay works as a threshold, not a duration: 2 gives LENGTH_SHORT, and 3 or
					// more gives LENGTH_LONG.
					if (delay < 3) {
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}

	/** 获取渠道配置信息 */
	public static String getConfigString(String field) {
		if (mContext == null) {
			return "";
		}
		// The two system keys and any unknown key all return "", so callers cannot tell an unknown
		// key from an empty value.
		if (field.equals("system_code") || field.equals("system_name")) {
			return "";
		} else if (field.equals("platform_name")) {
			return mContext.getString(R.string.platform_name);
		} else if (field.equals("platform_tag")) {
			return mContext.getString(R.string.platform_tag);
		} else if (field.equals("platform_id")) {
			return mContext.getString(R.string.platform_id);
		} else if (field.equals("app_sku")) {
			return mContext.getString(R.string.app_sku);
		} else if (field.equals("version_name")) {
			// Version name and code come from the installed package info; version_code is turned
			// into text, e.g. 12 becomes "12".
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = null;
			try {
				pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return pi.versionName;
		} else if (field.equals("version_code")) {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = null;
			try {
				pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return pi.versionCode + "";
		} else if (field.equals("update_url")) {
			// update_url is served from the same resource as the login server base URL used by
			// PlatformSDK.onLogin.
			return mContext.getString(R.string.userlogin_url);
		} else if (field.equals("img_login_bg")) {
			return mContext.getString(R.string.img_login_bg);
		} else if (field.equals("img_loading_bg")) {
			return mContext.getString(R.string.img_loading_bg);
		} else if (field.equals("img_logo")) {
			return mContext.getString(R.string.img_logo);
		} else {
			return "";
		}
	}

	/** 获取网络状态，无网络 0 ，非WIFI 1，WIFI 2 ***/
	public static int getNetState() {
		int netState = 0; // 无网络
		// The result is 0 when there is no ConnectivityManager, when the active network is not
		// available, or when the lookup throws, for example because no active network exists.
		// Otherwise it is at least 1.
		ConnectivityManager connectManager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
		if (connectManager != null) { 
			try {
				// 判断网络是否可连接
				if(connectManager.getActiveNetworkInfo().isAvailable()) {
					netState = 1;
				} else {
					return netState;
				}
			} catch (Exception e) {
				return netState;
			}
			// 判断是否是WIFI网络
			if(connectManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
				netState = 2;
			}
		}
		return netState;
	}


	///////////////////// 语音人工智能 /////////////////////////

	/** 人工智能初始化 */
	public static void initRecord() {
		// Must run before startRecord, stopRecord or playRecord, because it initialises the voice
		// SDK with the folder from getVoicePath and attaches the shared listener.
		String appId = "YOUR_YUNVA_APP_ID";
		String voicepath = getVoicePath();
		boolean isAsk = false;
		boolean isGuildAsk = false;
		YunvaImSdk.getInstance().init(mContext, appId, voicepath, isAsk, isGuildAsk);
		// 录音最大时间，单位秒，并开启语音识别
		YunvaImSdk.getInstance().setRecordMaxDuration(60, true);
		YunvaImSdk.getInstance().setSpeech_language(1, 0);
		// 录音回调 102402 / 语音识别回调 102409 / 播放结束回调 102404
		MessageEventSource.getSingleton().addLinstener(102402, listener);
		MessageEventSource.getSingleton().addLinstener(102409, listener);
		MessageEventSource.getSingleton().addLinstener(102404, listener);
		try {
			JSONObject obj = new JSONObject();
			// The voice user is bound with a fixed nickname and uid "1" and the single channel
			// "001", not with the logged-in game account.
			obj.put("nickname", "1");
			obj.put("uid", "1");
			List<String> channelList = new ArrayList<String>();
			channelList.add("001");
			YunvaImSdk.getInstance().Binding(obj.toString(), "", channelList);// 绑定用户
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 获取语音存储根路径 */
	public static String getVoicePath() {
		// External storage is used when mounted, otherwise the app's private files folder. The
		// result is "" if neither applies or a lookup throws, and the folder is not created here.
		String filePath = "";
		try {
			boolean sdCardExist = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				filePath = Environment.getExternalStorageDirectory().toString()
						+ "/legend/voice";
			} else if (mContext != null) {
				filePath = mContext.getFilesDir().getAbsolutePath()
						+ "/legend/voice";
			}
		} catch (Exception e) {

		}
		return filePath;
	}

	/** 录音回调监听 */
	public static MessageEventListener listener = new MessageEventListener() {
		/** 回调 */
		public void handleMessageEvent(MessageEvent event) {
			// bCode selects the callback; any other code is ignored.
			int type = event.getbCode();
			RespInfo msg = event.getMessage();
			switch (type) {
			case 102402:
				ImAudioRecordResp res = (ImAudioRecordResp) msg.getResultBody();
				// A recording whose time is below 1000 leaves voiceFilePath null after
				// startRecord, so onVoice stays silent and Lua gets no onVoice for that take.
				if (res.getTime() >= 1000) {
					voiceFilePath = res.getStrfilepath();
					voiceTime = res.getTime();
				} else {
					Toast.makeText(mContext, "你说话的时间太短了，请重新输入语音！",
							Toast.LENGTH_SHORT).show();
				}
				onVoice();
				break;
			case 102409: // 语音人工智能
				ImAudioRecognizeResp resRecognize = (ImAudioRecognizeResp) msg
						.getResultBody();

				// 录音服务器对应地址
				voiceUrl = resRecognize.getUrl();

				// onVoice is called from both the record and the recognition callbacks, so the
				// push happens on whichever of the two completes the pair, in either order.
				voiceText = resRecognize.getResultInfo();
				onVoice();
				break;
			case 102404:
				// The end of playback is reported as the bare string "onVoicePlayFinish", with no
				// fields.
				LuaJavaBridge.pushPlatformFunc("onVoicePlayFinish");
				break;
			default:
				break;
			}
		}
	};

	/** 开始录音 */
	public static void startRecord() {
		// Clearing both to null marks the new recording as pending; voiceText and voiceTime are
		// left as they were.
		voiceFilePath = null;
		voiceUrl = null;
		YunvaImSdk.getInstance().startAudioRecord("", "", (byte) 1);
	}

	/** 停止录音 */
	public static void stopRecord() {
		YunvaImSdk.getInstance().stopAudioRecord();
	}

	/** 播放录音 */
	public static void playRecord(String url, String path) {
		// url is the server address and path the file path, matching the "url" and "path" keys
		// read in callPlatformFunc.
		YunvaImSdk.getInstance().playAudio(url, path, "");
	}

	/** 停止播放录音 */
	public static void stopPlayRecord() {
		YunvaImSdk.getInstance().stopPlayAudio();
	}

	/** 录音回调，录音文件和识别结果都到达后才通知lua */
	private static void onVoice() {
		// Example: url "u", path "/v/1.amr", text "hi" and time 2300 produce
		// "onVoice|u|/v/1.amr|hi|2300"; the fields are joined without escaping.
		if (voiceFilePath != null && voiceUrl != null) {
			pushPlatformFunc("onVoice" + "|" + voiceUrl + "|" + voiceFilePath
					+ "|" + voiceText + "|" + String.valueOf(voiceTime));
		}
	}
}
