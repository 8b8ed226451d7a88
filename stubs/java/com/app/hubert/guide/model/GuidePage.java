// Stand-in for NewbieGuide's GuidePage: one page of a guide, its highlighted views and the layout shown over them.
package com.app.hubert.guide.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private static final int BACKGROUND_COLOR = 0xB2000000;

    private final List<HighLight> highLights = new ArrayList<>();
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int layoutResId;
    private int[] clickToDismissIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    private GuidePage() {
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public GuidePage addHighLight(View view) {
        highLights.add(new HighLight(view, HighLight.Shape.RECTANGLE, 0, 0, null));
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        highLights.add(new HighLight(view, shape, round, padding, options));
        return this;
    }

    /** The page's layout; a tap on a view with one of the ids also goes to the next page. */
    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        clickToDismissIds = id;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    /** Used by the Controller: inflates the layout into the overlay and tells the listener. */
    public void inflate(ViewGroup overlay, Controller controller, View.OnClickListener next) {
        if (layoutResId == 0) {
            return;
        }
        View view = LayoutInflater.from(overlay.getContext()).inflate(layoutResId, overlay, false);
        overlay.addView(view);
        for (int id : clickToDismissIds) {
            view.findViewById(id).setOnClickListener(next);
        }
        if (onLayoutInflatedListener != null) {
            onLayoutInflatedListener.onLayoutInflated(view, controller);
        }
    }

    /** Used by the Controller: the dimmed background with the highlights cut out, then their decorations. */
    public void draw(Canvas canvas, View overlay) {
        int layer = canvas.saveLayer(0, 0, overlay.getWidth(), overlay.getHeight(), null);
        canvas.drawColor(BACKGROUND_COLOR);
        for (HighLight highLight : highLights) {
            RectF rect = highLight.rectOn(overlay);
            if (highLight.shape == HighLight.Shape.ROUND_RECTANGLE) {
                canvas.drawRoundRect(rect, highLight.round, highLight.round, clear);
            } else {
                canvas.drawRect(rect, clear);
            }
        }
        canvas.restoreToCount(layer);
        for (HighLight highLight : highLights) {
            if (highLight.options != null && highLight.options.onHighlightDrewListener != null) {
                highLight.options.onHighlightDrewListener.onHighlightDrew(canvas, highLight.rectOn(overlay));
            }
        }
    }
}
