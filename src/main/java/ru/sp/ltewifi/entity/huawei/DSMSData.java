/*
 * Maps a page of messages: a required Count and a required Messages wrapper whose Message entries
 * become DSMS objects. Count is kept as sent and is not compared with the list size.
 */
package ru.sp.ltewifi.entity.huawei;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DSMSData {
	@Element(name="Count")
	private int Count;
	@ElementList(name="Messages", entry="Message", inline=false)
	private List<DSMS> messages;
	
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public List<DSMS> getMessages() {
		return messages;
	}
	public void setMessages(List<DSMS> messages) {
		this.messages = messages;
	}
}
