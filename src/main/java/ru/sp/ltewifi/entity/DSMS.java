/*
 * Binds one Message element, as found in the Messages list of DSMSData, to nine fields, all
 * required except Sca. Phone, Content and Date are kept as strings and the rest are parsed as
 * ints. The accessors only read or assign.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Message")
public class DSMS {

    @Element(name = "Smstat")
    private int Smstat;
    /**
     * Index is the int read from the XML, kept as given; nothing here checks that it is unique
     * across messages.
     */
    @Element(name = "Index")
    private int Index;
    @Element(name = "Phone")
    private String Phone;
    @Element(name = "Content")
    private String Content;
    @Element(name = "Date")
    private String Date;
    /**
     * Sca is optional, so when the element is missing the field keeps the int default 0, and a
     * read value of 0 cannot be told apart from an absent one; an Sca element that is present but
     * not numeric still fails the int parse.
     */
    @Element(name = "Sca", required = false)
    private int Sca;
    @Element(name = "SaveType")
    private int SaveType;
    @Element(name = "Priority")
    private int Priority;
    @Element(name = "SmsType")
    private int SmsType;

    public int getSmstat() {
        return Smstat;
    }

    public void setSmstat(int smstat) {
        Smstat = smstat;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getSca() {
        return Sca;
    }

    public void setSca(int sca) {
        Sca = sca;
    }

    public int getSaveType() {
        return SaveType;
    }

    public void setSaveType(int saveType) {
        SaveType = saveType;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public int getSmsType() {
        return SmsType;
    }

    public void setSmsType(int smsType) {
        SmsType = smsType;
    }
}
