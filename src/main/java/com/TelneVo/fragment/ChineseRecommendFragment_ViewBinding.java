/*
 * Connects ChineseRecommendFragment to its layout. The constructor finds each required view in
 * source by id, casts it and assigns it to the fragment's fields, and hooks tv_more and img_top to
 * onViewClicked through debouncing click listeners. unbind reverses this by nulling the fields and
 * clearing both listeners, and a second call throws IllegalStateException.
 */
package com.TelneVo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.frogtosea.iprint.R;

public class ChineseRecommendFragment_ViewBinding implements Unbinder {
  private ChineseRecommendFragment target;

  /**
   * Holds the tv_more view so unbind can remove its listener; view7f0800bc does the same for
   * img_top.
   */
  private View view7f0802ad;

  private View view7f0800bc;

  public ChineseRecommendFragment_ViewBinding(final ChineseRecommendFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    view7f0802ad = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewAlbum = Utils.findRequiredViewAsType(source, R.id.recyclerView_album, "field 'recyclerViewAlbum'", RecyclerView.class);
    target.recyclerViewArticle = Utils.findRequiredViewAsType(source, R.id.recyclerView_article, "field 'recyclerViewArticle'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_top, "field 'imgTop' and method 'onViewClicked'");
    target.imgTop = Utils.castView(view, R.id.img_top, "field 'imgTop'", ImageView.class);
    view7f0800bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChineseRecommendFragment target = this.target;
    // target is nulled on the first call, so this check makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvMore = null;
    target.recyclerViewAlbum = null;
    target.recyclerViewArticle = null;
    target.refresh = null;
    target.scrollview = null;
    target.tvLoading = null;
    target.imgTop = null;

    // Clearing the listeners drops the references to target that the anonymous listeners hold.
    view7f0802ad.setOnClickListener(null);
    view7f0802ad = null;
    view7f0800bc.setOnClickListener(null);
    view7f0800bc = null;
  }
}
