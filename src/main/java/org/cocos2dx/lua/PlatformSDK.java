/*
 * Wraps the QuickSDK platform calls for the game. initSDK must run first: it stores the activity,
 * registers callbacks for init, login, logout, account switch, payment and exit, and starts the
 * SDK while isInit is still true. A login or account switch produces an account string
 * "uid|channelId" and a token, which onLogin posts with device and app details to the game's login
 * server. A reply with code 0 is forwarded to Lua as "onLogin|account". submitExtendData caches
 * the current role and zone, which payForVcoin attaches to each order, and the lifecycle methods
 * pass Activity events on to the SDK.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.garvetra.quick.R;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK {

	private static String TAG = "Hera";
	private static boolean mShowExit = false;
	/**
	 * Set by submitExtendData; before that, string concatenation in payForVcoin turns these nulls
	 * into "null|null" extras.
	 */
	private static String mRoleId = null;
	private static String mRoleName = null;
	private static String mRoleLevel = null;
	private static String mZoneId = null;
	private static String mZoneName = null;

	// 第一次执行SDK初始化
	private static boolean isInit = true;
	/**
	 * Account from the last login success: UID 8842 on channel 5 gives "8842|5"; token is that
	 * login's token.
	 */
	private static String account_id;
	private static String token;

	private static String productCode = "YOUR_PRODUCT_CODE";
	private static String productKey = "YOUR_PRODUCT_KEY";
	/**
	 * Built by submitExtendData and passed to every payment; it is null before the first role
	 * report.
	 */
	private static GameRoleInfo roleInfo = null;
	private static Activity myActivity = null;
	/**
	 * Updated only on login success; account switches reuse the last value, which is 0 if no login
	 * has succeeded yet.
	 */
	private static int channelId = 0;

	/**
	 * SDK初始化
	 * 
	 * @param sActivity
	 */
	public static void initSDK(final Activity sActivity) {

		// The notifiers below capture sActivity, so their login and exit handling acts on the
		// activity given to the initSDK call that registered them.
		myActivity = sActivity;

		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "initsuccesss=====");
				// Clearing the flag stops later initSDK calls from starting the SDK again; a
				// failed init leaves it true, so the next initSDK tries again.
				isInit = false;
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "initfail=====");
			}
		});

		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

			/**
			 * 登陆成功
			 */
			@Override
			public void onSuccess(UserInfo userInfo) {

				Log.d(TAG, "loginsuccess=====");

				// The channel type is read at each login success and appended to the UID.
				channelId = Extend.getInstance().getChannelType();
				Log.d(TAG, "channelId====" + channelId);

				account_id = userInfo.getUID() + "|" + channelId;
				token = userInfo.getToken();

				Log.d(TAG, "account=====" + account_id);

				// Lua is not told about the login here; it only hears when the server call in
				// onLogin succeeds.
				onLogin(sActivity, account_id, token);

			}

			/**
			 * 登录失败
			 */
			@Override
			public void onFailed(String message, String trace) {

			}

			/**
			 * 登录取消
			 */
			@Override
			public void onCancel() {
			}
		});

		/**
		 * 设置注销监听
		 */
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
				// Only a successful platform logout reaches Lua; logout failures are not
				// forwarded.
				LuaJavaBridge.pushPlatformFunc("onLogout");
			}

			@Override
			public void onFailed(String message, String trace) {

			}

		});

		/**
		 * 设置用户切换监听
		 * **/
		QuickSDK.getInstance().setSwitchAccountNotifier(
				new SwitchAccountNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						// Same account format as a login, but channelId is not re-read here.
						String uid = userInfo.getUID() + "|" + channelId;
						String sess = userInfo.getToken();

						Log.d(TAG, "uid=====" + uid);

						onLogin(sActivity, uid, sess);

					}

					@Override
					public void onFailed(String message, String trace) {

					}

					@Override
					public void onCancel() {

					}
				});

		/**
		 * 设置支付监听
		 */
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

			// Payment outcomes are neither forwarded to Lua nor logged by these handlers.
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {

			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {

			}

			@Override
			public void onCancel(String cpOrderID) {
			}
		});

		/**
		 * 设置退出界面interface
		 * **/
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

			@Override
			public void onSuccess() {
				// Ends the process right after finishing the activity, the same way the local
				// dialog in showExit does.
				sActivity.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String message, String trace) {

			}

		});

		// Only the first call, or a call after a failed init, starts the SDK; the notifiers above
		// are registered again on every call.
		if (isInit) {

			Log.d(TAG, "init===========");
			Sdk.getInstance().onCreate(sActivity);
			Sdk.getInstance().init(sActivity, productCode, productKey);
		}
	}

	/** 平台登录 */
	public static void loginSDK(final Activity sActivity) {
		Log.d(TAG, "login=====");
		User.getInstance().login(sActivity);
	}

	/** 登录事件 */
	public static void onLogin(final Activity sActivity, String account,
			String token) {

		RequestParams params = new RequestParams();

		params.put("deviceOs", "android");
		params.put("deviceVender", Build.MANUFACTURER);
		// Device details come from android.os.Build plus the ID from sdkUtil.getUUID; sku and dist
		// come from string resources.
		params.put("deviceId", sdkUtil.getUUID(sActivity));
		params.put("deviceType", Build.MODEL);
		params.put("token", token);
		params.put("account", account);
		params.put("sku", sActivity.getString(R.string.app_sku));
		params.put("dist", sActivity.getString(R.string.platform_id));

		PackageInfo info = null;
		try {
			info = sActivity.getPackageManager().getPackageInfo(
					sActivity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		params.put("clientVersion", info.versionName);
		params.put("clientCode", info.versionCode);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// The login URL is the base resource B, then the platform tag T, then "/login", with no
		// separator added between B and T.
		String url = sActivity.getString(R.string.userlogin_url)
				+ sActivity.getString(R.string.platform_tag) + "/login";
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				// Lua is notified only for HTTP 200 with a JSON body whose code is 0. optInt
				// yields 0 when "code" is missing, so such a body also counts as success. Every
				// other reply, and any request failure, is dropped without a log line.
				if (statusCode == 200) {
					try {
						String result = new String(responseBody, "utf-8");
						JSONObject json = new JSONObject(result);
						if (json.optInt("code") == 0) {
							String account = json.optString("account");
							LuaJavaBridge.pushPlatformFunc("onLogin|"
									+ account);
						}

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * 注销登录
	 * 
	 * @param sActivity
	 */
	public static void logoutSDK(final Activity sActivity) {
		Log.d(TAG, "onlogout===========");
		User.getInstance().logout(sActivity);
	}

	/**
	 * 显示游戏退出界面
	 * 
	 * @param sActivity
	 * @param isingame
	 */
	public static void showExit(final Activity sActivity, boolean isingame) {
		// When the SDK shows its own exit dialog, exiting is handed to Sdk.exit and finished by
		// the ExitNotifier; otherwise a local confirmation dialog is built.
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(sActivity);
		} else {
			AlertDialog alert = new AlertDialog.Builder(sActivity).create();
			alert.setTitle("提示"); // 设置对话框标题
			alert.setMessage("是否退出游戏？");
			alert.setButton(
					AlertDialog.BUTTON_NEGATIVE,
					"取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			alert.setButton(AlertDialog.BUTTON_POSITIVE, "确认",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							// Confirm finishes the activity and ends the process; Cancel only
							// closes the dialog.
							sActivity.finish();
							System.exit(0);
						}
					});

			alert.show();
		}
	}

	public static void payForVcoin(Activity sActivity, String orderId,
			final int number) {

		Log.d(TAG, "number======" + number);
		// The client order ID is the current millisecond time followed by a random 0 to 999 as its
		// last three digits: time T and 42 give the digits of T*1000+42.
		String cpOrderId = ""
				+ (System.currentTimeMillis() * 1000 + new Random().nextInt(1000));
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(cpOrderId);
		orderInfo.setGoodsName("元宝");
		// Quantity is 100 per unit of amount: number 6 gives count 600 and amount 6.
		orderInfo.setCount(number * 100);
		orderInfo.setAmount(number);
		orderInfo.setGoodsID("1");
		// Extras carry "zoneId|roleId" from the most recent role report.
		orderInfo.setExtrasParams(mZoneId + "|" + mRoleId);
		Payment.getInstance().pay(sActivity, orderInfo, roleInfo);
	}

	/**
	 * 角色上报
	 * **/
	public static void submitExtendData(Activity sActivity, final int type,
			String roleId, String roleName, final String roleLevel,
			final String zoneId, final String zoneName, String ctime) {

		Log.d(TAG, "ctime=====" + ctime);

		// A missing, empty or "0" creation time is replaced by a fixed value before reporting.
		if (ctime == null || ctime.equals("0") || ctime.equals("")) {
			ctime = "1473141432";
		}

		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
		mZoneId = zoneId;
		mZoneName = zoneName;

		roleInfo = new GameRoleInfo();
		roleInfo.setServerID(mZoneId);// 服务器ID
		roleInfo.setServerName(mZoneName);// 服务器名称
		roleInfo.setGameRoleName(roleName);// 角色名称
		roleInfo.setGameRoleID(roleId);// 角色ID
		roleInfo.setGameBalance("0");// 游戏内玩家货币余额
		roleInfo.setVipLevel("0");// vip等级
		roleInfo.setGameUserLevel(mRoleLevel);
		roleInfo.setPartyName("无");// 帮派名
		roleInfo.setRoleCreateTime(ctime);// 角色创建时间
		roleInfo.setPartyId("0");// 帮派ID
		roleInfo.setGameRoleGender("无");// 性别
		roleInfo.setGameRolePower("0");// 角色战斗力
		// 帮派职位ID
		roleInfo.setPartyRoleId("0");
		// 帮派职位名称
		roleInfo.setPartyRoleName("无");
		// 角色职业ID
		roleInfo.setProfessionId("0");
		// 角色职业名称
		roleInfo.setProfession("无");
		// 好友关系列表
		roleInfo.setFriendlist("无");
		// The third argument is true only when the level string is exactly "1"; "01" or "10" pass
		// false.
		if (mRoleLevel.equals("1")) {
			User.getInstance().setGameRoleInfo(sActivity, roleInfo, true);
		} else {
			User.getInstance().setGameRoleInfo(sActivity, roleInfo, false);
		}
	}

	/**
	 * Lifecycle forwarders: each passes the matching Activity event straight to Sdk, adding only a
	 * log line.
	 */
	public static void onStart(Activity sActivity) {

		Log.d(TAG, "onstart=====");
		Sdk.getInstance().onStart(sActivity);
	}

	public static void onRestart(Activity sActivity) {

		Log.d(TAG, "onRestart=====");
		Sdk.getInstance().onRestart(sActivity);
	}

	public static void onResume(Activity sActivity) {

		Log.d(TAG, "onResume=====");
		Sdk.getInstance().onResume(sActivity);
	}

	public static void onPause(Activity sActivity) {
		Log.d(TAG, "onPause=====");
		Sdk.getInstance().onPause(sActivity);
	}

	public static void onDestroy(Activity sActivity) {

		Log.d(TAG, "onDestroy=====");
		Sdk.getInstance().onDestroy(sActivity);
	}

	public static void onStop(Activity sActivity) {

		Log.d(TAG, "onStop=====" + sActivity);
		Sdk.getInstance().onStop(sActivity);
	}

	/**
	 * Intent and activity-result events are forwarded to Sdk unchanged.
	 */
	public static void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void onActivityResult(Activity sActivity, int requestCode,
			int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(sActivity, requestCode, resultCode,
				data);
	}
}
