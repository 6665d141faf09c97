/*
 * Binds a notification response with three required int elements; a missing or non-numeric element
 * fails deserialization, and the accessors only read and assign.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class DNotificationStatus {
    /**
     * Values are kept as the raw ints from the XML, with no mapping to flags or enums here.
     */
    @Element(name = "UnreadMessage")
    private int UnreadMessage;
    @Element(name = "SmsStorageFull")
    private int SmsStorageFull;
    @Element(name = "OnlineUpdateStatus")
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
