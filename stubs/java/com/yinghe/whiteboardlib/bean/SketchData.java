// Stand-in for WhiteBoard's SketchData: a drawing's strokes in order, the undone strokes that can be redone, and its background.
package com.yinghe.whiteboardlib.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class SketchData {
    public final List<StrokeRecord> strokeRecordList = new ArrayList<>();
    public final List<StrokeRecord> strokeRedoList = new ArrayList<>();
    public Bitmap backgroundBitmap;
}
