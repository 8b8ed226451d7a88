/*
 * Binds PrinterListActivity's views by id and gives four of them one shared
 * DebouncingOnClickListener, which passes the clicked view on to onViewClicked; unbind clears the
 * activity's fields and then detaches that listener from the same four views. Some ids here are
 * camelCase and others snake_case, and each has to match the layout exactly.
 */
package com.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.frogtosea.iprint.R;

/**
 * Butter Knife binding for PrinterListActivity: the title bar, the two printer lists, the empty
 * view, and the clicks of the back arrow, the add button, "scan again" and the Wi-Fi list's header
 * routed to onViewClicked.
 */
public class PrinterListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeat unbind is caught.
   */
  private PrinterListActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other three click-view
   * fields serve the same purpose.
   */
  private View imgBackClickView;

  private View changeFacilityClickView;

  private View reScanClickView;

  private View wifiTipClickView;

  @UiThread
  public PrinterListActivity_ViewBinding(PrinterListActivity target) {
    // Looks views up in the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterListActivity_ViewBinding(final PrinterListActivity target, View source) {
    this.target = target;

    View view;
    // A single instance is enough because onViewClicked gets the clicked view and tells the four
    // buttons apart by it.
    DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    // A missing view, or one of another class, throws with the quoted description and stops the
    // binding there.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    view.setOnClickListener(clicks);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tvBaseTitle, "field 'tvBaseTitle'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.changeFacility, "field 'changeFacility' and method 'onViewClicked'");
    target.changeFacility = Utils.castView(view, R.id.changeFacility, "field 'changeFacility'", LinearLayout.class);
    changeFacilityClickView = view;
    view.setOnClickListener(clicks);
    target.iconAdd = Utils.findRequiredViewAsType(source, R.id.iconAdd, "field 'iconAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_wifi_tip, "field 'mTvWifiTip' and method 'onViewClicked'");
    target.mTvWifiTip = Utils.castView(view, R.id.tv_wifi_tip, "field 'mTvWifiTip'", TextView.class);
    wifiTipClickView = view;
    view.setOnClickListener(clicks);
    // The field wifiRecyclerView comes from the id recyclerView1, while the field recyclerView
    // comes from the id recyclerView.
    target.wifiRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'wifiRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reScan, "field 'tvReScan' and method 'onViewClicked'");
    target.tvReScan = Utils.castView(view, R.id.tv_reScan, "field 'tvReScan'", TextView.class);
    reScanClickView = view;
    view.setOnClickListener(clicks);
  }

  @Override
  public void unbind() {
    PrinterListActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvRight = null;
    target.tvBaseTitle = null;
    target.refresh = null;
    target.recyclerView = null;
    target.constraint = null;
    target.changeFacility = null;
    target.iconAdd = null;
    target.mTvWifiTip = null;
    target.wifiRecyclerView = null;
    target.tvReScan = null;

    // Removing the shared listener drops each view's reference back to the activity it captured.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    changeFacilityClickView.setOnClickListener(null);
    changeFacilityClickView = null;
    reScanClickView.setOnClickListener(null);
    reScanClickView = null;
    wifiTipClickView.setOnClickListener(null);
    wifiTipClickView = null;
  }
}
