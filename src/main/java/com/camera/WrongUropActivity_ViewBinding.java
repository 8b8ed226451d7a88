/*
 * Butter Knife binding for WrongUropActivity. The constructor looks up each required view under
 * source, casts it to the type of the activity's field and stores it there. For the click ids it
 * also sets a debounced listener that passes the clicked view to target.onViewClicked. Click views
 * are kept in this class's own fields as well, because unbind() needs them to remove the listeners
 * after the activity's fields are cleared. The binding holds target until unbind(), which nulls it
 * first so that a second call throws.
 */
package com.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.frogtosea.iprint.R;
import com.noober.background.view.BLView;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binds the wrong-question crop screen's views to its fields and routes the clicks of its @OnClick
 * ids to target.onViewClicked. unbind() undoes all of it and may run only once.
 */
public class WrongUropActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); setting it to null is what marks the binding as
   * cleared.
   */
  private WrongUropActivity target;

  /**
   * Each click view is kept here as a plain View so unbind() can remove its listener. Four of
   * them, the three relate_eraser ids and linear_cancel, have no field on the activity, so these
   * fields are their only reference here.
   */
  private View viewImgOk;

  private View viewImgEraser;

  private View viewImgSearch;

  private View viewRelateEraser;

  private View viewRelateEraser1;

  private View viewRelateEraser2;

  private View viewEraserView1;

  private View viewEraserView2;

  private View viewEraserView3;

  private View viewEraserView4;

  private View viewTvSaveEraser;

  private View viewImgCancelEraser;

  private View viewLinearCancel;

  private View viewImgPrint;

  private View viewImgRotate1;

  private View viewAddWrongbook;

  private View viewImgLast;

  private View viewImgNext;

  public WrongUropActivity_ViewBinding(WrongUropActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole window.
    // setContentView must already have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for ids. The quoted descriptions appear only in the exception
   * raised for a missing or wrongly typed view, so a layout without one of these ids fails here,
   * at binding time, rather than later.
   */
  public WrongUropActivity_ViewBinding(final WrongUropActivity target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a click listener use two steps, findRequiredView and then
    // castView. Views that need only a field use findRequiredViewAsType in one call.
    view = Utils.findRequiredView(source, R.id.add_wrongbook, "field 'addWrongbook' and method 'onViewClicked'");
    target.addWrongbook = Utils.castView(view, R.id.add_wrongbook, "field 'addWrongbook'", ImageView.class);
    viewAddWrongbook = view;
    // DebouncingOnClickListener can drop a click that comes right after another, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All click ids share one handler, and p0 is the clicked view, so onViewClicked has to
        // tell them apart by its id.
        target.onViewClicked(p0);
      }
    });
    // Layout-only views get a field but no listener.
    target.constraintBottom = Utils.findRequiredViewAsType(source, R.id.constraint_bottom, "field 'constraintBottom'", ConstraintLayout.class);
    target.edtB = Utils.findRequiredViewAsType(source, R.id.edt_b, "field 'edtB'", EditText.class);
    target.edtC = Utils.findRequiredViewAsType(source, R.id.edt_c, "field 'edtC'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_eraser, "field 'tvSaveEraser' and method 'onViewClicked'");
    target.tvSaveEraser = Utils.castView(view, R.id.tv_save_eraser, "field 'tvSaveEraser'", TextView.class);
    viewTvSaveEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cancel_eraser, "field 'imgCancelEraser' and method 'onViewClicked'");
    target.imgCancelEraser = Utils.castView(view, R.id.img_cancel_eraser, "field 'imgCancelEraser'", ImageView.class);
    viewImgCancelEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rotate1, "field 'imgRotate1' and method 'onViewClicked'");
    target.imgRotate1 = Utils.castView(view, R.id.img_rotate1, "field 'imgRotate1'", ImageView.class);
    viewImgRotate1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeEraser = Utils.findRequiredViewAsType(source, R.id.relative_eraser, "field 'relativeEraser'", RelativeLayout.class);
    // Lookups run in this order and the first missing id throws. The target's earlier fields stay
    // set, and no binding object is returned.
    view = Utils.findRequiredView(source, R.id.img_ok, "field 'imgOk' and method 'onViewClicked'");
    target.imgOk = Utils.castView(view, R.id.img_ok, "field 'imgOk'", ImageView.class);
    viewImgOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    // ucrop is bound as the cropper library's CropImageView.
    target.ucrop = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'ucrop'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_print, "field 'imgPrint' and method 'onViewClicked'");
    target.imgPrint = Utils.castView(view, R.id.img_print, "field 'imgPrint'", ImageView.class);
    viewImgPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_eraser, "field 'imgEraser' and method 'onViewClicked'");
    target.imgEraser = Utils.castView(view, R.id.img_eraser, "field 'imgEraser'", ImageView.class);
    viewImgEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.constraintEraser = Utils.findRequiredViewAsType(source, R.id.constraint_eraser, "field 'constraintEraser'", ConstraintLayout.class);
    target.brushContainingView = Utils.findRequiredViewAsType(source, R.id.brushContainingView, "field 'brushContainingView'", BrushImageView.class);
    // drawingImageView is bound as TouchImageView, whose pinch zoom needs nothing more from this
    // binding.
    target.drawingImageView = Utils.findRequiredViewAsType(source, R.id.drawingImageView, "field 'drawingImageView'", TouchImageView.class);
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
    target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field 'linear1'", LinearLayout.class);
    // eraserView0 gets a field but no click listener, unlike eraserView1 to eraserView4.
    target.eraserView0 = Utils.findRequiredViewAsType(source, R.id.eraser_view_0, "field 'eraserView0'", BLView.class);
    view = Utils.findRequiredView(source, R.id.eraser_view_1, "field 'eraserView1' and method 'onViewClicked'");
    target.eraserView1 = Utils.castView(view, R.id.eraser_view_1, "field 'eraserView1'", BLView.class);
    viewEraserView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser_view_2, "field 'eraserView2' and method 'onViewClicked'");
    target.eraserView2 = Utils.castView(view, R.id.eraser_view_2, "field 'eraserView2'", BLView.class);
    viewEraserView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser_view_3, "field 'eraserView3' and method 'onViewClicked'");
    target.eraserView3 = Utils.castView(view, R.id.eraser_view_3, "field 'eraserView3'", BLView.class);
    viewEraserView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser_view_4, "field 'eraserView4' and method 'onViewClicked'");
    target.eraserView4 = Utils.castView(view, R.id.eraser_view_4, "field 'eraserView4'", BLView.class);
    viewEraserView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound only for their clicks: the description names the method alone
    // and nothing is stored on target.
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
    view = Utils.findRequiredView(source, R.id.linear_cancel, "method 'onViewClicked'");
    viewLinearCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local and nulling it first makes a second unbind() throw instead of
    // running against cleared fields.
    WrongUropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets those views be collected even if the activity
    // outlives its layout. Any activity code that reads them afterwards gets null.
    target.addWrongbook = null;
    target.constraintBottom = null;
    target.edtB = null;
    target.edtC = null;
    target.tvSaveEraser = null;
    target.imgCancelEraser = null;
    target.imgRotate1 = null;
    target.relativeEraser = null;
    target.imgOk = null;
    target.constraint = null;
    target.ucrop = null;
    target.imgSearch = null;
    target.imgPrint = null;
    target.imgEraser = null;
    target.constraintEraser = null;
    target.brushContainingView = null;
    target.drawingImageView = null;
    target.imgLast = null;
    target.imgNext = null;
    target.linear1 = null;
    target.eraserView0 = null;
    target.eraserView1 = null;
    target.eraserView2 = null;
    target.eraserView3 = null;
    target.eraserView4 = null;

    // The listeners come off in a different order from binding, which does not matter because each
    // pair is independent. Removing them drops each view's hold on target through its listener.
    viewImgOk.setOnClickListener(null);
    viewImgOk = null;
    viewImgEraser.setOnClickListener(null);
    viewImgEraser = null;
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
    viewRelateEraser.setOnClickListener(null);
    viewRelateEraser = null;
    viewRelateEraser1.setOnClickListener(null);
    viewRelateEraser1 = null;
    viewRelateEraser2.setOnClickListener(null);
    viewRelateEraser2 = null;
    viewEraserView1.setOnClickListener(null);
    viewEraserView1 = null;
    viewEraserView2.setOnClickListener(null);
    viewEraserView2 = null;
    viewEraserView3.setOnClickListener(null);
    viewEraserView3 = null;
    viewEraserView4.setOnClickListener(null);
    viewEraserView4 = null;
    viewTvSaveEraser.setOnClickListener(null);
    viewTvSaveEraser = null;
    viewImgCancelEraser.setOnClickListener(null);
    viewImgCancelEraser = null;
    viewLinearCancel.setOnClickListener(null);
    viewLinearCancel = null;
    viewImgPrint.setOnClickListener(null);
    viewImgPrint = null;
    viewImgRotate1.setOnClickListener(null);
    viewImgRotate1 = null;
    viewAddWrongbook.setOnClickListener(null);
    viewAddWrongbook = null;
    viewImgLast.setOnClickListener(null);
    viewImgLast = null;
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
  }
}
