/* Stand-in for the Yunva voice SDK's event listener (microphone and voice server, not rebuilt). */
package com.yunva.im.sdk.lib.event;

public interface MessageEventListener {
	void handleMessageEvent(MessageEvent event);
}
