/*
 * Maps a response with a start day, a monthly threshold, a month-data setting and a data limit,
 * all of them required. The first three must parse as integers or the read fails.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DMaxStat {
	@Element(name="StartDay")
	private int StartDay;
	@Element(name="MonthThreshold")
	private int MonthThreshold;
	@Element(name="SetMonthData")
	private int SetMonthData;
	/**
	 * DataLimit is kept as text, so whatever form the limit takes is left for the caller to
	 * interpret.
	 */
	@Element(name="DataLimit")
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
