/*
 * Collects the settings that TimePickerView reads straight from its package-private fields: the
 * first date, an optional range, a custom layout with its setup callback, and which columns to
 * show. Each setter returns the builder for chaining. build passes this builder itself, so changes
 * made after build still reach reads the view makes later, such as in returnData.
 */
package com.my.easy.kaka.uis.timepickerview;

import android.content.Context;

import java.util.Calendar;

/**
 * Builds a TimePickerView. Only the columns flagged in setType (year, month, day, hour, minute,
 * second) are shown; the looks setters are kept for the callers and change nothing.
 */
public class TimePickerBuilder {

    final Context context;
    final OnTimeSelectListener listener;
    /**
     * Defaults to the current time; returnData takes every column that is not shown from this
     * date.
     */
    Calendar date = Calendar.getInstance();
    Calendar startDate;
    Calendar endDate;
    int layoutRes;
    OnLayoutListener layoutListener;
    /**
     * The six flags are in the order year, month, day, hour, minute, second. TimePickerView reads
     * only the first three, so the array must have at least three entries.
     */
    boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Either bound may be null to leave that side open; the start and end years also set the
     * limits of the year wheel.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, OnLayoutListener listener) {
        this.layoutRes = layoutRes;
        this.layoutListener = listener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder setLayoutMargin(int... margins) {
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
