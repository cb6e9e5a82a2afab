package com.google.android.material.timepicker;

import android.widget.Checkable;

import java.util.Calendar;

/**
 * Text input of a time picker: hour and minute fields, one of them selected (Calendar.HOUR or
 * Calendar.MINUTE). updateChecked() checks the field that matches the selection and unchecks the other.
 */
public class TimeTextInput {
    public final Checkable hourInput;
    public final Checkable minuteInput;
    public int selection = Calendar.HOUR;

    public TimeTextInput(Checkable hourInput, Checkable minuteInput) {
        this.hourInput = hourInput;
        this.minuteInput = minuteInput;
    }

    public void updateChecked() {
        hourInput.setChecked(selection == Calendar.HOUR);
        minuteInput.setChecked(selection == Calendar.MINUTE);
    }
}
