/* Stand-in for the QuickSDK platform's ExitNotifier (sign-in and billing service, not rebuilt). */
package com.quicksdk.notifier;

public interface ExitNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
