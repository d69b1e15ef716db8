/*
 * Stand-in for the usage-tracking client, which no registry serves: it keeps the
 * tracking data in memory and sends nothing.
 */
package com.zed.usagetrackingclient;

public class UsageTrackingClient {

	private final UsageTrackingData usageTrackingData = new UsageTrackingData();

	/** Opens a new session; custom data is then added to it as the latest one. */
	public void startSession() {
		usageTrackingData.getSessionsData().add(new SessionData());
	}

	public UsageTrackingData getUsageTrackingData() {
		return usageTrackingData;
	}
}
