package com.google.android.material.timepicker;

import android.widget.Checkable;

import java.util.Calendar;

/**
 * Text input of a time picker: hour and minute fields, one of them selected (Calendar.HOUR or
 * Calendar.MINUTE). m() checks the field that matches the selection and unchecks the other.
 */
public class e_2 {
    public final Checkable hourInput;
    public final Checkable minuteInput;
    public int selection = Calendar.HOUR;

    public e_2(Checkable hourInput, Checkable minuteInput) {
        this.hourInput = hourInput;
        this.minuteInput = minuteInput;
    }

    public void m() {
        hourInput.setChecked(selection == Calendar.HOUR);
        minuteInput.setChecked(selection == Calendar.MINUTE);
    }
}
