/* Stand-in for the QuickSDK platform's LoginNotifier (sign-in and billing service, not rebuilt). */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);
	void onFailed(String message, String trace);
	void onCancel();
}
