/*
 * Pairs a chat thread id with a notification flag; the flag is false until setNotificationON is
 * called.
 */
package com.norsatia.sportTeamApp.bean;

public class TeamChatBean extends Bean 
{
	protected String threadId;
	protected boolean notificationON;
	
	public String getThreadId() {
		return threadId;
	}
	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
	public boolean isNotificationON() {
		return notificationON;
	}
	public void setNotificationON(boolean notificationON) {
		this.notificationON = notificationON;
	}
}
