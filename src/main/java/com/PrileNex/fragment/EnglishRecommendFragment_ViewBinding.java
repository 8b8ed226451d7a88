/*
 * Connects EnglishRecommendFragment to its inflated layout. The constructor finds each view in
 * source by id, stores it in the fragment's field, and routes clicks on tv_more and img_top to
 * onViewClicked. unbind clears those fields and removes both click listeners, and it can succeed
 * only once.
 */
package com.PrileNex.fragment;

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

public class EnglishRecommendFragment_ViewBinding implements Unbinder {
  private EnglishRecommendFragment target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * fragment's fields have been set to null.
   */
  private View viewTvMore;

  private View viewImgTop;

  public EnglishRecommendFragment_ViewBinding(final EnglishRecommendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the description string names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerViewAlbum = Utils.findRequiredViewAsType(source, R.id.recyclerView_album, "field 'recyclerViewAlbum'", RecyclerView.class);
    target.recyclerViewArticle = Utils.findRequiredViewAsType(source, R.id.recyclerView_article, "field 'recyclerViewArticle'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_top, "field 'imgTop' and method 'onViewClicked'");
    target.imgTop = Utils.castView(view, R.id.img_top, "field 'imgTop'", ImageView.class);
    viewImgTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EnglishRecommendFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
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

    // Removing the listeners drops the anonymous classes that hold a reference to target.
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewImgTop.setOnClickListener(null);
    viewImgTop = null;
  }
}
