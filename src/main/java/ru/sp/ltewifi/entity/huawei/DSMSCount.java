/*
 * Maps message counters for two stores, local and SIM. Each store has unread, inbox, outbox and
 * draft counts and a maximum, local alone has a deleted count, and a new-message indicator sits
 * beside them. All twelve children are required integers, so the parse fails if any is missing or
 * non-numeric.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DSMSCount {
	@Element(name="LocalUnread")
	private int LocalUnread;
	@Element(name="LocalInbox")
	private int LocalInbox;
	@Element(name="LocalOutbox")
	private int LocalOutbox;
	@Element(name="LocalDraft")
	private int LocalDraft;
	/**
	 * LocalDeleted has no SIM counterpart in this mapping.
	 */
	@Element(name="LocalDeleted")
	private int LocalDeleted;
	@Element(name="SimUnread")
	private int SimUnread;
	@Element(name="SimInbox")
	private int SimInbox;
	@Element(name="SimOutbox")
	private int SimOutbox;
	@Element(name="SimDraft")
	private int SimDraft;
	/**
	 * The maxima are stored as given and are not compared with the inbox, outbox or draft counts.
	 */
	@Element(name="LocalMax")
	private int LocalMax;
	@Element(name="SimMax")
	private int SimMax;
	/**
	 * NewMsg is a plain int, kept apart from the unread counts.
	 */
	@Element(name="NewMsg")
	private int NewMsg;
	
	public int getLocalUnread() {
		return LocalUnread;
	}
	public void setLocalUnread(int localUnread) {
		LocalUnread = localUnread;
	}
	public int getLocalInbox() {
		return LocalInbox;
	}
	public void setLocalInbox(int localInbox) {
		LocalInbox = localInbox;
	}
	public int getLocalOutbox() {
		return LocalOutbox;
	}
	public void setLocalOutbox(int localOutbox) {
		LocalOutbox = localOutbox;
	}
	public int getLocalDraft() {
		return LocalDraft;
	}
	public void setLocalDraft(int localDraft) {
		LocalDraft = localDraft;
	}
	public int getLocalDeleted() {
		return LocalDeleted;
	}
	public void setLocalDeleted(int localDeleted) {
		LocalDeleted = localDeleted;
	}
	public int getSimUnread() {
		return SimUnread;
	}
	public void setSimUnread(int simUnread) {
		SimUnread = simUnread;
	}
	public int getSimInbox() {
		return SimInbox;
	}
	public void setSimInbox(int simInbox) {
		SimInbox = simInbox;
	}
	public int getSimOutbox() {
		return SimOutbox;
	}
	public void setSimOutbox(int simOutbox) {
		SimOutbox = simOutbox;
	}
	public int getSimDraft() {
		return SimDraft;
	}
	public void setSimDraft(int simDraft) {
		SimDraft = simDraft;
	}
	public int getLocalMax() {
		return LocalMax;
	}
	public void setLocalMax(int localMax) {
		LocalMax = localMax;
	}
	public int getSimMax() {
		return SimMax;
	}
	public void setSimMax(int simMax) {
		SimMax = simMax;
	}
	public int getNewMsg() {
		return NewMsg;
	}
	public void setNewMsg(int newMsg) {
		NewMsg = newMsg;
	}
}
