/* Stand-in for the Yunva voice SDK's event hub (not rebuilt): listeners kept by event code. */
package com.yunva.im.sdk.lib.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageEventSource {

	private static final MessageEventSource singleton = new MessageEventSource();

	private final Map<Integer, List<MessageEventListener>> listeners = new HashMap<Integer, List<MessageEventListener>>();

	public static MessageEventSource getSingleton() {
		return singleton;
	}

	public synchronized void addLinstener(int code, MessageEventListener listener) {
		List<MessageEventListener> forCode = listeners.get(code);
		if (forCode == null) {
			forCode = new ArrayList<MessageEventListener>();
			listeners.put(code, forCode);
		}
		if (!forCode.contains(listener)) {
			forCode.add(listener);
		}
	}

	/** Hands the event to the listeners of its code. */
	public void dispatch(MessageEvent event) {
		List<MessageEventListener> forCode;
		synchronized (this) {
			forCode = new ArrayList<MessageEventListener>(
					listeners.getOrDefault(event.getbCode(), new ArrayList<MessageEventListener>()));
		}
		for (MessageEventListener listener : forCode) {
			listener.handleMessageEvent(event);
		}
	}
}
