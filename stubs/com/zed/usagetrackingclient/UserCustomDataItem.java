/*
 * Stand-in for the usage-tracking client, which no registry serves: a key and
 * value that the app records in a session.
 */
package com.zed.usagetrackingclient;

public class UserCustomDataItem {

	private final String key;
	private final String value;

	public UserCustomDataItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
