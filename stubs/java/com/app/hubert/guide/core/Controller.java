// Stand-in for NewbieGuide's Controller: puts the guide overlay on the activity's decor view, one page at a time (a tap goes to the next page, after the last one removes the overlay), and counts the times the label was shown in SharedPreferences (an int, as the app reads it).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private static final String PREFERENCES = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private GuideLayout overlay;
    private int current;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        pages = builder.pages;
        listener = builder.onGuideChangedListener;
    }

    void show() {
        final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (pages.isEmpty() || (!alwaysShow && preferences.getInt(label, 0) > 0)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Posted, so that the highlighted views have their places on screen.
        decor.post(() -> {
            preferences.edit().putInt(label, preferences.getInt(label, 0) + 1).apply();
            overlay = new GuideLayout(activity);
            overlay.setOnClickListener(v -> next());
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onShowed(this);
            }
            showPage(0);
        });
    }

    private void showPage(int index) {
        current = index;
        overlay.removeAllViews();
        overlay.page = pages.get(index);
        overlay.page.inflate(overlay, this, v -> next());
        overlay.invalidate();
    }

    private void next() {
        if (current + 1 < pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    private void remove() {
        if (overlay == null) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    /** The overlay: the page's dimmed background with its highlights, under the page's layout. */
    private static class GuideLayout extends FrameLayout {
        GuidePage page;

        GuideLayout(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (page != null) {
                page.draw(canvas, this);
            }
            super.dispatchDraw(canvas);
        }
    }
}
