/* Stand-in for the Yunva voice SDK's event body (microphone and voice server, not rebuilt). */
package com.yunva.im.sdk.lib.event;

public class RespInfo {

	private final Object resultBody;

	public RespInfo(Object resultBody) {
		this.resultBody = resultBody;
	}

	public Object getResultBody() {
		return resultBody;
	}
}
