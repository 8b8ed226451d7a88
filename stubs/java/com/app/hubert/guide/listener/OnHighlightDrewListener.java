// Stand-in for NewbieGuide's OnHighlightDrewListener: draws extra decoration around a highlight, given its rectangle on the overlay.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
