/*
 * Maps a response with one required integer child, dataswitch; a missing or non-numeric value
 * fails the parse.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DDataSwitch {
	@Element(name="dataswitch")
	private int dataswitch;
	
	public int getDataswitch() {
		return dataswitch;
	}
	public void setDataswitch(int dataswitch) {
		this.dataswitch = dataswitch;
	}
	
}
