/*
 * Shows a scrolling recommendation page with an auto-turning image banner, a three-column grid of
 * album categories and a paged article list. On the first lazy init, initView wires the views and
 * fills each section from JSON stored in SharedPreferences under fixed keys. onRefresh then resets
 * the article page and LoadData sends the three network requests, whose callbacks replace each
 * section's data. Scrolling the NestedScrollView to its exact bottom bumps articlesIndex and
 * appends the next page; articlesIndex and isRefresh are the shared state that decides whether an
 * article reply replaces or appends, and whether a failed page is rolled back. Tapping a banner,
 * article or category opens a detail activity with intent extras.
 */
package com.TelneVo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Beans.ChineseBannerInfosBean;
import com.Beans.ChineseRecommendArticlesBean;
import com.TelneVo.activity.ChineseArticleActivity;
import com.TelneVo.activity.ChineseMoreAlbumActivity;
import com.TelneVo.adapter.ChineseArticleAdapter;
import com.TelneVo.adapter.ChineseRecommendCatsAdapter;
import com.DraraLix.ChineseBannerInfosRequest;
import com.DraraLix.ChineseRecommendArticlesRequest;
import com.DraraLix.ChineseRecommendCatsRequest;
import com.Utils.Code;
import com.Utils.GlideEngine;
import com.Utils.LocalImageHolderView;
import com.activity.ShowHtmlViewAcitvity;
import com.base.BaseFragment;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */
public class ChineseRecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The views below are assigned by ButterKnife.bind in onCreateView, so they can only be used
     * after that call.
     */
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recyclerView_album)
    RecyclerView recyclerViewAlbum;
    @BindView(R.id.recyclerView_article)
    RecyclerView recyclerViewArticle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.img_top)
    ImageView imgTop;

    private ChineseRecommendCatsAdapter catsAdapter;
    private ChineseArticleAdapter articleAdapter;
    private View notDataView;

    /**
     * articlesIndex is the article page number: 0 after onRefresh, incremented on reaching the
     * bottom, decremented when an appended page fails. catIndex is never reassigned in this class,
     * so categories always request page 0.
     */
    private int articlesIndex = 0;
    private int catIndex = 0;

    /**
     * The same list instance is handed to banner.setPages, so updates must mutate it in place and
     * then call notifyDataSetChanged; assigning a new list would leave the banner on the old one.
     */
    private ArrayList<ChineseBannerInfosBean.DataBean> bannerDatas = new ArrayList<>();
    /**
     * True while a load-more page is pending: the next article reply is appended rather than
     * replacing the list, and further bottom-scroll events are ignored. Both article callbacks
     * clear it.
     */
    private boolean isRefresh = false;


    public static ChineseRecommendFragment newInstance() {
        Bundle args = new Bundle();

        ChineseRecommendFragment fragment = new ChineseRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chinese_recommend, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * initView must run before onRefresh so the adapters and listeners exist when the first
     * replies arrive.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        onRefresh();
    }

    private void initView() {

        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color._2EB9FE));


        // One GlideEngine is shared by the banner holders and the category adapter.
        GlideEngine glideEngine = new GlideEngine(this);
        //BANNER
        bannerDatas.clear();
        // Pages are built over bannerDatas while it is still empty; the cached banners are added
        // after this call.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public LocalImageHolderView createHolder(View itemView) {
                return new LocalImageHolderView(glideEngine, itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_layout;
            }
        }, bannerDatas)
                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent toHtmlView = new Intent(getLifecycleActivity(), ShowHtmlViewAcitvity.class);
                        // position indexes bannerDatas directly, which holds only because the
                        // banner reads from this same list.
                        toHtmlView.putExtra(Code.ID, bannerDatas.get(position).getId());
                        toHtmlView.putExtra(Code.TYPE, Code.CHINESE_BANNER);
                        toHtmlView.putExtra(Code.TITLE, bannerDatas.get(position).getTitle());
                        toHtmlView.putExtra(Code.CONTENT, bannerDatas.get(position).getContent());
                        toHtmlView.putExtra(Code.IMAGEURL, bannerDatas.get(position).getImage());
                        toHtmlView.putExtra(Code.FAVORITESTYPE, Code.CHINESE_TYPE);
                        ActivityUtils.startActivity(toHtmlView);
                    }
                });
        //SP缓存数据
        String localBannerInfos = SPUtils.getInstance().getString("ChineseBanner");
        // A null bean or a null data list throws a NullPointerException inside the try, which is
        // caught, so the banner stays empty until getChineseBannerInfos answers.
        if (!StringUtils.isEmpty(localBannerInfos)) {
            ChineseBannerInfosBean chineseBannerInfosBean = GsonUtils.fromJson(localBannerInfos, ChineseBannerInfosBean.class);
            try {
                bannerDatas.addAll(chineseBannerInfosBean.getData());
                if (banner != null) {
                    banner.notifyDataSetChanged();
                    banner.startTurning();
                }
            } catch (NullPointerException ignored) {
            }
        }

        //-----------------------------------------------
        catsAdapter = new ChineseRecommendCatsAdapter(glideEngine);
        recyclerViewAlbum.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3));
        recyclerViewAlbum.setAdapter(catsAdapter);
        //SP缓存数据
        String localRecommendCats = SPUtils.getInstance().getString("ChineseRecCats");
        // If the cached categories cannot be parsed, a fetch starts here; onRefresh then fetches
        // them again either way.
        if (!StringUtils.isEmpty(localRecommendCats)) {
            try {
                ChineseRecommendArticlesBean chineseRecommendArticlesBean = GsonUtils.fromJson(localRecommendCats, ChineseRecommendArticlesBean.class);
                catsAdapter.setNewData(chineseRecommendArticlesBean.getData());
            } catch (Exception ignored) {
                getChineseRecommendCats();
            }
        }
        //-----------------------------------------------
        articleAdapter = new ChineseArticleAdapter();
        recyclerViewArticle.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerViewArticle.addItemDecoration(new DividerItemDecoration(getLifecycleActivity(), DividerItemDecoration.VERTICAL));
        recyclerViewArticle.setAdapter(articleAdapter);
        //SP缓存数据
        String localRecommendArticles = SPUtils.getInstance().getString("ChineseRecArticles");
        // A parse failure starts a request while articlesIndex is 0 and isRefresh is false, so its
        // reply replaces the list.
        if (!StringUtils.isEmpty(localRecommendArticles)) {
            try {
                ChineseRecommendArticlesBean chineseRecommendArticlesBean = GsonUtils.fromJson(localRecommendArticles, ChineseRecommendArticlesBean.class);
                articleAdapter.setNewData(chineseRecommendArticlesBean.getData());
            } catch (Exception ignored) {
                getChineseRecommendArticles();
            }
        }

        // The parent is passed only for layout params (attach is false); this view is installed as
        // the article list's empty view, and tapping it reloads every section.
        notDataView = getLayoutInflater().inflate(R.layout.recycler_empty_view, (ViewGroup) recyclerViewArticle.getParent(), false);
        notDataView.setOnClickListener(v -> {
            onRefresh();
        });

        onItemClick();

        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 判断 NestedScrollView 是否滑动到底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The bottom is reached when scrollY equals content height minus viewport
                    // height, e.g. 3000 - 1800 = 1200. The isRefresh check stops repeated
                    // callbacks at that position from sending several page requests.
                    if (!isRefresh) {
                        LogUtils.e("scrollY---" + scrollY + "-----"+(v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()));
                        articlesIndex++;
                        isRefresh = true;
                        tvLoading.setVisibility(View.VISIBLE);
                        getChineseRecommendArticles();
                    }
                }
                // The back-to-top button appears after one viewport height of scrolling: with a
                // 1800 px viewport, scrollY 1799 hides it and 1800 shows it.
                if (scrollY<v.getMeasuredHeight()){
                    imgTop.setVisibility(View.GONE);
                }else {
                    imgTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Registers click listeners on both adapters, so it must run after both are created in
     * initView.
     */
    private void onItemClick() {
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data, so it matches the row shown
                // after setNewData or addData.
                ChineseRecommendArticlesBean.DataBean articlesBean = (ChineseRecommendArticlesBean.DataBean) adapter.getData().get(position);
                Intent toHtmlView = new Intent(getLifecycleActivity(), ShowHtmlViewAcitvity.class);
                // Articles use the plain keys "type" and "id" and pass an empty image URL, unlike
                // the banner, which uses Code constants.
                toHtmlView.putExtra("type", "ChineseArticle");
                toHtmlView.putExtra("id", articlesBean.getId());
                toHtmlView.putExtra("mp3Url", articlesBean.getMp3Url());
                toHtmlView.putExtra(Code.TITLE, articlesBean.getTitle());
                toHtmlView.putExtra(Code.CONTENT, articlesBean.getShortDesc());
                toHtmlView.putExtra(Code.FAVORITESTYPE, Code.CHINESE_TYPE);
                toHtmlView.putExtra(Code.IMAGEURL, "");
                ActivityUtils.startActivity(toHtmlView);
            }
        });

        catsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChineseRecommendArticlesBean.DataBean articlesBean = (ChineseRecommendArticlesBean.DataBean) adapter.getData().get(position);
                Intent toArticlesView = new Intent(getLifecycleActivity(), ChineseArticleActivity.class);
                // A category opens ChineseArticleActivity with its catId and cat3 values.
                toArticlesView.putExtra("catId", articlesBean.getCatId());
                toArticlesView.putExtra("cat3",articlesBean.getCat3());
                ActivityUtils.startActivity(toArticlesView);
            }
        });
    }


    /**
     * Starts the banner, article and category requests in that order; each callback updates only
     * its own section.
     */
    private void LoadData() {
        //BANNER
        getChineseBannerInfos();
        //ARTICLES
        getChineseRecommendArticles();
        //ALBUM CATS
        getChineseRecommendCats();
    }

    /**
     * Auto-turning stops while the fragment is paused and restarts in onResume; the null checks
     * cover a banner field that has been cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (banner != null) {
                banner.startTurning();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Auto-turning stops during the reload and restarts only when a non-null reply arrives. A
     * reply with null data keeps the banners already shown.
     */
    private void getChineseBannerInfos() {
        // Called without a null check, so the banner view must be bound here.
        banner.stopTurning();
        ChineseBannerInfosRequest.httpRequest(new ChineseBannerInfosRequest.CallBackListener() {
            @Override
            public void onSuccess(ChineseBannerInfosBean chineseBannerInfosBean) {
                try {
                    // A reply with non-null data replaces the list contents in place, keeping the
                    // instance the banner reads.
                    if (chineseBannerInfosBean.getData() != null) {
                        bannerDatas.clear();
                        bannerDatas.addAll(chineseBannerInfosBean.getData());
                    }
                    if (banner != null) {
                        banner.notifyDataSetChanged();
                        banner.startTurning();
                    }
                } catch (NullPointerException ignored) {
                }
            }
        });
    }

    private void getChineseRecommendCats() {
        // Asks for page catIndex with 6 items, which fill two rows of the three-column grid; the
        // reply replaces the grid's data.
        ChineseRecommendCatsRequest.httpRequest(catIndex, 6, new ChineseRecommendCatsRequest.CallBackListener() {
            @Override
            public void onSuccess(ChineseRecommendArticlesBean chineseRecommendArticlesBean) {
                catsAdapter.setNewData(chineseRecommendArticlesBean.getData());
            }
        });
    }

    private void getChineseRecommendArticles() {
        // The page number is captured at send time so each callback can compare it with the
        // current one. Example: page 2 is pending, a pull-to-refresh sets articlesIndex to 0, and
        // when page 2 answers, 2 > 0 means it is dropped.
        final int requestIndex = articlesIndex;
        ChineseRecommendArticlesRequest.httpRequest(articlesIndex, new ChineseRecommendArticlesRequest.CallBackListener() {
            @Override
            public void onSuccess(ChineseRecommendArticlesBean chineseRecommendArticlesBean) {
                // A later page requested before a refresh reset the page number is dropped.
                if (requestIndex > articlesIndex) {
                    return;
                }
                List<ChineseRecommendArticlesBean.DataBean> data = chineseRecommendArticlesBean.getData() != null ? chineseRecommendArticlesBean.getData() : new ArrayList<ChineseRecommendArticlesBean.DataBean>();
                // HTML in the title, and in the short description when it is not empty, is turned
                // into plain text before display.
                for (ChineseRecommendArticlesBean.DataBean bean : data) {
                    //转为文字
                    bean.setTitle(Html.fromHtml(bean.getTitle()).toString());
                    if (!StringUtils.isEmpty(bean.getShortDesc())) {
                        bean.setShortDesc(Html.fromHtml(bean.getShortDesc()).toString());
                    }
                }
                // isRefresh false means a first-page load (refresh or cache fallback): the spinner
                // stops and the list is replaced. True means a load-more page, which is appended.
                if (!isRefresh) {
                    refresh.setRefreshing(false);
                    articleAdapter.setNewData(data);
                } else {
                    articleAdapter.addData(data);
                    articleAdapter.notifyDataSetChanged();
                }
                // A reply of fewer than 10 items ends loading more: 7 items call
                // loadMoreEnd(true), while 10 call loadMoreComplete.
                if (data.size() < 10) {
                    articleAdapter.loadMoreEnd(true);
                } else {
                    articleAdapter.loadMoreComplete();
                }
                isRefresh = false;
                tvLoading.setVisibility(View.GONE);
                articleAdapter.setEnableLoadMore(true);
                // The empty view is set only when the adapter's whole list is empty after the
                // update, not merely when this page was empty.
                if (articleAdapter.getData().size() == 0) {
                    articleAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError() {
                // The rollback runs through runOnUiThread because it changes views.
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestIndex > articlesIndex) {
                            return;
                        }
                        refresh.setRefreshing(false);
                        articleAdapter.loadMoreComplete();
                        // A failed load-more page undoes the increment so the next bottom scroll
                        // asks for the same page again, e.g. articlesIndex 3 goes back to 2.
                        if (isRefresh) {
                            articlesIndex--;
                            isRefresh = false;
                        }
                        tvLoading.setVisibility(View.GONE);
                    }
                });

            }
        });
    }


    /**
     * Called by the swipe gesture, the empty view and onLazyInitView. Resetting the page to 0 and
     * isRefresh to false makes the next article reply replace the list.
     */
    @Override
    public void onRefresh() {
        articlesIndex = 0;
        isRefresh = false;
        refresh.setRefreshing(true);
        LoadData();
    }

    /**
     * Bound to tv_more and img_top. Scrolling to 0 also hides img_top through the scroll listener.
     */
    @OnClick({R.id.tv_more, R.id.img_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                Intent toMore = new Intent(getLifecycleActivity(), ChineseMoreAlbumActivity.class);
                ActivityUtils.startActivity(toMore);
                break;
            case R.id.img_top:
                scrollview.scrollTo(0, 0);
                break;
        }
    }
}
