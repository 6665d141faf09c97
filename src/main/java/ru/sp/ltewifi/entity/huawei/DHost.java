/*
 * Maps one Host element, as found inside the Hosts list of DHosts, into six fields. Every child is
 * required, so an entry lacking any of them fails the whole parse. ID must be numeric, while the
 * MAC and IP addresses, host name, association time and SSID are kept as raw strings.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Host")
public class DHost {
	@Element(name="ID")
	private int ID;
	@Element(name="MacAddress")
	private String MacAddress;
	@Element(name="IpAddress")
	private String IpAddress;
	@Element(name="HostName")
	private String HostName;
	/**
	 * The association time stays the text the device sent; nothing here parses it into a date or a
	 * duration.
	 */
	@Element(name="AssociatedTime")
	private String AssociatedTime;
	@Element(name="AssociatedSsid")
	private String AssociatedSsid;
	
	public int getID() {
		return ID;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public String getMacAddress() {
		return MacAddress;
	}
	public void setMacAddress(String macAddress) {
		MacAddress = macAddress;
	}
	public String getIpAddress() {
		return IpAddress;
	}
	public void setIpAddress(String ipAddress) {
		IpAddress = ipAddress;
	}
	public String getHostName() {
		return HostName;
	}
	public void setHostName(String hostName) {
		HostName = hostName;
	}
	public String getAssociatedTime() {
		return AssociatedTime;
	}
	public void setAssociatedTime(String associatedTime) {
		AssociatedTime = associatedTime;
	}
	public String getAssociatedSsid() {
		return AssociatedSsid;
	}
	public void setAssociatedSsid(String associatedSsid) {
		AssociatedSsid = associatedSsid;
	}
}
