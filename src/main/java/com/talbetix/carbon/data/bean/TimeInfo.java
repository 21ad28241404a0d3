/*
 * Stores a start time and an end time as longs; the setters accept any values and check no
 * ordering between the two.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class TimeInfo implements Serializable {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
