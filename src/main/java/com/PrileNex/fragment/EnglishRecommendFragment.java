/*
 * Shows the English recommend tab: an auto-rotating banner, a three-column grid of featured
 * categories and a paged article list, all inside a pull-to-refresh scroll view. On lazy init,
 * initView wires the widgets and fills each list from JSON stored in SPUtils, then onRefresh
 * resets to page 0 and LoadData fires the banner, article and category requests. Scrolling to the
 * exact bottom increments articlesIndex and requests the next page, with isRefresh marking that an
 * append is in flight. Banner and article taps open ShowHtmlViewAcitvity; category taps open
 * EnglishArticleActivity.
 */
package com.PrileNex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.PrileNex.Activity.EnglishArticleActivity;
import com.PrileNex.Activity.EnglishMoreAlbumActivity;
import com.PrileNex.adapter.EnglishArticleAdapter;
import com.PrileNex.adapter.EnglishRecommendCatsAdapter;
import com.DraraLix.EnglishBannerInfosRequest;
import com.DraraLix.EnglishRecommendArticlesRequest;
import com.DraraLix.EnglishRecommendCatsRequest;
import com.Utils.Code;
import com.Utils.GlideEngine;
import com.Utils.LocalImageHolderView;
import com.Utils.StartActivityUtils;
import com.activity.ShowHtmlViewAcitvity;
import com.base.BaseFragment;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;

import java.util.ArrayList;
import java.util.List;

