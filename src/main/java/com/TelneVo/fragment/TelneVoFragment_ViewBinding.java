/*
 * Fills the fragment's three view fields from the inflated layout and empties them again on
 * unbind; ButterKnife.bind in the fragment is what creates it.
 */
package com.TelneVo.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frogtosea.iprint.R;

/**
 * Binds the three views of TelneVoFragment. Each lookup throws if the id is missing or
 * the view has a different type.
 */
public class TelneVoFragment_ViewBinding implements Unbinder {
  private TelneVoFragment target;

  public TelneVoFragment_ViewBinding(TelneVoFragment target, View source) {
    this.target = target;

    target.recyclerViewCat = Utils.findRequiredViewAsType(source, R.id.recyclerView_cat, "field 'recyclerViewCat'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind finds null and throws
    // IllegalStateException.
    TelneVoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its request callbacks check
    // refresh for null.
    target.recyclerViewCat = null;
    target.recyclerView = null;
    target.refresh = null;
  }
}
