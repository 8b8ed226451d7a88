/*
 * Sizes an image view so that its height follows the drawable's aspect ratio at the width offered
 * by the parent.
 */
package com.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按宽度等比自适应高度
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Drawable d = getDrawable();

        if(d!=null){

            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is the width times the drawable's height-to-width ratio, rounded up: a width
            // of 300 and a 400x200 drawable give 150.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float)d.getIntrinsicWidth());
            setMeasuredDimension(width, height);

        }else{

            // With no drawable there is no ratio to use, so the standard measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }
}
