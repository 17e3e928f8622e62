/* Stand-in for the QuickSDK platform's billing (not rebuilt): it logs each order and answers unpaid. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		QuickSDK.log("pay " + order + " roleID "
				+ (role == null ? null : role.getGameRoleID()) + ": unpaid");
		QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(),
				"unpaid", "");
	}
}
