/*
 * Binds a device status response of eight ints and two address strings. Every int field starts at
 * -1 and every string at empty, so after parsing, an optional field holding -1 or empty either was
 * absent or carried that value. A missing required element fails deserialization instead, so for
 * those fields the -1 start value only shows in an instance built directly, before its setters
 * run.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Declares every accessor that EStatus lists, with matching signatures, yet does not implement
 * that interface, so a DStatus cannot be passed where an EStatus is expected.
 */
@Root(name = "response")
public class DStatus {
    @Element(name = "ConnectionStatus")
    private int ConnectionStatus               = -1;
    @Element(name = "WifiConnectionStatus")
    private int WifiConnectionStatus           = -1;
    /**
     * SignalStrength is optional, and when missing it stays -1.
     */
    @Element(name = "SignalStrength", required = false)
    private int SignalStrength                 = -1;
    @Element(name = "SignalIcon")
    private int SignalIcon                     = -1;
    @Element(name = "CurrentNetworkType")
    private int CurrentNetworkType             = -1;
    @Element(name = "BatteryStatus")
    private int BatteryStatus                  = -1;
    /**
     * BatteryPercent is optional and keeps -1 when missing, so a percentage of -1 signals that no
     * value was read.
     */
    @Element(name = "BatteryPercent", required = false)
    private int BatteryPercent                 = -1;
    @Element(name = "CurrentWifiUser")
    private int CurrentWifiUser                = -1;
    /**
     * Both WAN address elements are optional and default to an empty string rather than null, so
     * an absent element leaves a string that string methods can be called on without a null check.
     */
    @Element(name = "WanIPAddress", required = false)
    private String WanIPAddress                = "";
    @Element(name = "WanIPv6Address", required = false)
    private String WanIPv6Address              = "";

    public int getConnectionStatus() {
        return ConnectionStatus;
    }

    public void setConnectionStatus(int connectionStatus) {
        ConnectionStatus = connectionStatus;
    }

    public int getWifiConnectionStatus() {
        return WifiConnectionStatus;
    }

    public void setWifiConnectionStatus(int wifiConnectionStatus) {
        WifiConnectionStatus = wifiConnectionStatus;
    }

    public int getSignalStrength() {
        return SignalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        SignalStrength = signalStrength;
    }

    public int getSignalIcon() {
        return SignalIcon;
    }

    public void setSignalIcon(int signalIcon) {
        SignalIcon = signalIcon;
    }

    public int getCurrentNetworkType() {
        return CurrentNetworkType;
    }

    public void setCurrentNetworkType(int currentNetworkType) {
        CurrentNetworkType = currentNetworkType;
    }

    public int getBatteryStatus() {
        return BatteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        BatteryStatus = batteryStatus;
    }

    public int getBatteryPercent() {
        return BatteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        BatteryPercent = batteryPercent;
    }

    public int getCurrentWifiUser() {
        return CurrentWifiUser;
    }

    public void setCurrentWifiUser(int currentWifiUser) {
        CurrentWifiUser = currentWifiUser;
    }

    public String getWanIPAddress() {
        return WanIPAddress;
    }

    public void setWanIPAddress(String wanIPAddress) {
        WanIPAddress = wanIPAddress;
    }

    public String getWanIPv6Address() {
        return WanIPv6Address;
    }

    public void setWanIPv6Address(String wanIPv6Address) {
        WanIPv6Address = wanIPv6Address;
    }

}
