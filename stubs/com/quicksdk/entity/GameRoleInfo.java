/* Stand-in for the QuickSDK platform's role report (sign-in service, not rebuilt): a plain holder. */
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRoleInfo {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public String getGameRoleID() {
		return fields.get("roleID");
	}

	public void setServerID(String value) {
		fields.put("serverID", value);
	}

	public void setServerName(String value) {
		fields.put("serverName", value);
	}

	public void setGameRoleName(String value) {
		fields.put("roleName", value);
	}

	public void setGameRoleID(String value) {
		fields.put("roleID", value);
	}

	public void setGameBalance(String value) {
		fields.put("balance", value);
	}

	public void setVipLevel(String value) {
		fields.put("vipLevel", value);
	}

	public void setGameUserLevel(String value) {
		fields.put("level", value);
	}

	public void setPartyName(String value) {
		fields.put("partyName", value);
	}

	public void setRoleCreateTime(String value) {
		fields.put("createTime", value);
	}

	public void setPartyId(String value) {
		fields.put("partyId", value);
	}

	public void setGameRoleGender(String value) {
		fields.put("gender", value);
	}

	public void setGameRolePower(String value) {
		fields.put("power", value);
	}

	public void setPartyRoleId(String value) {
		fields.put("partyRoleId", value);
	}

	public void setPartyRoleName(String value) {
		fields.put("partyRoleName", value);
	}

	public void setProfessionId(String value) {
		fields.put("professionId", value);
	}

	public void setProfession(String value) {
		fields.put("profession", value);
	}

	public void setFriendlist(String value) {
		fields.put("friendlist", value);
	}

	@Override
	public String toString() {
		return "role " + fields;
	}
}
