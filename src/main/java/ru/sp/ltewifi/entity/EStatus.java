/*
 * Serializable contract of paired getters and setters for ten status values: eight ints and two
 * WAN address strings. DStatus declares matching methods without implementing it. The contract
 * fixes no defaults, so values such as the -1 start values of DStatus are up to each
 * implementation.
 */
package ru.sp.ltewifi.entity;

import java.io.Serializable;

public interface EStatus extends Serializable {

    int getConnectionStatus();

    void setConnectionStatus(int connectionStatus);

    int getWifiConnectionStatus();

    void setWifiConnectionStatus(int wifiConnectionStatus);

    int getSignalStrength();

    void setSignalStrength(int signalStrength);

    int getSignalIcon();

    void setSignalIcon(int signalIcon);

    int getCurrentNetworkType();

    void setCurrentNetworkType(int currentNetworkType);

    int getBatteryStatus();

    void setBatteryStatus(int batteryStatus);

    int getBatteryPercent();

    void setBatteryPercent(int batteryPercent);

    int getCurrentWifiUser();

    void setCurrentWifiUser(int currentWifiUser);

    String getWanIPAddress();

    void setWanIPAddress(String wanIPAddress);

    String getWanIPv6Address();

    void setWanIPv6Address(String wanIPv6Address);
}
