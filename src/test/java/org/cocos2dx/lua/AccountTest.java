/*
 * Tests the account path as Lua would drive it. A test names the user on User, sends Lua's JSON
 * request through LuaJavaBridge.callPlatformFunc, then waits for the text Lua receives.
 * LoginServer keeps each form it was posted, so the fields sent can be checked. Role reports and
 * orders are checked through QuickSDK.given, the log the platform classes fill in call order.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;

import java.util.Map;

import loginserver.LoginServer;

import org.junit.Before;
import org.junit.Test;

public class AccountTest extends AppTestBase {

	/**
	 * Static because JUnit makes a new instance for each test; the server is started once for the
	 * whole run on one port.
	 */
	private static boolean serverUp;

	@Before
	public void startLoginServer() throws Exception {
		if (!serverUp) {
			LoginServer.start(LoginServer.PORT);
			serverUp = true;
		}
	}

	/**
	 * Returns the first text Lua got that starts with "onLogin|" and the uid; with channel 5 and
	 * uid 8842 that is "onLogin|8842|5".
	 */
	private String login(String uid, String token) throws Exception {
		User.getInstance().signIn(uid, token);
		LuaJavaBridge.callPlatformFunc("{\"func\":\"login\"}");
		return awaitLua("onLogin|" + uid);
	}

	/**
	 * The newest entry in the platform log; it throws if nothing was logged.
	 */
	private String lastGiven() {
		return QuickSDK.given.get(QuickSDK.given.size() - 1);
	}

	@Test
	public void loginPostsAccountAndDeviceThenTellsLua() throws Exception {
		Extend.getInstance().setChannelType(5);
		assertEquals("onLogin|8842|5", login("8842", "t1"));
		Map<String, String> post = LoginServer.posts.get(LoginServer.posts.size() - 1);
		// The account field joins uid and channel with "|", the same as the text Lua gets.
		assertEquals("8842|5", post.get("account"));
		assertEquals("t1", post.get("token"));
		assertEquals("android", post.get("deviceOs"));
		assertEquals(sdkUtil.getUUID(activity), post.get("deviceId"));
		assertEquals("quick", post.get("sku"));
		assertEquals("1", post.get("dist"));
		assertEquals("1.0", post.get("clientVersion"));
		assertEquals("1", post.get("clientCode"));
	}

	@Test
	public void refusedLoginTellsLuaNothing() throws Exception {
		int posts = LoginServer.posts.size();
		User.getInstance().signIn("8842", "");
		LuaJavaBridge.callPlatformFunc("{\"func\":\"login\"}");
		// Polls in turns of about 10 ms, at most 500 (about 5 s), until the post reaches the
		// server, so the check below does not race it.
		for (int i = 0; i < 500 && LoginServer.posts.size() == posts; i++) {
			run(10);
		}
		assertEquals(posts + 1, LoginServer.posts.size());
		// The post happened but was refused, so after another 300 ms Lua must still have got
		// nothing.
		run(300);
		assertTrue(toLua().isEmpty());
	}

	@Test
	public void switchPostsWithLastLoginChannel() throws Exception {
		Extend.getInstance().setChannelType(5);
		login("8842", "t1");
		// The channel changes before the switch, yet Lua is expected to get 5: a switch reuses the
		// channel of the last login, not the current one.
		Extend.getInstance().setChannelType(9);
		User.getInstance().switchTo("9001", "t2");
		assertEquals("onLogin|9001|5", awaitLua("onLogin|9001"));
		assertEquals("t2", LoginServer.posts.get(LoginServer.posts.size() - 1).get("token"));
	}

	@Test
	public void logoutTellsLua() throws Exception {
		LuaJavaBridge.callPlatformFunc("{\"func\":\"logout\"}");
		assertEquals("onLogout", awaitLua("onLogout"));
	}

	@Test
	public void roleReportFlagsOnlyLevelOneAsNew() {
		LuaJavaBridge.callPlatformFunc("{\"func\":\"submitExtendData\",\"type\":1,\"roleId\":\"r1\","
				+ "\"roleName\":\"Ann\",\"roleLevel\":\"1\",\"zoneId\":\"z3\",\"zoneName\":\"East\","
				+ "\"createtime\":\"0\"}");
		// roleLevel "1" marks the role as new (isCreate true).
		assertTrue(lastGiven(), lastGiven().matches("role \\{serverID=z3, serverName=East, "
				+ "roleName=Ann, roleID=r1, .*level=1, .*createTime=1473141432, .*isCreate true"));
		LuaJavaBridge.callPlatformFunc("{\"func\":\"submitExtendData\",\"type\":1,\"roleId\":\"r1\","
				+ "\"roleName\":\"Ann\",\"roleLevel\":\"10\",\"zoneId\":\"z3\",\"zoneName\":\"East\"}");
		// Level "10" gives isCreate false.
		assertTrue(lastGiven(), lastGiven().endsWith("isCreate false"));
		int given = QuickSDK.given.size();
		LuaJavaBridge.callPlatformFunc("{\"func\":\"submitExtendData\",\"type\":1,"
				+ "\"roleName\":\"Ann\",\"roleLevel\":\"1\",\"zoneId\":\"z3\",\"zoneName\":\"East\"}");
		// With no roleId the report is not passed to the platform at all, so the log does not
		// grow.
		assertEquals(given, QuickSDK.given.size());
	}

	@Test
	public void payOrdersWithReportedRoleAndStaysUnpaid() {
		LuaJavaBridge.callPlatformFunc("{\"func\":\"submitExtendData\",\"type\":1,\"roleId\":\"r1\","
				+ "\"roleName\":\"Ann\",\"roleLevel\":\"2\",\"zoneId\":\"z3\",\"zoneName\":\"East\"}");
		LuaJavaBridge.callPlatformFunc("{\"func\":\"pay\",\"order\":\"A1\",\"number\":6}");
		// number 6 orders a count of 600 (6 × 100) for amount 6. The extras carry zone and role
		// from the last report, "z3|r1", and the order ends unpaid because Payment answers every
		// order as failed.
		assertTrue(lastGiven(), lastGiven().matches("pay order \\d+ goods 元宝 count 600 amount 6 "
				+ "goodsID 1 extras z3\\|r1 roleID r1: unpaid"));
	}
}
