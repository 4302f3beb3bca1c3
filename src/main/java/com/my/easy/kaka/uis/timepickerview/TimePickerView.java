/*
 * Builds the dialog once, in the constructor. The custom layout goes on top and is handed to
 * layoutListener for wiring, followed by a row of up to three NumberPickers for year, month and
 * day that share the row's width equally. returnData reads the wheels back into a copy of the
 * builder's date, clamps the day to the month's length and the result to the date range, and
 * passes it to the listener together with the custom layout view.
 */
package com.my.easy.kaka.uis.timepickerview;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A bottom dialog with the caller's layout and one number wheel per column of the builder's type
 * (year, month, day), limited to its date range. returnData hands the chosen date to the listener.
 */
public class TimePickerView {

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final View content;
    private final NumberPicker[] wheels = new NumberPicker[3];
    /**
     * Calendar fields for the three wheels by index. Calendar counts months from 0, while the
     * month wheel counts from 1.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};

    TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = builder.layoutRes != 0 ? LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false) : null;
        if (content != null) {
            root.addView(content);
            if (builder.layoutListener != null) {
                builder.layoutListener.customLayout(content);
            }
        }
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < wheels.length; i++) {
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setWrapSelectorWheel(false);
            if (i == 0) {
                // Without a range, the year wheel runs from 1970 to 2100.
                wheel.setMinValue(builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1970);
                wheel.setMaxValue(builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100);
            } else {
                wheel.setMinValue(1);
                // The day wheel always spans 1 to 31 whatever the month; returnData cuts it down,
                // so 31 picked in February becomes day 28 or 29.
                wheel.setMaxValue(i == 1 ? 12 : 31);
            }
            // The month is shifted by one, so Calendar's 0 for January shows as 1. A value outside
            // the wheel's limits is pinned to the nearest limit by NumberPicker.
            wheel.setValue(builder.date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The date of the wheels (columns not shown keep the builder's date), kept inside the range. */
    public void returnData() {
        Calendar c = (Calendar) builder.date.clone();
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Setting the day to 1 before changing year and month stops a 31st from rolling into the
        // next month midway, for example when moving from March to February.
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null && i == 2) {
                day = wheels[i].getValue();
            } else if (wheels[i] != null) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        // Example: month wheel 2 and day wheel 31 in a non-leap year give day 28 of February.
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A result outside the range is replaced by that bound itself, including its time of day.
        if (builder.startDate != null && c.before(builder.startDate)) {
            c = (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && c.after(builder.endDate)) {
            c = (Calendar) builder.endDate.clone();
        }
        // content is null when no custom layout was set.
        builder.listener.onTimeSelect(c.getTime(), content);
    }
}
