/*
 * Stand-in for the QuickSDK platform's accounts (sign-in service, not rebuilt): login signs in the
 * user that the launcher or a test named with signIn, switchTo reports an account switch, and
 * role reports are logged.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {

	private static final User instance = new User();

	private UserInfo named = null;

	public static User getInstance() {
		return instance;
	}

	/** Names the user whom the next login signs in. */
	public void signIn(String uid, String token) {
		named = new UserInfo(uid, token);
	}

	/** Reports a switch to another user, as the platform's own account screen does. */
	public void switchTo(String uid, String token) {
		QuickSDK.log("switch " + uid);
		QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo(uid, token));
	}

	public void login(Activity activity) {
		if (named == null) {
			QuickSDK.log("login failed: no user signed in");
			QuickSDK.getInstance().loginNotifier.onFailed("no user signed in", "");
		} else {
			QuickSDK.log("login " + named.getUID());
			QuickSDK.getInstance().loginNotifier.onSuccess(named);
		}
	}

	public void logout(Activity activity) {
		QuickSDK.log("logout");
		named = null;
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo info,
			boolean isCreate) {
		QuickSDK.log(info + " isCreate " + isCreate);
	}
}
