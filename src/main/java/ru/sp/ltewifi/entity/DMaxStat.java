/*
 * Binds a response carrying four required values, three parsed as ints and DataLimit kept as a
 * string, so a missing element fails deserialization.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class DMaxStat {

    @Element(name = "StartDay")
    private int StartDay;
    @Element(name = "MonthThreshold")
    private int MonthThreshold;
    @Element(name = "SetMonthData")
    private int SetMonthData;
    /**
     * DataLimit stays a string, unlike the numeric fields above, so any unit or suffix in the text
     * passes through unparsed and callers must parse it themselves.
     */
    @Element(name = "DataLimit")
    private String DataLimit;

    public int getStartDay() {
        return StartDay;
    }

    public void setStartDay(int startDay) {
        StartDay = startDay;
    }

    public int getMonthThreshold() {
        return MonthThreshold;
    }

    public void setMonthThreshold(int monthThreshold) {
        MonthThreshold = monthThreshold;
    }

    public int getSetMonthData() {
        return SetMonthData;
    }

    public void setSetMonthData(int setMonthData) {
        SetMonthData = setMonthData;
    }

    public String getDataLimit() {
        return DataLimit;
    }

    public void setDataLimit(String dataLimit) {
        DataLimit = dataLimit;
    }
}
