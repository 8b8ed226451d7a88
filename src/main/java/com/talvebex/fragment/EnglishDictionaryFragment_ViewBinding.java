/*
 * ButterKnife binding for EnglishDictionaryFragment: the constructor looks up the search view,
 * list, swipe layout and text container by id in the inflated view and assigns them to the
 * fragment's fields, failing if any view is missing or of the wrong type. unbind nulls the same
 * four fields after checking that it has not already run.
 */
package com.talvebex.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.frogtosea.iprint.R;
import com.view.MySearchView;

public class EnglishDictionaryFragment_ViewBinding implements Unbinder {
  private EnglishDictionaryFragment target;

  public EnglishDictionaryFragment_ViewBinding(EnglishDictionaryFragment target, View source) {
    this.target = target;

    target.mySearchView = Utils.findRequiredViewAsType(source, R.id.mySearchView, "field 'mySearchView'", MySearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.linearText = Utils.findRequiredViewAsType(source, R.id.linear_text, "field 'linearText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnglishDictionaryFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySearchView = null;
    target.recyclerView = null;
    target.refresh = null;
    target.linearText = null;
  }
}
