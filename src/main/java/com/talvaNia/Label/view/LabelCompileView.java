package com.talvaNia.Label.view;

import android.content.Context;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Utils.ImageResourceUtils;

import java.util.ArrayList;

/**
 * A ready-made label to fill in: the style layout number position of ImageResourceUtils, whose
 * texts can be typed over. clearView takes the cursor and focus off before the label is drawn for
 * printing; showView gives the cursor back.
 */
public class LabelCompileView extends FrameLayout {
    private final ArrayList<TextView> fields = new ArrayList<>();

    public LabelCompileView(Context context) {
        super(context);
    }

    public void changeView(int position) {
        removeAllViews();
        fields.clear();
        ArrayList<Integer> layouts = ImageResourceUtils.getLayoutList();
        int layout = layouts.get(position >= 0 && position < layouts.size() ? position : 0);
        View label = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(label);
        collectFields(label);
    }

    private void collectFields(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectFields(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView field = (TextView) view;
            field.setText(field.getText(), TextView.BufferType.EDITABLE);
            field.setKeyListener(TextKeyListener.getInstance());
            field.setFocusableInTouchMode(true);
            field.setCursorVisible(true);
            fields.add(field);
        }
    }

    public void clearView() {
        for (TextView field : fields) {
            field.clearFocus();
            field.setCursorVisible(false);
        }
    }

    public void showView() {
        for (TextView field : fields) {
            field.setCursorVisible(true);
        }
    }
}
