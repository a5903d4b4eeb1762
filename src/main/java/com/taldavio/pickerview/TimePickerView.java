/*
 * Picker that inflates the time layout into BasePickerView's contentContainer and hands the wheel
 * area to a WheelTime built for the chosen Type. It keeps no time of its own: setTime pushes
 * calendar fields into the wheels, and submit reads WheelTime.getTime back. Both buttons share
 * onClick, which ignores clicks until the wheels report ready and otherwise dismisses, calling the
 * listener only for submit.
 */
package com.taldavio.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldavio.pickerview.view.BasePickerView;
import com.taldavio.pickerview.view.WheelTime;

import java.util.Calendar;
import java.util.Date;

/**
 * Date (and time) picker on the shared picker layout: submit reports the chosen time through
 * OnTimeSelectListener, cancel only closes it.
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    public enum Type {
        /** year, month, day, hour, minute */
        ALL,
        /** year, month, day */
        YEAR_MONTH_DAY
    }

    private final WheelTime wheelTime;
    private final TextView submitButton;
    private final TextView cancelButton;
    private final TextView titleView;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        // Inflation must come before the view lookups and before the WheelTime is built on the
        // timepicker view.
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        titleView = (TextView) findViewById(R.id.tvTitle);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        wheelTime = new WheelTime(findViewById(R.id.timepicker), type);
        // The wheels start on the current time.
        setTime(null);
    }

    /** The years the year wheel offers; takes effect with the next setTime. */
    public void setRange(int startYear, int endYear) {
        wheelTime.setRange(startYear, endYear);
    }

    /** Shows the given time; null shows now. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Without a date, the calendar stays at the current time in the default time zone.
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.MONTH is zero-based, with January as 0, and is passed on unchanged; HOUR_OF_DAY
        // runs from 0 to 23.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** textSize in sp */
    public void setTitleStyle(float textSize, int color) {
        titleView.setTextSize(textSize);
        titleView.setTextColor(color);
    }

    public void setSubmitStyle(float textSize, int color) {
        submitButton.setTextSize(textSize);
        submitButton.setTextColor(color);
    }

    public void setCancelStyle(float textSize, int color) {
        cancelButton.setTextSize(textSize);
        cancelButton.setTextColor(color);
    }

    /** Same arguments as WheelOptions.setOffsets. */
    public void setOffsets(float lineSpacingMultiplier, int dividerColor, int textColorCenter, int textColorOut,
                           int itemsVisible, int textSize) {
        wheelTime.setOffsets(lineSpacingMultiplier, dividerColor, textColorCenter, textColorOut, itemsVisible, textSize);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before the wheels have settled are dropped.
        if (!wheelTime.isReady()) {
            return;
        }
        // Comparing the view lets both buttons share this handler; submit without a listener only
        // dismisses, like cancel.
        if (v == submitButton && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(wheelTime.getTime());
        }
        dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
