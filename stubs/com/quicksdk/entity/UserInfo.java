/* Stand-in for the QuickSDK platform's signed-in user (sign-in service, not rebuilt). */
package com.quicksdk.entity;

public class UserInfo {

	private final String uid;
	private final String token;

	public UserInfo(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUID() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
