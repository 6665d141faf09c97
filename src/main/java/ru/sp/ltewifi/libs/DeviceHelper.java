/*
 * Detects the router kind by probing the Wi-Fi gateway taken from the DHCP info. It points the
 * WiFiNetwork at that address and tries one endpoint per Type in order.
 */
package ru.sp.ltewifi.libs;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.io.IOException;

public class DeviceHelper {
	public enum Type {NULL, HUAWEI, ZTE};

	public static Type getType(Context ctx){
		Type type = Type.NULL;
		WiFiNetwork n = WiFiNetwork.getInstance();
		WifiManager wm = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		n.setServer(Formatter.formatIpAddress(wm.getDhcpInfo().gateway));
		try {
			n.get("/goform/goform_get_cmd_process?isTest=false&cmd=Language");
			type = Type.ZTE;
		} catch (IOException e) {
			try {
				n.get("/api/monitoring/status");
				type = Type.HUAWEI;
			} catch (IOException e1) {
				type = Type.NULL;
			}			
		}
		
		return type;
	}
}