//英文-推荐
public class EnglishRecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.banner)
    ConvenientBanner banner;

    @BindView(R.id.recyclerView_album)
    RecyclerView recyclerViewAlbum;
    @BindView(R.id.recyclerView_article)
    RecyclerView recyclerViewArticle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    private EnglishArticleAdapter articleAdapter;

    private EnglishRecommendCatsAdapter catsAdapter;

    /**
     * articlesIndex is the article page number: onRefresh resets it to 0, a bottom scroll
     * increments it, and a failed append decrements it. catIndex is never changed in this class,
     * so categories are always requested from page 0.
     */
    private int articlesIndex = 0, catIndex = 0;

    /**
     * The banner is given this exact list object by setPages, so updates must change it in place
     * and then call notifyDataSetChanged rather than assign a new list.
     */
    private ArrayList<ChineseBannerInfosBean.DataBean> bannerDatas = new ArrayList<>();

    /**
     * True only while a next-page request is outstanding. While it is true, the article callback
     * appends instead of replacing, and further bottom-scroll events are ignored.
     */
    private boolean isRefresh = false;
    /**
     * Empty view for the article list, attached through setEmptyView only when no articles remain.
     * Tapping it runs onRefresh again.
     */
    private View notDataView;

    @BindView(R.id.img_top)
    ImageView imgTop;

    /**
     * 创建类通常必须要用到 newInstance()写法，传值方便
     *
     * @return 新的实例
     */
    public static EnglishRecommendFragment newInstance() {

        // The bundle is empty and only gives the fragment a non-null arguments object.
        Bundle args = new Bundle();

        EnglishRecommendFragment fragment = new EnglishRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return 由 R.layout.fragment_chinese_recommend 生成的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chinese_recommend, container, false);
        // Binding has to happen here so that every @BindView field is set before onLazyInitView
        // calls initView.
        ButterKnife.bind(this, view);
        return view;

    }

    /**
     * @description 懒加载时初始化页面并刷新数据
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // initView must run first, because onRefresh uses the refresh layout and the adapters that
        // initView creates.
        initView();
        onRefresh();
    }

    /**
     * 初始化这个页面用到的组建
     */
    private void initView() {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeColors(getResources().getColor(R.color._2EB9FE));

        GlideEngine glideEngine = new GlideEngine(this);

        //轮播图设置
        bannerDatas.clear();
        // Each banner page is built from banner_layout by a LocalImageHolderView that shares one
        // GlideEngine, and the pages read from bannerDatas.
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
                //设置指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getLifecycleActivity(), ShowHtmlViewAcitvity.class);
                // position indexes bannerDatas, the same list that backs the banner pages, so the
                // extras describe the tapped item.
                intent.putExtra(Code.ID, bannerDatas.get(position).getId());
                intent.putExtra(Code.TITLE, bannerDatas.get(position).getTitle());
                intent.putExtra(Code.CONTENT, bannerDatas.get(position).getContent());
                intent.putExtra(Code.IMAGEURL, bannerDatas.get(position).getImage());
                intent.putExtra(Code.TYPE, Code.ENGLISH_BANNER);
                intent.putExtra(Code.FAVORITESTYPE, Code.ENGLISH_TYPE);
                StartActivityUtils.startActivity(intent);
            }
        });
        // Stored JSON fills the banner at once. The network response from onRefresh later replaces
        // it.
        String bannerInfosStr = SPUtils.getInstance().getString("EnglishBanner");
        if (!StringUtils.isEmpty(bannerInfosStr)) {
            ChineseBannerInfosBean bannerInfosBean = GsonUtils.fromJson(bannerInfosStr, ChineseBannerInfosBean.class);
            // If getData() returns null, addAll throws a NullPointerException, which is swallowed
            // here and leaves the banner empty.
            try {
                bannerDatas.addAll(bannerInfosBean.getData());
                if (banner != null) {
                    banner.notifyDataSetChanged();
                    banner.startTurning();
                }
            } catch (NullPointerException e) {
            }
        }

        //精选栏目
        catsAdapter = new EnglishRecommendCatsAdapter(glideEngine);
        recyclerViewAlbum.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3));
        recyclerViewAlbum.setAdapter(catsAdapter);
        String recommendCatsStr = SPUtils.getInstance().getString("EnglishRecCats");
        if (!StringUtils.isEmpty(recommendCatsStr)) {
            try {
                ChineseRecommendArticlesBean recommendCatsBean = GsonUtils.fromJson(recommendCatsStr, ChineseRecommendArticlesBean.class);
                catsAdapter.setNewData(recommendCatsBean.getData());
            } catch (Exception e) {
                // When the stored category JSON can't be parsed, the categories are fetched from
                // the network instead. onRefresh fetches them again in any case.
                getEnglishRecommendCats();
            }
        }

        //文章数据
        articleAdapter = new EnglishArticleAdapter();
        recyclerViewArticle.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerViewArticle.addItemDecoration(new DividerItemDecoration(getLifecycleActivity(), DividerItemDecoration.VERTICAL));
        recyclerViewArticle.setAdapter(articleAdapter);
        String recommendArticlesStr = SPUtils.getInstance().getString("EnglishRecArticles");
        if (!StringUtils.isEmpty(recommendArticlesStr)) {
            try {
                ChineseRecommendArticlesBean recommendArticlesBean = GsonUtils.fromJson(recommendArticlesStr, ChineseRecommendArticlesBean.class);
                articleAdapter.setNewData(recommendArticlesBean.getData());
            } catch (Exception e) {
                getEnglishRecommendArticles();
            }
        }

        // The view is inflated against the list's parent only for layout parameters; passing false
        // means it is not attached here.
        notDataView = getLayoutInflater().inflate(R.layout.recycler_empty_view, (ViewGroup) recyclerViewArticle.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        onItemClick();
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the maximum scroll offset. For example, with content 3000px tall
                // and a 1200px viewport, it fires only when scrollY is exactly 1800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Without this guard, each further scroll event at the bottom would increment
                    // the page and send a duplicate request.
                    if (!isRefresh) {
                        LogUtils.e("scrollY---" + scrollY + "-----" + (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()));
                        articlesIndex++;
                        isRefresh = true;
                        tvLoading.setVisibility(View.VISIBLE);
                        getEnglishRecommendArticles();
                    }
                }
                // The back-to-top button appears once the view is scrolled at least one viewport
                // height. With a 1200px viewport it is hidden at 1199 and shown at 1200.
                if (scrollY < v.getMeasuredHeight()) {
                    imgTop.setVisibility(View.GONE);
                } else {
                    imgTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onItemClick() {
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data by position and is assumed to be a
                // ChineseRecommendArticlesBean.DataBean.
                ChineseRecommendArticlesBean.DataBean bean = (ChineseRecommendArticlesBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getLifecycleActivity(), ShowHtmlViewAcitvity.class);
                intent.putExtra("type", "EnglishArticle");
                intent.putExtra("id", bean.getId());
                intent.putExtra("mp3Url", bean.getMp3Url());
                intent.putExtra(Code.TITLE, bean.getTitle());
                intent.putExtra(Code.CONTENT, bean.getShortDesc());
                intent.putExtra(Code.FAVORITESTYPE, Code.ENGLISH_TYPE);
                intent.putExtra(Code.IMAGEURL, "");
                StartActivityUtils.startActivity(intent);

            }
        });
        catsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChineseRecommendArticlesBean.DataBean bean = (ChineseRecommendArticlesBean.DataBean) adapter.getData().get(position);
                // A category tap passes only catId and cat3; EnglishArticleActivity loads the
                // category's articles itself.
                Intent intent = new Intent(getLifecycleActivity(), EnglishArticleActivity.class);
                intent.putExtra("catId", bean.getCatId());
                intent.putExtra("cat3", bean.getCat3());
                StartActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // banner can be null after the binding is cleared, so it is checked before auto-turning is
        // stopped.
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Auto-turning restarts on every resume, to match the stopTurning call in onPause.
            if (banner != null) {
                banner.startTurning();
            }
        } catch (Exception e) {

        }


    }

    /**
     * 加载网络请求的数据
     */
    private void LoadData() {
        // The three requests are independent, and their callbacks may arrive in any order.
        getEnglishBannerInfos();
        getEnglishRecommendArticles();
        getEnglishRecommendCats();

    }

    private void getEnglishBannerInfos() {
        // Turning is paused while the pages are replaced; onSuccess restarts it after
        // notifyDataSetChanged.
        banner.stopTurning();
        EnglishBannerInfosRequest.httpRequest(new EnglishBannerInfosRequest.CallBackListener() {
            @Override
            public void onSuccess(ChineseBannerInfosBean bean) {
                try {
                    // If the response has null data, the current banner items are kept rather than
                    // cleared.
                    if (bean.getData() != null) {
                        bannerDatas.clear();
                        bannerDatas.addAll(bean.getData());
                    }
                    if (banner != null) {
                        banner.notifyDataSetChanged();
                        banner.startTurning();
                    }
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * 精选栏目
     */
    private void getEnglishRecommendCats() {
        // Requests page catIndex with a page size of 6, and replaces the whole grid on success.
        EnglishRecommendCatsRequest.httpRequest(catIndex, 6, new EnglishRecommendCatsRequest.CallBackListener() {
            @Override
            public void onSuccess(ChineseRecommendArticlesBean bean) {
                catsAdapter.setNewData(bean.getData());
            }
        });
    }

    /**
     * 精选文章
     */
    private void getEnglishRecommendArticles() {
        // The page number is captured at request time. For example, if the user scrolls to page 2
        // and then pulls to refresh, articlesIndex becomes 0; the page-2 reply arrives with
        // requestIndex 2 > 0 and is ignored.
        final int requestIndex = articlesIndex;
        EnglishRecommendArticlesRequest.httpRequest(articlesIndex, new EnglishRecommendArticlesRequest.CallBackListener() {
            @Override
            public void onSuccess(ChineseRecommendArticlesBean bean) {
                // A later page requested before a refresh reset the page number is dropped.
                if (requestIndex > articlesIndex) {
                    return;
                }
                // Null data is treated as an empty page, so the size check and empty view below
                // still run.
                List<ChineseRecommendArticlesBean.DataBean> data = bean.getData() != null ? bean.getData() : new ArrayList<ChineseRecommendArticlesBean.DataBean>();
                for (ChineseRecommendArticlesBean.DataBean dataBean : data) {
                    // Html.fromHtml turns the markup in the title and description into plain text,
                    // and the beans are updated in place before the adapter sees them.
                    String htmlTitle = Html.fromHtml(dataBean.getTitle()).toString();
                    dataBean.setTitle(htmlTitle);
                    if (!StringUtils.isEmpty(dataBean.getShortDesc())) {
                        String htmlDesc = Html.fromHtml(dataBean.getShortDesc()).toString();
                        dataBean.setShortDesc(htmlDesc);
                    }

                }
                // When no append is pending, the reply is a first page: the pull spinner stops and
                // the list is replaced. Otherwise the page is appended.
                if (!isRefresh) {
                    refresh.setRefreshing(false);
                    articleAdapter.setNewData(data);
                } else {
                    articleAdapter.addData(data);
                    articleAdapter.notifyDataSetChanged();
                }
                // A page with fewer than 10 items is treated as the last page. For example, 7
                // items call loadMoreEnd(true), while 10 items call loadMoreComplete.
                if (data.size() < 10) {
                    articleAdapter.loadMoreEnd(true);
                } else {
                    articleAdapter.loadMoreComplete();
                }
                // Clearing the flag re-arms the bottom-of-scroll trigger.
                isRefresh = false;
                tvLoading.setVisibility(View.GONE);
                articleAdapter.setEnableLoadMore(true);
                // The empty view is set only when the whole list, not just this page, has no
                // items.
                if (articleAdapter.getData().size() == 0) {
                    articleAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError() {
                // The reset is posted to the UI thread because it changes views and adapter state.
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stale page reply is ignored here too, so it can't undo the page reset
                        // made by a refresh.
                        if (requestIndex > articlesIndex) {
                            return;
                        }
                        if (isRefresh) {
                            // A failed append rolls back the page number so the next bottom scroll
                            // retries it. For example, if page 3 fails, articlesIndex goes from 3
                            // back to 2, and the next scroll asks for page 3 again.
                            articlesIndex--;
                            isRefresh = false;
                            tvLoading.setVisibility(View.GONE);
                        }
                        // Stops the pull spinner too, in case the failed request was the
                        // first-page load.
                        refresh.setRefreshing(false);
                        articleAdapter.loadMoreComplete();
                    }
                });
            }
        });
    }


    @OnClick({R.id.tv_more, R.id.img_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                StartActivityUtils.startActivity(new Intent(getLifecycleActivity(), EnglishMoreAlbumActivity.class));
                break;
            case R.id.img_top:
                // Scrolling back to the top also hides imgTop through the scroll listener, because
                // scrollY becomes less than the viewport height.
                scrollview.scrollTo(0, 0);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing isRefresh makes the page-0 reply replace the list. Lowering articlesIndex also
        // makes any later-page reply still in flight be ignored. This method is called by the pull
        // gesture, by lazy init and by a tap on the empty view.
        articlesIndex = 0;
        isRefresh = false;
        refresh.setRefreshing(true);
        LoadData();
    }
}
