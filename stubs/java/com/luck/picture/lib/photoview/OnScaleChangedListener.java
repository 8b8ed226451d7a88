/* Stand-in for com.luck.picture.lib.photoview.OnScaleChangedListener (PictureSelector v2's PhotoView): told of each zoom step. */
package com.luck.picture.lib.photoview;

public interface OnScaleChangedListener {

    /** scaleFactor is this step's factor (above 1 zooms in), about the focus point in view pixels. */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
