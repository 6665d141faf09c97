/*
 * Maps monthly usage: download and upload counters, a duration and the time of the last reset, all
 * required. The counters and the duration are longs, so values past 2147483647 still parse. The
 * clear time is kept as the device's raw string.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="response")
public class DMonthStat {
	/**
	 * Download and upload stay separate; no total is computed here, so a caller wanting one adds
	 * the two.
	 */
	@Element(name="CurrentMonthDownload")
	private long CurrentMonthDownload;
	@Element(name="CurrentMonthUpload")
	private long CurrentMonthUpload;
	@Element(name="MonthDuration")
	private long MonthDuration;
	@Element(name="MonthLastClearTime")
	private String MonthLastClearTime;
	
	public long getCurrentMonthDownload() {
		return CurrentMonthDownload;
	}
	public void setCurrentMonthDownload(long currentMonthDownload) {
		CurrentMonthDownload = currentMonthDownload;
	}
	public long getCurrentMonthUpload() {
		return CurrentMonthUpload;
	}
	public void setCurrentMonthUpload(long currentMonthUpload) {
		CurrentMonthUpload = currentMonthUpload;
	}
	public long getMonthDuration() {
		return MonthDuration;
	}
	public void setMonthDuration(long monthDuration) {
		MonthDuration = monthDuration;
	}
	public String getMonthLastClearTime() {
		return MonthLastClearTime;
	}
	public void setMonthLastClearTime(String monthLastClearTime) {
		MonthLastClearTime = monthLastClearTime;
	}
}
