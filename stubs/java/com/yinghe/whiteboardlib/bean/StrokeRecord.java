// Stand-in for WhiteBoard's StrokeRecord: one finger stroke, its path and the paint it is drawn with.
package com.yinghe.whiteboardlib.bean;

import android.graphics.Paint;
import android.graphics.Path;

public class StrokeRecord {
    public final int type;
    public final Path path = new Path();
    public final Paint paint;

    public StrokeRecord(int type, Paint paint) {
        this.type = type;
        this.paint = paint;
    }
}
