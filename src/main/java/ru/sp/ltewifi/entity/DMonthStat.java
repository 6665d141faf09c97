/*
 * Binds a monthly usage response with two transfer counters, a duration and a last-clear time, all
 * four elements required.
 */
package ru.sp.ltewifi.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class DMonthStat {
    /**
     * The counters and duration are long, so values above 2147483647 parse without overflow, where
     * an int field could not hold them.
     */
    @Element(name = "CurrentMonthDownload")
    private long CurrentMonthDownload;
    @Element(name = "CurrentMonthUpload")
    private long CurrentMonthUpload;
    @Element(name = "MonthDuration")
    private long MonthDuration;
    /**
     * MonthLastClearTime stays raw text, with no date parsing here.
     */
    @Element(name = "MonthLastClearTime")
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
