package com.Utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide 目标: shows the bitmap and sets the view's height so that the picture fills the view's
 * width at its own aspect ratio (e.g. 1000x500 in a 600 px wide view makes the view 300 px high).
 */
public class TransformationUtils extends ImageViewTarget<Bitmap> {

    public TransformationUtils(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        if (resource == null) {
            return;
        }
        int width = view.getWidth();
        if (width > 0 && resource.getWidth() > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) ((long) width * resource.getHeight() / resource.getWidth());
            view.setLayoutParams(params);
        }
    }
}
