/*
 * Maps a response whose optional content child is read into a string, which stays empty when the
 * child is absent.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DContent {
	@Element(name="content", required=false)
	private String content;
	
	public DContent() {
		super();
		this.content = "";
	}

	public String getContent() {
		return content;
	}

	public void setContent(String cont) {
		this.content = cont;
	}
	
}
