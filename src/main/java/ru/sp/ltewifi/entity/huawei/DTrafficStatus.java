package ru.sp.ltewifi.entity.huawei;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maps traffic counters. All eight children are required ints, so a missing element or a
 * non-numeric value fails the parse.
 */
@Root(name="response")
public class DTrafficStatus {
	@Element(name="CurrentConnectTime")
	private int CurrentConnectTime;
	/**
	 * The counters are ints here, while the monthly totals in DMonthStat use longs. A value above
	 * 2147483647 cannot be parsed into these fields, and larger byte totals will make the parse
	 * fail.
	 */
	@Element(name="CurrentUpload")
	private int CurrentUpload;
	@Element(name="CurrentDownload")
	private int CurrentDownload;
	@Element(name="CurrentDownloadRate")
	private int CurrentDownloadRate;
	@Element(name="CurrentUploadRate")
	private int CurrentUploadRate;
	@Element(name="TotalConnectTime")
	private int TotalConnectTime;
	@Element(name="TotalUpload")
	private int TotalUpload;
	@Element(name="TotalDownload")
	private int TotalDownload;
	
	public int getCurrentConnectTime() {
		return CurrentConnectTime;
	}
	public void setCurrentConnectTime(int currentConnectTime) {
		CurrentConnectTime = currentConnectTime;
	}
	public int getCurrentUpload() {
		return CurrentUpload;
	}
	public void setCurrentUpload(int currentUpload) {
		CurrentUpload = currentUpload;
	}
	public int getCurrentDownload() {
		return CurrentDownload;
	}
	public void setCurrentDownload(int currentDownload) {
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
	public int getTotalUpload() {
		return TotalUpload;
	}
	public void setTotalUpload(int totalUpload) {
		TotalUpload = totalUpload;
	}
	public int getTotalDownload() {
		return TotalDownload;
	}
	public void setTotalDownload(int totalDownload) {
		TotalDownload = totalDownload;
	}
	public int getTotalConnectTime() {
		return TotalConnectTime;
	}
	public void setTotalConnectTime(int totalConnectTime) {
		TotalConnectTime = totalConnectTime;
	}
}
