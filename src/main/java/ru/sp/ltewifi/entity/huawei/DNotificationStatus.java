/*
 * Maps three required integer indicators: unread messages, SMS storage full and online update
 * status. They are read as plain ints with no range check, so what each value means is left to the
 * caller, and a missing child fails the parse.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DNotificationStatus {
	@Element(name="UnreadMessage")
	private int UnreadMessage;
	@Element(name="SmsStorageFull")
	private int SmsStorageFull;
	@Element(name="OnlineUpdateStatus")
	private int OnlineUpdateStatus;
	
	public int getUnreadMessage() {
		return UnreadMessage;
	}
	public void setUnreadMessage(int unreadMessage) {
		UnreadMessage = unreadMessage;
	}
	public int getSmsStorageFull() {
		return SmsStorageFull;
	}
	public void setSmsStorageFull(int smsStorageFull) {
		SmsStorageFull = smsStorageFull;
	}
	public int getOnlineUpdateStatus() {
		return OnlineUpdateStatus;
	}
	public void setOnlineUpdateStatus(int onlineUpdateStatus) {
		OnlineUpdateStatus = onlineUpdateStatus;
	}
}
