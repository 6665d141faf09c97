/*
 * Holds one snapshot of connection traffic: current-session time, byte counters and rates, plus
 * cumulative time and byte totals. Values are stored exactly as parsed, and the accessors do no
 * arithmetic, so rates and totals are never derived from one another here.
 */
package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maps traffic counters. All eight children are required numbers, so a missing element or a
 * non-numeric value fails the parse.
 */
@Root(name="response")
public class DTrafficStatus {
	@Element(name="CurrentConnectTime")
	private int CurrentConnectTime;
	/**
	 * The byte counters are longs, as the monthly totals in DMonthStat, since they pass
	 * 2147483647 after about 2 GB.
	 */
	@Element(name="CurrentUpload")
	private long CurrentUpload;
	@Element(name="CurrentDownload")
	private long CurrentDownload;
	/**
	 * Rates are ints rather than longs, so unlike the byte counters they must stay within
	 * 2147483647 or the parse fails.
	 */
	@Element(name="CurrentDownloadRate")
	private int CurrentDownloadRate;
	@Element(name="CurrentUploadRate")
	private int CurrentUploadRate;
	/**
	 * Cumulative counterpart to CurrentConnectTime, and likewise an int.
	 */
	@Element(name="TotalConnectTime")
	private int TotalConnectTime;
	/**
	 * Like the current byte counters, the totals are longs.
	 */
	@Element(name="TotalUpload")
	private long TotalUpload;
	@Element(name="TotalDownload")
	private long TotalDownload;
	
	public int getCurrentConnectTime() {
		return CurrentConnectTime;
	}
	public void setCurrentConnectTime(int currentConnectTime) {
		CurrentConnectTime = currentConnectTime;
	}
	public long getCurrentUpload() {
		return CurrentUpload;
	}
	public void setCurrentUpload(long currentUpload) {
		CurrentUpload = currentUpload;
	}
	public long getCurrentDownload() {
		return CurrentDownload;
	}
	public void setCurrentDownload(long currentDownload) {
		CurrentDownload = currentDownload;
	}
	public int getCurrentDownloadRate() {
		return CurrentDownloadRate;
	}
	public void setCurrentDownloadRate(int currentDownloadRate) {
		CurrentDownloadRate = currentDownloadRate;
	}
	public int getCurrentUploadRate() {
		return CurrentUploadRate;
	}
	public void setCurrentUploadRate(int currentUploadRate) {
		CurrentUploadRate = currentUploadRate;
	}
	/**
	 * These accessors are ordered differently from the fields. The mapping uses the annotations on
	 * the fields, so this order has no effect on parsing.
	 */
	public long getTotalUpload() {
		return TotalUpload;
	}
	public void setTotalUpload(long totalUpload) {
		TotalUpload = totalUpload;
	}
	public long getTotalDownload() {
		return TotalDownload;
	}
	public void setTotalDownload(long totalDownload) {
		TotalDownload = totalDownload;
	}
	public int getTotalConnectTime() {
		return TotalConnectTime;
	}
	public void setTotalConnectTime(int totalConnectTime) {
		TotalConnectTime = totalConnectTime;
	}
}
