/*
 * Stand-in for the usage-tracking client, which no registry serves: the sessions
 * it has opened, kept in memory.
 */
package com.zed.usagetrackingclient;

import java.util.ArrayList;
import java.util.List;

public class UsageTrackingData {

	private final List<SessionData> sessionsData = new ArrayList<SessionData>();

	public List<SessionData> getSessionsData() {
		return sessionsData;
	}
}
