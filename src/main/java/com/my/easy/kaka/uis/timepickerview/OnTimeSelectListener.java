package com.my.easy.kaka.uis.timepickerview;

import android.view.View;

import java.util.Date;

/** Called with the date chosen in a TimePickerView. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
