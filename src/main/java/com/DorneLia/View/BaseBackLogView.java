/*
 * NestedScrollView base for the backlog views; it declares package-private list, adapter and
 * scroll fields and captures scrollView as a bitmap through ViewToBitmap.
 */
package com.DorneLia.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.Utils.ViewToBitmap;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class BaseBackLogView extends NestedScrollView {

    public BaseBackLogView(Context context) {
        super(context);
    }

    public BaseBackLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    ArrayList<String> mData;
    BaseQuickAdapter adapter;
    NestedScrollView scrollView;

    /**
     * Captures scrollView, not this view, so scrollView must be assigned first.
     */
    public Bitmap getBitmap() {
        return ViewToBitmap.scrollViewScreenShot(scrollView);
    }
}
