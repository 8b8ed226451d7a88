/*
 * The constructor looks up each required id under source, casts it and stores it in a field of
 * LorleNorFragment. For six views it also installs a debouncing listener that calls
 * target.onViewClicked with the clicked view. It keeps the target and those six views so unbind
 * can null the fragment's view fields and detach the listeners. It must run after the layout is
 * inflated. A second unbind throws IllegalStateException.
 */
package com.lorleNor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frogtosea.iprint.R;
import com.view.MyScrollView;

/**
 * Binds the search-result page's views (fragment_search_for_questions) to the fragment's fields
 * and routes clicks on the six clickable ones to target.onViewClicked. unbind() undoes it, once.
 */
public class LorleNorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private LorleNorFragment target;
  /**
   * These six fields hold the views that got click listeners, so unbind can detach exactly those.
   * They are kept here because unbind nulls the fragment's fields before it reaches the listeners.
   */
  private View view_linear_timu;
  private View view_linear_juyifansan;
  private View view_btn_choose;
  private View view_btn_print;
  private View view_rephotograph;
  private View view_start_exercise;

  public LorleNorFragment_ViewBinding(final LorleNorFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws, naming the field in the message, when the id is
    // missing or has another view type. A layout that drops one of these ids therefore fails when
    // binding, not later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTimu = Utils.findRequiredViewAsType(source, R.id.tv_timu, "field 'tvTimu'", TextView.class);
    target.viewTimu = Utils.findRequiredViewAsType(source, R.id.view_timu, "field 'viewTimu'", View.class);
    // Clickable views are first found as plain View and then cast, so the same instance fills the
    // field and the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.linear_timu, "field 'linearTimu' and method 'onViewClicked'");
    target.linearTimu = Utils.castView(view, R.id.linear_timu, "field 'linearTimu'", LinearLayout.class);
    view_linear_timu = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // handled, so a double tap calls onViewClicked once. The clicked view is passed on, so one
    // handler serves all six.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJuyifansan = Utils.findRequiredViewAsType(source, R.id.tv_juyifansan, "field 'tvJuyifansan'", TextView.class);
    target.viewJuyifansan = Utils.findRequiredViewAsType(source, R.id.view_juyifansan, "field 'viewJuyifansan'", View.class);
    view = Utils.findRequiredView(source, R.id.linear_juyifansan, "field 'linearJuyifansan' and method 'onViewClicked'");
    target.linearJuyifansan = Utils.castView(view, R.id.linear_juyifansan, "field 'linearJuyifansan'", LinearLayout.class);
    view_linear_juyifansan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_choose, "field 'btnChoose' and method 'onViewClicked'");
    target.btnChoose = Utils.castView(view, R.id.btn_choose, "field 'btnChoose'", RelativeLayout.class);
    view_btn_choose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onViewClicked'");
    target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", RelativeLayout.class);
    view_btn_print = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rephotograph, "field 'rephotograph' and method 'onViewClicked'");
    target.rephotograph = Utils.castView(view, R.id.rephotograph, "field 'rephotograph'", RelativeLayout.class);
    view_rephotograph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearWebview = Utils.findRequiredViewAsType(source, R.id.linear_webview, "field 'linearWebview'", RelativeLayout.class);
    target.linearStartExercise = Utils.findRequiredViewAsType(source, R.id.linear_start_exercise, "field 'linearStartExercise'", LinearLayout.class);
    target.webScrollview = Utils.findRequiredViewAsType(source, R.id.web_scrollview, "field 'webScrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.start_exercise, "field 'startExercise' and method 'onViewClicked'");
    target.startExercise = Utils.castView(view, R.id.start_exercise, "field 'startExercise'", TextView.class);
    view_start_exercise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LorleNorFragment target = this.target;
    // Guards against a second unbind, since the first call cleared the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later call hits the guard above.
    this.target = null;

    target.recyclerView = null;
    target.tvTimu = null;
    target.viewTimu = null;
    target.linearTimu = null;
    target.tvJuyifansan = null;
    target.viewJuyifansan = null;
    target.linearJuyifansan = null;
    target.constraint = null;
    target.btnChoose = null;
    target.btnPrint = null;
    target.rephotograph = null;
    target.linearWebview = null;
    target.linearStartExercise = null;
    target.webScrollview = null;
    target.startExercise = null;
    target.linear = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer reach the fragment.
    view_linear_timu.setOnClickListener(null);
    view_linear_timu = null;
    view_linear_juyifansan.setOnClickListener(null);
    view_linear_juyifansan = null;
    view_btn_choose.setOnClickListener(null);
    view_btn_choose = null;
    view_btn_print.setOnClickListener(null);
    view_btn_print = null;
    view_rephotograph.setOnClickListener(null);
    view_rephotograph = null;
    view_start_exercise.setOnClickListener(null);
    view_start_exercise = null;
  }
}
