/*
 * Maps a response whose required Hosts wrapper holds Host entries, each read into a DHost.
 */
package ru.sp.ltewifi.entity.huawei;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DHosts {
	@ElementList(name="Hosts", entry="Host", inline=false)
	private List<DHost> hosts;
	
	public List<DHost> getHosts() {
		return hosts;
	}
	public void setHosts(List<DHost> hosts) {
		this.hosts = hosts;
	}
}
