/*
 * Binds a response with three required text elements about network mode and bands, kept as strings
 * and not parsed.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class DNetworkMode {
    @Element(name = "NetworkMode")
    private String NetworkMode;
    @Element(name = "NetworkBand")
    private String NetworkBand;
    @Element(name = "LTEBand")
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

    /**
     * The parameter shares the field name LTEBand, so this.LTEBand is needed; without it the
     * assignment would write the parameter back onto itself.
     */
    public void setLTEBand(String LTEBand) {
        this.LTEBand = LTEBand;
    }
}
