/*
 * Stand-in for the usage-tracking client, which no registry serves: one session
 * and the custom data items recorded in it, kept in memory.
 */
package com.zed.usagetrackingclient;

import java.util.ArrayList;
import java.util.List;

public class SessionData {

	private final List<UserCustomDataItem> userCustomData = new ArrayList<UserCustomDataItem>();

	public List<UserCustomDataItem> getUserCustomData() {
		return userCustomData;
	}
}
