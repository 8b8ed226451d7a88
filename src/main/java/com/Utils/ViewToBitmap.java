package com.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of the whole content of a scroll view (ScrollView, NestedScrollView or the app's own),
 * including the parts scrolled out of sight, on white: what the print preview prints.
 */
public class ViewToBitmap {

    /**
     * The content in one bitmap, as wide as the scroll view. Null when there is nothing laid out
     * to draw or the picture doesn't fit in memory.
     */
    public static Bitmap scrollViewScreenShot(ViewGroup scrollView) {
        int height = contentHeight(scrollView);
        return page(scrollView, 0, height);
    }

    /**
     * The content cut into pages one screenful (the scroll view's height) high, top to bottom, so
     * that a long page needn't fit in memory at once. A page that doesn't fit is given as null and
     * ends the list.
     */
    public static List<Bitmap> scrollViewScreenShots(ViewGroup scrollView) {
        List<Bitmap> pages = new ArrayList<>();
        int height = contentHeight(scrollView);
        int pageHeight = scrollView.getHeight() > 0 ? scrollView.getHeight() : height;
        for (int top = 0; top < height; top += pageHeight) {
            Bitmap page = page(scrollView, top, Math.min(pageHeight, height - top));
            pages.add(page);
            if (page == null) {
                break;
            }
        }
        return pages;
    }

    /** Height of everything inside, with the scroll view's own padding. */
    private static int contentHeight(ViewGroup scrollView) {
        int height = scrollView.getPaddingTop() + scrollView.getPaddingBottom();
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        return height;
    }

    /** The rows top … top + height of the content, drawn as if not scrolled. */
    private static Bitmap page(ViewGroup scrollView, int top, int height) {
        int width = scrollView.getWidth();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, -top);
        int y = scrollView.getPaddingTop();
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View child = scrollView.getChildAt(i);
            canvas.save();
            canvas.translate(child.getLeft(), y);
            child.draw(canvas);
            canvas.restore();
            y += child.getHeight();
        }
        return bitmap;
    }
}
