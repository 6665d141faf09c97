/*
 * Binds a message list response: a required Count and a Messages wrapper whose Message entries
 * each become a DSMS. Count is read as given, and nothing compares it with the list size.
 */
package ru.sp.ltewifi.entity;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class DSMSData {
    @Element(name = "Count")
    private int Count;

    @ElementList(inline = false, name = "Messages", entry = "Message")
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
