/*
 * Stand-in for the cocos2d-x Lua engine's bridge (no Lua VM here): what would reach the Lua
 * function of a handle is printed and kept, with the thread it came on, for the launcher and tests.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {

	/** What reached Lua, in order, as "thread handle text". */
	public static final List<String> received = new CopyOnWriteArrayList<String>();

	public static void callLuaFunctionWithString(int handle, String text) {
		String call = Thread.currentThread().getName() + " " + handle + " " + text;
		System.out.println("to Lua: " + call);
		received.add(call);
	}
}
