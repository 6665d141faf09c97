/*
 * Maps the network mode, network band and LTE band. All three are required strings, so their codes
 * pass through unparsed and unchecked.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DNetworkMode {
	@Element(name="NetworkMode")
	private String NetworkMode;
	@Element(name="NetworkBand")
	private String NetworkBand;
	/**
	 * Separate from NetworkBand; both must be present for the parse to succeed.
	 */
	@Element(name="LTEBand")
	private String LTEBand;

	public String getNetworkMode() {
		return NetworkMode;
	}

	public void setNetworkMode(String networkMode) {
		NetworkMode = networkMode;
	}

	public String getNetworkBand() {
		return NetworkBand;
	}

	public void setNetworkBand(String networkBand) {
		NetworkBand = networkBand;
	}

	public String getLTEBand() {
		return LTEBand;
	}

	public void setLTEBand(String lTEBand) {
		LTEBand = lTEBand;
	}
}
