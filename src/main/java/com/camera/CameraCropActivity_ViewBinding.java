/*
 * Binds the crop screen. Each required view is found by id in the root, cast to its field's type
 * and stored in the activity. Each clickable view is also kept in a private field, with a
 * debouncing listener that forwards the clicked view to onViewClicked(View). All clicks therefore
 * reach one method, which must tell them apart by the view passed. unbind nulls the activity's
 * fields first and then removes each stored listener; the thirteen private view fields exist only
 * for that second step.
 */
package com.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.frogtosea.iprint.R;
import com.noober.background.view.BLView;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binds the crop screen's views to its fields and routes the clicks of its @OnClick ids to
 * target.onViewClicked. unbind() undoes all of it and may run only once.
 */
public class CameraCropActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private CameraCropActivity target;

  /**
   * Each of these keeps a clicked view only so unbind can remove its listener. Three of them, for
   * relate_eraser, relate_eraser1 and relate_eraser2, have no activity field at all.
   */
  private View viewTvSaveEraser;

  private View viewImgNext;

  private View viewImgLast;

  private View viewRelateEraser;

  private View viewRelateEraser1;

  private View viewRelateEraser2;

  private View viewEraserView3;

  private View viewEraserView4;

  private View viewAddWrongbook;

  private View viewImgRotate;

  private View viewLinearError;

  private View viewTvCartoon;

  private View viewLinearPrint;

  /**
   * The root is the window's decor view, so the layout must already be set.
   */
  public CameraCropActivity_ViewBinding(CameraCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraCropActivity_ViewBinding(final CameraCropActivity target, View source) {
    this.target = target;

    View view;
    // Views without clicks are looked up and type-checked in a single call.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // A view that is both a field and a click source is fetched once, and castView checks its
    // type. The same object therefore gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.add_wrongbook, "field 'addWrongbook' and method 'onViewClicked'");
    target.addWrongbook = Utils.castView(view, R.id.add_wrongbook, "field 'addWrongbook'", ImageView.class);
    viewAddWrongbook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is forwarded, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    target.ucrop = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'ucrop'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cartoon, "field 'mTvCartoon' and method 'onViewClicked'");
    target.mTvCartoon = Utils.castView(view, R.id.tv_cartoon, "field 'mTvCartoon'", TextView.class);
    viewTvCartoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ucropPhotobox = Utils.findRequiredViewAsType(source, R.id.ucrop_photobox, "field 'ucropPhotobox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_error, "field 'linearError' and method 'onViewClicked'");
    target.linearError = Utils.castView(view, R.id.linear_error, "field 'linearError'", LinearLayout.class);
    viewLinearError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // eraserView0 to eraserView2 are fields only; unlike eraserView3 and eraserView4, they get no
    // click listener here.
    target.eraserView0 = Utils.findRequiredViewAsType(source, R.id.eraser_view0, "field 'eraserView0'", BLView.class);
    target.eraserView1 = Utils.findRequiredViewAsType(source, R.id.eraser_view1, "field 'eraserView1'", BLView.class);
    target.eraserView2 = Utils.findRequiredViewAsType(source, R.id.eraser_view2, "field 'eraserView2'", BLView.class);
    view = Utils.findRequiredView(source, R.id.eraser_view3, "field 'eraserView3' and method 'onViewClicked'");
    target.eraserView3 = Utils.castView(view, R.id.eraser_view3, "field 'eraserView3'", BLView.class);
    viewEraserView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser_view4, "field 'eraserView4' and method 'onViewClicked'");
    target.eraserView4 = Utils.castView(view, R.id.eraser_view4, "field 'eraserView4'", BLView.class);
    viewEraserView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imgLast and imgNext are separate click sources, and what each does is decided in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_last, "field 'imgLast' and method 'onViewClicked'");
    target.imgLast = Utils.castView(view, R.id.img_last, "field 'imgLast'", ImageView.class);
    viewImgLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onViewClicked'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    viewImgNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_eraser, "field 'tvSaveEraser' and method 'onViewClicked'");
    target.tvSaveEraser = Utils.castView(view, R.id.tv_save_eraser, "field 'tvSaveEraser'", TextView.class);
    viewTvSaveEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeEraser = Utils.findRequiredViewAsType(source, R.id.relative_eraser, "field 'relativeEraser'", RelativeLayout.class);
    // Typed as the app's BrushImageView and TouchImageView, so the layout must use those classes
    // or binding throws.
    target.brushContainingView = Utils.findRequiredViewAsType(source, R.id.brushContainingView, "field 'brushContainingView'", BrushImageView.class);
    target.drawingImageView = Utils.findRequiredViewAsType(source, R.id.drawingImageView, "field 'drawingImageView'", TouchImageView.class);
    view = Utils.findRequiredView(source, R.id.img_rotate, "field 'imgRotate' and method 'onViewClicked'");
    target.imgRotate = Utils.castView(view, R.id.img_rotate, "field 'imgRotate'", ImageView.class);
    viewImgRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the background library's R class, not the app's, so the layout's view
    // must carry that library's id.
    target.linear = Utils.findRequiredViewAsType(source, com.noober.background.R.id.linear, "field 'linear'", LinearLayout.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.load_img, "field 'loadImg'", ImageView.class);
    target.imgEraser = Utils.findRequiredViewAsType(source, R.id.img_eraser, "field 'imgEraser'", ImageView.class);
    target.imgPrint = Utils.findRequiredViewAsType(source, R.id.img_print, "field 'imgPrint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_print, "field 'linearPrint' and method 'onViewClicked'");
    target.linearPrint = Utils.castView(view, R.id.linear_print, "field 'linearPrint'", LinearLayout.class);
    viewLinearPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three ids are click sources only. No activity field is assigned, and the view is kept
    // solely so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.relate_eraser, "method 'onViewClicked'");
    viewRelateEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relate_eraser1, "method 'onViewClicked'");
    viewRelateEraser1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relate_eraser2, "method 'onViewClicked'");
    viewRelateEraser2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraCropActivity target = this.target;
    // A second call throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, so after unbind the activity holds none of these
    // views.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.addWrongbook = null;
    target.linear1 = null;
    target.ucrop = null;
    target.mTvCartoon = null;
    target.ucropPhotobox = null;
    target.linearError = null;
    target.eraserView0 = null;
    target.eraserView1 = null;
    target.eraserView2 = null;
    target.eraserView3 = null;
    target.eraserView4 = null;
    target.imgLast = null;
    target.imgNext = null;
    target.tvSaveEraser = null;
    target.relativeEraser = null;
    target.brushContainingView = null;
    target.drawingImageView = null;
    target.imgRotate = null;
    target.linear = null;
    target.loadImg = null;
    target.imgEraser = null;
    target.imgPrint = null;
    target.linearPrint = null;

    // Each stored view drops its listener, whose anonymous class holds the activity, and then the
    // reference itself is cleared.
    viewTvSaveEraser.setOnClickListener(null);
    viewTvSaveEraser = null;
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
    viewImgLast.setOnClickListener(null);
    viewImgLast = null;
    viewRelateEraser.setOnClickListener(null);
    viewRelateEraser = null;
    viewRelateEraser1.setOnClickListener(null);
    viewRelateEraser1 = null;
    viewRelateEraser2.setOnClickListener(null);
    viewRelateEraser2 = null;
    viewEraserView3.setOnClickListener(null);
    viewEraserView3 = null;
    viewEraserView4.setOnClickListener(null);
    viewEraserView4 = null;
    viewAddWrongbook.setOnClickListener(null);
    viewAddWrongbook = null;
    viewImgRotate.setOnClickListener(null);
    viewImgRotate = null;
    viewLinearError.setOnClickListener(null);
    viewLinearError = null;
    viewTvCartoon.setOnClickListener(null);
    viewTvCartoon = null;
    viewLinearPrint.setOnClickListener(null);
    viewLinearPrint = null;
  }
}
