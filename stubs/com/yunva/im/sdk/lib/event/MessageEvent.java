/* Stand-in for the Yunva voice SDK's event (microphone and voice server, not rebuilt). */
package com.yunva.im.sdk.lib.event;

public class MessageEvent {

	private final int bCode;
	private final RespInfo message;

	public MessageEvent(int bCode, RespInfo message) {
		this.bCode = bCode;
		this.message = message;
	}

	public int getbCode() {
		return bCode;
	}

	public RespInfo getMessage() {
		return message;
	}
}
