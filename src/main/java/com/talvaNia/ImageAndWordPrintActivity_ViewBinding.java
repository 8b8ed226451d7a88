/*
 * Binds views from an ImageAndWordPrintActivity layout to the activity's fields, and sends clicks
 * on eight of those views to the activity's single onViewClicked handler. The constructor finds
 * each view by resource id under a root view, casts it and stores it on the target. Clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind clears the activity's view references and those listeners, and it works only once: a
 * second call throws.
 */
package com.talvaNia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.frogtosea.iprint.R;

public class ImageAndWordPrintActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it doubles as the marker that bindings have already been cleared.
   */
  private ImageAndWordPrintActivity target;

  /**
   * Each view7f... field holds one clickable view from construction until unbind, only so that
   * unbind can remove its listener.
   */
  private View view7f08018c;

  private View view7f080275;

  private View view7f08024c;

  private View view7f080240;

  private View view7f080245;

  private View view7f08025d;

  private View view7f08023e;

  private View view7f0800ba;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window; the
   * content view must already be set, or the first required lookup throws.
   */
  public ImageAndWordPrintActivity_ViewBinding(ImageAndWordPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding is all or nothing: Utils.findRequiredView throws IllegalStateException naming the
   * field if an id is absent, and Utils.castView throws if the view has another type, so no field
   * is left silently null.
   */
  public ImageAndWordPrintActivity_ViewBinding(final ImageAndWordPrintActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f08018c = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap calls onViewClicked once; all eight listeners share that handler,
    // which must tell views apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and cast in
    // one call, and they need no field here because nothing is detached from them later.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.iconPrint = Utils.findRequiredViewAsType(source, R.id.icon_print, "field 'iconPrint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.linear_words, "field 'linearWords' and method 'onViewClicked'");
    target.linearWords = Utils.castView(view, R.id.linear_words, "field 'linearWords'", LinearLayout.class);
    view7f080275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_img, "field 'linearImg' and method 'onViewClicked'");
    target.linearImg = Utils.castView(view, R.id.linear_img, "field 'linearImg'", LinearLayout.class);
    view7f08024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_expression, "field 'linearExpression' and method 'onViewClicked'");
    target.linearExpression = Utils.castView(view, R.id.linear_expression, "field 'linearExpression'", LinearLayout.class);
    view7f080240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_frame, "field 'linearFrame' and method 'onViewClicked'");
    target.linearFrame = Utils.castView(view, R.id.linear_frame, "field 'linearFrame'", LinearLayout.class);
    view7f080245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_qrCode, "field 'linearQrCode' and method 'onViewClicked'");
    target.linearQrCode = Utils.castView(view, R.id.linear_qrCode, "field 'linearQrCode'", LinearLayout.class);
    view7f08025d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_doodle, "field 'linearDoodle' and method 'onViewClicked'");
    target.linearDoodle = Utils.castView(view, R.id.linear_doodle, "field 'linearDoodle'", LinearLayout.class);
    view7f08023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are bound in between clickable ones; the order has no effect beyond
    // which failure is reported first.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconAdd = Utils.findRequiredViewAsType(source, R.id.icon_add, "field 'iconAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_facility, "field 'changeFacility' and method 'onViewClicked'");
    target.changeFacility = Utils.castView(view, R.id.change_facility, "field 'changeFacility'", LinearLayout.class);
    view7f0800ba = view;
    // The anonymous listener captures target, so while it stays attached the view keeps the
    // activity reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linearView = Utils.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.imgPrint = Utils.findRequiredViewAsType(source, R.id.img_print, "field 'imgPrint'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.relate = Utils.findRequiredViewAsType(source, R.id.relate, "field 'relate'", RelativeLayout.class);
    target.baseTitleView = Utils.findRequiredViewAsType(source, R.id.base_title_view, "field 'baseTitleView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so a repeated call
    // fails the check below instead of clearing twice.
    ImageAndWordPrintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any code that touches them after unbind
    // sees null.
    target.imgBack = null;
    target.tvRight = null;
    target.iconPrint = null;
    target.linearWords = null;
    target.linearImg = null;
    target.linearExpression = null;
    target.linearFrame = null;
    target.linearQrCode = null;
    target.linearDoodle = null;
    target.tvBaseTitle = null;
    target.icon = null;
    target.iconAdd = null;
    target.changeFacility = null;
    target.frame = null;
    target.scrollView = null;
    target.linearView = null;
    target.imgPrint = null;
    target.linear = null;
    target.relate = null;
    target.baseTitleView = null;

    // Listeners are removed before the fields are dropped because each one holds the activity;
    // each call is safe only because unbind runs at most once after a complete construction.
    view7f08018c.setOnClickListener(null);
    view7f08018c = null;
    view7f080275.setOnClickListener(null);
    view7f080275 = null;
    view7f08024c.setOnClickListener(null);
    view7f08024c = null;
    view7f080240.setOnClickListener(null);
    view7f080240 = null;
    view7f080245.setOnClickListener(null);
    view7f080245 = null;
    view7f08025d.setOnClickListener(null);
    view7f08025d = null;
    view7f08023e.setOnClickListener(null);
    view7f08023e = null;
    view7f0800ba.setOnClickListener(null);
    view7f0800ba = null;
  }
}
