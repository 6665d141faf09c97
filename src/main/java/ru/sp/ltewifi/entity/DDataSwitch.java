/*
 * Binds a response root whose single required dataswitch element is parsed as an int, so a missing
 * element fails deserialization.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class DDataSwitch {
    @Element(name = "dataswitch")
    private int dataswitch;

    public int getDataswitch() {
        return dataswitch;
    }

    public void setDataswitch(int dataswitch) {
        this.dataswitch = dataswitch;
    }
}
