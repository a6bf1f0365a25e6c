/*
 * Serializable set of date picker settings: the current choice, the earliest selectable day, the
 * span in days, and the header title.
 */
package com.dratatec.shipcalendar;

import java.io.Serializable;
import java.util.Calendar;

public class DatepickerParam implements Serializable {
    /**
     * 当前选择的日期
     */
    public Calendar selectedDay = null;
    /**
     * 最早可选日期
     */
    public Calendar startDate = null;
    /**
     * 可选日期范围，天
     */
    public int dateRange = 0;
    /**
     * 上方标题
     */
    public String title = "出发日期";
}
