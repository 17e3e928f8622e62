/* Stand-in for the QuickSDK platform's install details (not rebuilt): the channel of this install. */
package com.quicksdk;

public class Extend {

	private static final Extend instance = new Extend();

	private int channelType = 1;

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return channelType;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}
}
