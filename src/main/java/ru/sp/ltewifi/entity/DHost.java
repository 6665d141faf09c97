/*
 * Binds one Host element to six required fields, with getters and setters that only read or
 * assign. DHosts reads its Hosts list with Simple XML, turning each Host entry into one DHost.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Host")
public class DHost {
    /**
     * Element names match the field names exactly, including case, but the annotation's name
     * attribute is what binds the XML, so a field can be renamed if that attribute stays as it is.
     */
    @Element(name = "ID")
    private int ID;
    @Element(name = "MacAddress")
    private String MacAddress;
    @Element(name = "IpAddress")
    private String IpAddress;
    @Element(name = "HostName")
    private String HostName;
    /**
     * AssociatedTime is kept as raw text, so no time parsing or format check happens here.
     */
    @Element(name = "AssociatedTime")
    private String AssociatedTime;
    @Element(name = "AssociatedSsid")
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
