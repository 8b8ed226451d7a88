// Stand-in for BubbleSeekBar (com.xw.repo): a SeekBar over the float range bsb_min..bsb_max (layout attributes, default 0..100) in steps of 1, reporting to an OnProgressChangedListener.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class BubbleSeekBar extends FrameLayout {

    private final SeekBar mSeekBar;
    private float mMin = 0f;
    private float mMax = 100f;
    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only bsb_min and bsb_max are read; the library's other bsb_ attributes, such as colours
        // and section marks, have no effect, and no bubble is drawn.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("bsb_min".equals(attrs.getAttributeName(i))) {
                    mMin = attrs.getAttributeFloatValue(i, mMin);
                } else if ("bsb_max".equals(attrs.getAttributeName(i))) {
                    mMax = attrs.getAttributeFloatValue(i, mMax);
                }
            }
        }
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(Math.round(mMax - mMin));
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    // Both values are one whole number here; the library gives a fractional
                    // progressFloat on a float-type bar.
                    mListener.onProgressChanged(BubbleSeekBar.this, value(), value(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.getProgressOnActionUp(BubbleSeekBar.this, value(), value());
                    mListener.getProgressOnFinally(BubbleSeekBar.this, value(), value(), true);
                }
            }
        });
    }

    /** Moves the bar (clamped to the range); the listener hears of it as a change not from the user. */
    public void setProgress(float progress) {
        mSeekBar.setProgress(Math.round(progress - mMin));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    private int value() {
        return Math.round(mMin) + mSeekBar.getProgress();
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
