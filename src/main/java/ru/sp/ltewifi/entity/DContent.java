/*
 * Binds a response root with one optional content element to a string; when the element is absent
 * the field stays empty.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class DContent {

    @Element(name = "content", required = false)
    private String content   = "";

    public String getContent() {
        return content;
    }

    public void setContent(String cont) {
        this.content = cont;
    }
}
