/*
 * Records voice takes through Lua's startRecord and stopRecord requests and checks the onVoice
 * text Lua gets. That text splits at "|" into five parts: part 2 is a file under getVoicePath,
 * part 3 is "voice" and part 4 is at least 1000 for a take of about a second. A take stopped at
 * once gives a toast and nothing for Lua. Playing a take ends with onVoicePlayFinish unless
 * stopPlayRecord comes first.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VoiceTest extends AppTestBase {

	@Before
	public void initVoice() {
		LuaJavaBridge.initRecord();
	}

	/** Records a take of about millis; returns what Lua got, split at "|". */
	private String[] record(long millis) throws Exception {
		LuaJavaBridge.callPlatformFunc("{\"func\":\"startRecord\"}");
		Thread.sleep(millis);
		LuaJavaBridge.callPlatformFunc("{\"func\":\"stopRecord\"}");
		return awaitLua("onVoice|").split("\\|");
	}

	@Test
	public void takeOfASecondReachesLua() throws Exception {
		String[] voice = record(1100);
		assertEquals(5, voice.length);
		assertTrue(voice[2].startsWith(LuaJavaBridge.getVoicePath() + "/"));
		assertTrue(new File(voice[2]).isFile());
		assertEquals("voice", voice[3]);
		assertTrue(Integer.parseInt(voice[4]) >= 1000);
	}

	@Test
	public void shortTakeShowsToastAndNoVoice() throws Exception {
		LuaJavaBridge.callPlatformFunc("{\"func\":\"startRecord\"}");
		LuaJavaBridge.callPlatformFunc("{\"func\":\"stopRecord\"}");
		run(300);
		assertEquals("你说话的时间太短了，请重新输入语音！", ShadowToast.getTextOfLatestToast());
		assertTrue(toLua().isEmpty());
	}

	@Test
	public void playEndsWithFinishUnlessStopped() throws Exception {
		String[] voice = record(1000);
		// Plays the take back by its url (part 1) and its file (part 2).
		String play = "{\"func\":\"playRecord\",\"url\":\"" + voice[1] + "\",\"path\":\"" + voice[2] + "\"}";
		LuaJavaBridge.callPlatformFunc(play);
		awaitLua("onVoicePlayFinish");
		int heard = toLua().size();
		LuaJavaBridge.callPlatformFunc(play);
		run(100);
		LuaJavaBridge.stopPlayRecord();
		// Waits 1.3 s, longer than the one-second take, so a finish that had not been stopped
		// would have reached Lua by now.
		run(1300);
		assertEquals(heard, toLua().size());
	}
}
