// Stand-in for Android-PickerView 4.x's TimePickerView: wheels for year, month, day, hour, minute and second (each shown or not by the type flags), starting at now; the chosen date goes to the listener on confirm.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final LinearLayout wheelRow;

    public TimePickerView(Context context, String title, OnTimeSelectListener listener, boolean[] type) {
        super(context, title);
        this.listener = listener;
        calendar.set(Calendar.MILLISECOND, 0);
        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            NumberPicker wheel = newWheel();
            wheels[i] = wheel;
            if (field == Calendar.YEAR) {
                wheel.setMinValue(1900);
                wheel.setMaxValue(2100);
            } else if (field == Calendar.MONTH) {
                // Calendar months count from 0; the wheel shows 1 to 12.
                wheel.setMinValue(1);
                wheel.setMaxValue(12);
            } else if (field == Calendar.DAY_OF_MONTH) {
                wheel.setMinValue(1);
                wheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else {
                wheel.setMinValue(0);
                wheel.setMaxValue(field == Calendar.HOUR_OF_DAY ? 23 : 59);
                wheel.setFormatter(value -> String.format(Locale.ROOT, "%02d", value));
            }
            wheel.setValue(calendar.get(field) + (field == Calendar.MONTH ? 1 : 0));
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(field, newVal));
            wheel.setVisibility(type == null || type.length <= i || type[i] ? View.VISIBLE : View.GONE);
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void onWheel(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // The day wheel keeps to the days of the chosen month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(field, field == Calendar.MONTH ? value - 1 : value);
            NumberPicker days = wheels[2];
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int day = Math.min(days.getValue(), maxDay);
            days.setMaxValue(maxDay);
            days.setValue(day);
            calendar.set(Calendar.DAY_OF_MONTH, day);
        } else {
            calendar.set(field, value);
        }
    }

    @Override
    protected View createWheels() {
        return wheelRow;
    }

    @Override
    protected void onConfirm(View confirm) {
        if (listener != null) {
            listener.onTimeSelect(calendar.getTime(), confirm);
        }
    }
}
