/*
 * Binds five wheels in the given view to a date and time. setPicker fills year, month, hour and
 * minute with number lists and builds the day list for the chosen year and month; getTime reads
 * the indices back into a Date. The year index is an offset from startYear, the month index is the
 * zero-based Calendar month, and the day index is the day minus one. Choosing a year or month
 * rebuilds the day list and keeps the chosen day where it still fits, so the 31st falls back to
 * the 30th in a 30-day month.
 */
package com.taldavio.pickerview.view;

import android.view.View;

import com.taldavio.pickerview.TimePickerView;
import com.taldavio.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The time picker's wheels (year, month, day, hour, minute). The day wheel follows the chosen
 * year and month (28 to 31 days).
 */
public class WheelTime {

    private final TimePickerView.Type type;
    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    private final WheelView wv_hours;
    private final WheelView wv_mins;
    /**
     * The year range; setRange takes effect only at the next setPicker, which builds the year
     * list.
     */
    private int startYear = 1900;
    private int endYear = 2100;

    public WheelTime(View view, TimePickerView.Type type) {
        this.type = type;
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_mins = (WheelView) view.findViewById(R.id.min);
        wv_year.setLabel(view.getContext().getString(R.string.picker_view_year));
        wv_month.setLabel(view.getContext().getString(R.string.picker_view_month));
        wv_day.setLabel(view.getContext().getString(R.string.picker_view_day));
        wv_hours.setLabel(view.getContext().getString(R.string.picker_view_hour));
        wv_mins.setLabel(view.getContext().getString(R.string.picker_view_minute));
        // Outside type ALL the hour and minute wheels are hidden; setPicker still fills them, but
        // getTime uses 0 for them.
        int timeVisibility = type == TimePickerView.Type.ALL ? View.VISIBLE : View.GONE;
        wv_hours.setVisibility(timeVisibility);
        wv_mins.setVisibility(timeVisibility);
        WheelView.OnItemSelectedListener dayFollows = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int day = wv_day.getCurrentItem();
                fillDays();
                // fillDays reset the day wheel to the first day, so the old index is put back,
                // capped at the new month's last day.
                wv_day.setCurrentItem(Math.min(day, wv_day.getItemsCount() - 1));
            }
        };
        wv_year.setOnItemSelectedListener(dayFollows);
        wv_month.setOnItemSelectedListener(dayFollows);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** Shows the given time (a year outside the range shows the nearest year of it). */
    public void setPicker(int year, int month, int day, int hour, int minute) {
        wv_year.setAdapter(numbers(startYear, endYear));
        // Clamps the year into the range, then stores it as its offset from startYear.
        wv_year.setCurrentItem(Math.min(Math.max(year, startYear), endYear) - startYear);
        wv_month.setAdapter(numbers(1, 12));
        // month is zero-based like Calendar.MONTH, which is how fillDays and getTime read this
        // wheel.
        wv_month.setCurrentItem(month);
        // Must run after the year and month are set, because it reads both wheels.
        fillDays();
        // day is one-based, so the index is day minus one.
        wv_day.setCurrentItem(day - 1);
        wv_hours.setAdapter(numbers(0, 23));
        wv_hours.setCurrentItem(hour);
        wv_mins.setAdapter(numbers(0, 59));
        wv_mins.setCurrentItem(minute);
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's fields; day 1 exists in every month, so the calendar
        // stays in the chosen month.
        calendar.clear();
        calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        // e.g. February of a leap year gives the days 1 to 29.
        wv_day.setAdapter(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        boolean withTime = type == TimePickerView.Type.ALL;
        // The day index plus one is the day of month; seconds and milliseconds stay 0 after clear.
        calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem() + 1,
                withTime ? wv_hours.getCurrentItem() : 0, withTime ? wv_mins.getCurrentItem() : 0);
        return calendar.getTime();
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels()) {
            wheel.setCyclic(cyclic);
        }
    }

    /** Same arguments as {@link WheelOptions#setOffsets}. */
    public void setOffsets(float lineSpacingMultiplier, int dividerColor, int textColorCenter, int textColorOut,
                           int itemsVisible, int textSize) {
        for (WheelView wheel : wheels()) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
            wheel.setDividerColor(dividerColor);
            wheel.setTextColorCenter(textColorCenter);
            wheel.setTextColorOut(textColorOut);
            wheel.setItemsVisible(itemsVisible);
            wheel.setTextSize(textSize);
        }
    }

    public boolean isReady() {
        for (WheelView wheel : wheels()) {
            if (wheel.isScrolling()) {
                return false;
            }
        }
        return true;
    }

    private WheelView[] wheels() {
        return new WheelView[]{wv_year, wv_month, wv_day, wv_hours, wv_mins};
    }
}
