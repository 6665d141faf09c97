/*
 * Binds a response whose Hosts wrapper element holds Host entries, each deserialized into a DHost
 * and collected into one list.
 */
package ru.sp.ltewifi.entity;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class DHosts {

    @ElementList(inline = false, name = "Hosts", entry = "Host")
    private List<DHost> hosts;

    public List<DHost> getHosts() {
        return hosts;
    }

    public void setHosts(List<DHost> hosts) {
        this.hosts = hosts;
    }
}
