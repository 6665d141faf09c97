/*
 * Maps the device status response and exposes it through the EStatus interface. Callers can read
 * connection, signal, battery, Wi-Fi user and WAN address values without depending on this XML
 * mapping. The constructor fills every field with -1 or an empty string before parsing. Optional
 * children that are absent keep those values, which lets callers tell a missing reading from a
 * real zero.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.sp.ltewifi.entity.EStatus;

@Root(name="response")
public class DStatus implements EStatus {
	@Element(name="ConnectionStatus")
	private int ConnectionStatus;
	@Element(name="WifiConnectionStatus")
	private int WifiConnectionStatus;
	/**
	 * Optional, like BatteryPercent, WanIPAddress and WanIPv6Address. For example, a response
	 * without SignalStrength yields getSignalStrength() == -1.
	 */
	@Element(name="SignalStrength", required=false)
	private int SignalStrength;
	@Element(name="SignalIcon")
	private int SignalIcon;
	@Element(name="CurrentNetworkType")
	private int CurrentNetworkType;
	@Element(name="BatteryStatus")
	private int BatteryStatus;
	@Element(name="BatteryPercent", required=false)
	private int BatteryPercent;
	@Element(name="CurrentWifiUser")
	private int CurrentWifiUser;
	@Element(name="WanIPAddress", required=false)
	private String WanIPAddress;
	@Element(name="WanIPv6Address", required=false)
	private String WanIPv6Address;
	
	/**
	 * Required children always overwrite their -1 on a successful parse, so for them the sentinel
	 * only shows in an instance built directly rather than read from XML.
	 */
	public DStatus() {
		super();
		this.ConnectionStatus = -1;
		this.WifiConnectionStatus = -1;
		this.SignalStrength = -1;
		this.SignalIcon = -1;
		this.CurrentNetworkType = -1;
		this.BatteryStatus = -1;
		this.BatteryPercent = -1;
		this.CurrentWifiUser = -1;
		this.WanIPAddress = "";
		this.WanIPv6Address = "";
	}

	/**
	 * Every accessor pair below implements EStatus and only reads or writes its matching field,
	 * with no conversion or validation.
	 */
	@Override
	public int getConnectionStatus() {
		return ConnectionStatus;
	}

	@Override
	public void setConnectionStatus(int connectionStatus) {
		ConnectionStatus = connectionStatus;
	}

	@Override
	public int getWifiConnectionStatus() {
		return WifiConnectionStatus;
	}

	@Override
	public void setWifiConnectionStatus(int wifiConnectionStatus) {
		WifiConnectionStatus = wifiConnectionStatus;
	}

	@Override
	public int getSignalStrength() {
		return SignalStrength;
	}

	@Override
	public void setSignalStrength(int signalStrength) {
		SignalStrength = signalStrength;
	}

	@Override
	public int getSignalIcon() {
		return SignalIcon;
	}

	@Override
	public void setSignalIcon(int signalIcon) {
		SignalIcon = signalIcon;
	}

	@Override
	public int getCurrentNetworkType() {
		return CurrentNetworkType;
	}

	@Override
	public void setCurrentNetworkType(int currentNetworkType) {
		CurrentNetworkType = currentNetworkType;
	}

	@Override
	public int getBatteryStatus() {
		return BatteryStatus;
	}

	@Override
	public void setBatteryStatus(int batteryStatus) {
		BatteryStatus = batteryStatus;
	}

	@Override
	public int getBatteryPercent() {
		return BatteryPercent;
	}

	@Override
	public void setBatteryPercent(int batteryPercent) {
		BatteryPercent = batteryPercent;
	}

	@Override
	public int getCurrentWifiUser() {
		return CurrentWifiUser;
	}

	@Override
	public void setCurrentWifiUser(int currentWifiUser) {
		CurrentWifiUser = currentWifiUser;
	}


	@Override
	public String getWanIPAddress() {
		return WanIPAddress;
	}

	@Override
	public void setWanIPAddress(String wanIPAddress) {
		WanIPAddress = wanIPAddress;
	}

	@Override
	public String getWanIPv6Address() {
		return WanIPv6Address;
	}

	@Override
	public void setWanIPv6Address(String wanIPv6Address) {
		WanIPv6Address = wanIPv6Address;
	}
	
}
