/*
 * Shows the second-level tabs of one English category above a paged list of the chosen tab's
 * entries, loaded through EnglishCat3sRequest. cat2, cat2Id, pageIndex and isRefresh say what
 * getData asks for next. select, onRefresh, updata and the load-more listener each set them before
 * calling getData. requestSeq numbers the requests, so only the answer to the latest one touches
 * the list. The first load happens in onLazyInitView. updata before the views exist only stores
 * the choice.
 */
package com.PrileNex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Beans.ChineseReTreeCat2Bean;
import com.Beans.ChineseRecommendArticlesBean;
import com.Beans.TelneVoTreeBean;
import com.DraraLix.EnglishCat3sRequest;
import com.PrileNex.Activity.EnglishArticleActivity;
import com.PrileNex.adapter.EnglishResoucesCat3Adapter;
import com.PrileNex.adapter.PrileNexCat2CatAdapter;
import com.Utils.Code;
import com.Utils.GlideEngine;
import com.activity.ShowHtmlViewAcitvity;
import com.base.BaseFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;

/**
 * One English first-level category: a row of its second-level tabs above a paged, pull-to-refresh
 * list of the chosen tab's albums and articles. Create it through newInstance so that the "data"
 * argument is present; its second-level list must not be empty.
 */
public class PrileNexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerViewCat;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refresh;
    private PrileNexCat2CatAdapter adapter;
    private EnglishResoucesCat3Adapter cat3Adapter;
    /**
     * Id of the chosen tab, sent as text. onCreateView sets it from the first tab unless updata
     * chose one earlier.
     */
    private int cat2Id = 0;
    /**
     * Name of the chosen tab, which the tab adapter selects by. Empty means nothing is chosen yet,
     * so onCreateView takes the first tab.
     */
    private String cat2 = "";
    /**
     * Page asked for, counted from 0. A load-more raises it, and a failed load-more takes it back.
     */
    private int pageIndex = 0;
    private View notDataView;
    /**
     * true while a load-more page is asked for: its rows are appended, not put in place of the list.
     */
    private boolean isRefresh = false;
    /**
     * Tab position that the tab row scrolls to after each successful load.
     */
    private int mSelectpos = 0;
    /**
     * A callback whose own number is no longer the latest is dropped. For example, tab A's page
     * arriving after tab B was picked.
     */
    private int requestSeq = 0;

    public static PrileNexFragment newInstance(TelneVoTreeBean.DataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        PrileNexFragment fragment = new PrileNexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chinese_resources, container, false);
        recyclerViewCat = rootView.findViewById(R.id.recyclerView_cat);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refresh = rootView.findViewById(R.id.refresh);
        refresh.setColorSchemeColors(getResources().getColor(R.color._2EB9FE));
        refresh.setOnRefreshListener(this);
        TelneVoTreeBean.DataBean dataBean = (TelneVoTreeBean.DataBean) getArguments().getSerializable("data");
        // A non-empty cat2 here was stored by updata before the views existed, and that choice is
        // kept. get(0) needs a non-empty second-level list.
        if (StringUtils.isEmpty(cat2)) {
            cat2Id = dataBean.getCat2s().get(0).getId();
            cat2 = dataBean.getCat2s().get(0).getName();
        }
        recyclerViewCat.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new PrileNexCat2CatAdapter();
        recyclerViewCat.setAdapter(adapter);
        adapter.selectItem(cat2);
        adapter.setNewData(dataBean.getCat2s());
        cat3Adapter = new EnglishResoucesCat3Adapter(new GlideEngine(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getLifecycleActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(cat3Adapter);
        // Inflated against the list's parent but not attached. A load that leaves no rows sets it
        // as the empty view, and a tap on it reloads from page 0.
        notDataView = inflater.inflate(R.layout.recycler_empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(v -> onRefresh());
        onItemClick();
        // Asks for the next page and sets isRefresh, so getData appends its rows.
        cat3Adapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            isRefresh = true;
            getData();
        }, recyclerView);
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // onCreateView requests nothing, so this is the list's first load.
        getData();
    }

    private void onItemClick() {
        adapter.setOnItemClickListener((a, view, position) -> {
            ChineseReTreeCat2Bean cat2Bean = (ChineseReTreeCat2Bean) a.getData().get(position);
            select(cat2Bean.getName(), cat2Bean.getId(), position);
        });
        cat3Adapter.setOnItemClickListener((a, view, position) -> {
            ChineseRecommendArticlesBean.DataBean dataBean = (ChineseRecommendArticlesBean.DataBean) a.getData().get(position);
            Intent intent;
            // "1" marks a category, opened as its own list by EnglishArticleActivity. Anything
            // else is a single article, shown by ShowHtmlViewAcitvity with its audio, title and
            // summary.
            if ("1".equals(dataBean.getCatOrArticle())) {
                intent = new Intent(getLifecycleActivity(), EnglishArticleActivity.class);
                intent.putExtra("catId", dataBean.getId());
                intent.putExtra("cat3", dataBean.getTitle());
            } else {
                intent = new Intent(getLifecycleActivity(), ShowHtmlViewAcitvity.class);
                intent.putExtra("type", "EnglishArticle");
                intent.putExtra("id", dataBean.getId());
                intent.putExtra("mp3Url", dataBean.getMp3Url());
                intent.putExtra(Code.TITLE, dataBean.getTitle());
                intent.putExtra(Code.CONTENT, dataBean.getShortDesc());
                intent.putExtra(Code.FAVORITESTYPE, Code.ENGLISH_TYPE);
                intent.putExtra(Code.IMAGEURL, "");
            }
            ActivityUtils.startActivity(intent);
        });
    }

    /**
     * Chooses a second-level tab and lists it from its first page.
     */
    private void select(String name, int id, int position) {
        mSelectpos = position;
        cat2 = name;
        cat2Id = id;
        // Back to page 0 in replace mode, so the answer replaces the rows.
        pageIndex = 0;
        isRefresh = false;
        // Before onCreateView the adapters are null. Only the fields change then, and getData
        // returns at once.
        if (adapter != null) {
            adapter.selectItem(cat2);
            adapter.notifyDataSetChanged();
            // Clears the old tab's rows now rather than leaving them until the answer arrives.
            cat3Adapter.setNewData(null);
        }
        getData();
    }

    private void getData() {
        // Before onCreateView there is no list to fill, so nothing is requested.
        if (cat3Adapter == null) {
            return;
        }
        showDialog();
        // Each call takes a new number, which both callbacks compare with requestSeq.
        final int seq = ++requestSeq;
        EnglishCat3sRequest.httpRequest(cat2Id + "", pageIndex, new EnglishCat3sRequest.CallBackListener() {
            @Override
            public void onSuccess(ChineseRecommendArticlesBean response) {
                if (seq != requestSeq) {
                    return;
                }
                // Titles and summaries arrive as HTML and are turned into plain text before
                // display. An empty summary is left as it is.
                for (ChineseRecommendArticlesBean.DataBean dataBean : response.getData()) {
                    dataBean.setTitle(Html.fromHtml(dataBean.getTitle()).toString());
                    if (!StringUtils.isEmpty(dataBean.getShortDesc())) {
                        dataBean.setShortDesc(Html.fromHtml(dataBean.getShortDesc()).toString());
                    }
                }
                // A load-more page is appended and leaves the pull-to-refresh spinner alone.
                if (isRefresh) {
                    cat3Adapter.addData(response.getData());
                } else {
                    refresh.setRefreshing(false);
                    cat3Adapter.setNewData(response.getData());
                }
                // A page shorter than 20 rows is taken as the last, so load-more stops. For
                // example, 20 rows allow another page, while 7 end the list.
                if (response.getData().size() < 20) {
                    cat3Adapter.loadMoreEnd(true);
                } else {
                    cat3Adapter.loadMoreComplete();
                }
                // Back to replace mode for the next refresh or tab change.
                isRefresh = false;
                cat3Adapter.setEnableLoadMore(true);
                // Only an empty list gets the empty view, so it appears after a first page with no
                // rows.
                if (cat3Adapter.getData().size() == 0) {
                    cat3Adapter.setEmptyView(notDataView);
                }
                // Keeps the chosen tab in view, for example after updata picked one off screen.
                recyclerViewCat.smoothScrollToPosition(mSelectpos);
                dimessDialog();
            }

            @Override
            public void onError() {
                if (seq != requestSeq) {
                    return;
                }
                // A failed load-more takes back its page, so the next load-more asks for it again.
                // For example, page 3 fails and pageIndex returns to 2.
                if (isRefresh) {
                    pageIndex--;
                    isRefresh = false;
                }
                refresh.setRefreshing(false);
                cat3Adapter.loadMoreComplete();
                dimessDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the empty view both reload from page 0 in replace mode.
        isRefresh = false;
        pageIndex = 0;
        getData();
    }

    /**
     * Chooses the second-level category (name, numeric id) at position, as the category filter
     * asks; a page not yet built lists it when it first shows.
     */
    public void updata(String cat2, String id, int position) {
        // Before onCreateView the choice is only stored. Because cat2 is then not empty,
        // onCreateView keeps it, and the first load asks for it.
        if (cat3Adapter == null) {
            mSelectpos = position;
            this.cat2 = cat2;
            // id must be numeric text, since parseInt throws otherwise.
            this.cat2Id = Integer.parseInt(id);
            return;
        }
        select(cat2, Integer.parseInt(id), position);
    }
}
