// Stand-in for Android-PickerView 4.x's OptionsPickerView: up to three independent wheels of items (shown by String.valueOf) whose chosen indices go to the listener on confirm.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final int[] selected;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final LinearLayout wheelRow;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener, int option1, int option2, int option3) {
        super(context, title);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.selected = new int[]{option1, option2, option3};
        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            final int wheel = i;
            wheels[i] = newWheel();
            wheels[i].setVisibility(View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                selected[wheel] = newVal;
                if (this.changeListener != null) {
                    this.changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                }
            });
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** One wheel. */
    public void setPicker(List<? extends T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Three wheels that do not depend on each other; a null or empty list hides its wheel. */
    public void setNPicker(List<? extends T> options1Items, List<? extends T> options2Items, List<? extends T> options3Items) {
        fill(0, options1Items);
        fill(1, options2Items);
        fill(2, options3Items);
    }

    private void fill(int index, List<? extends T> items) {
        NumberPicker wheel = wheels[index];
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            selected[index] = 0;
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        selected[index] = Math.max(0, Math.min(selected[index], labels.length - 1));
        wheel.setValue(selected[index]);
        wheel.setVisibility(View.VISIBLE);
    }

    @Override
    protected View createWheels() {
        return wheelRow;
    }

    @Override
    protected void onConfirm(View confirm) {
        if (selectListener != null) {
            selectListener.onOptionsSelect(selected[0], selected[1], selected[2], confirm);
        }
    }
}
