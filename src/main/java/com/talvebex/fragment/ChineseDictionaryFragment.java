/*
 * Lets the user search idioms by keyword and open a detail screen for a tapped entry. The keyword
 * comes from the arguments at first and from the search view afterwards, and every request reads
 * that one field. onRefresh turns off load-more and shows the spinner before LoadData asks for
 * results, and its callbacks fill or clear the list, set the empty view and stop the spinner.
 */
package com.talvebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Beans.ChineseDictionaryBean;
import com.DraraLix.ChineseDictionaryRequest;
import com.Utils.Code;
import com.Utils.StartActivityUtils;
import com.activity.ShowHtmlViewAcitvity;
import com.base.BaseFragment;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvebex.adapter.ChineseDictionaryAdapter;
import com.frogtosea.iprint.R;
import com.view.MySearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Idiom search page. A refresh replaces the list; the request carries no page, so a load-more ends
 * the list instead of fetching the same rows again.
 */
public class ChineseDictionaryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mySearchView)
    MySearchView mySearchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Current search term; each request reads it at call time, so the search view's listener
     * changes what the next refresh fetches.
     */
    private String keyword = "";
    /**
     * Initial data for the adapter, empty until the first request returns.
     */
    private List<ChineseDictionaryBean.DataBean> dataList = new ArrayList<>();
    private ChineseDictionaryAdapter adapter;
    /**
     * Shown by the adapter when a search yields no rows or fails; tapping it starts a new refresh.
     */
    private View notDataView;
    private boolean hasMore;

    /**
     * The keyword travels in the arguments bundle so it survives fragment recreation, and initView
     * reads it back under the same key.
     */
    public static ChineseDictionaryFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("keyword", text);
        ChineseDictionaryFragment fragment = new ChineseDictionaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chinese_dictionary, container,false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        refresh.setColorSchemeColors(getResources().getColor(R.color._2EB9FE));
        viewListener();
        initView();
        onRefresh();
        onLoadMore();
    }

    private void onLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LoadData(false);
            }
        }, recyclerView);

    }

    private void initView() {
        // An empty or missing keyword leaves the search view as it is, but the field still holds
        // that value for the first request.
        keyword = getArguments().getString("keyword");
        if (!StringUtils.isEmpty(keyword)) {
            mySearchView.setEdt(keyword);
        }

        refresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        adapter = new ChineseDictionaryAdapter(dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getLifecycleActivity(), DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChineseDictionaryBean.DataBean bean = (ChineseDictionaryBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getLifecycleActivity(), ShowHtmlViewAcitvity.class);
                intent.putExtra("title", "详情");
                // The detail screen gets the entry's html, title and description; the cast to
                // Serializable makes Java pick the Serializable overload of putExtra.
                intent.putExtra("content", (Serializable) bean.getHtml());
                intent.putExtra("type", "schoolbag");
                intent.putExtra(Code.TITLE, bean.getIdom());
                intent.putExtra(Code.CONTENT, bean.getDescription());
                intent.putExtra(Code.IMAGEURL, "");
                StartActivityUtils.startActivity(intent);
            }
        });

        // Inflated against the list's parent for layout parameters but not attached; the adapter
        // shows it only once setEmptyView is called.
        notDataView = getLayoutInflater().inflate(R.layout.recycler_empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

    }

    private void LoadData(boolean isRerfresh) {
        if (!isRerfresh) {
            // Passing true also hides the adapter's end-of-list footer.
            adapter.loadMoreEnd(true);
            return;
        }
        ChineseDictionaryRequest.httpRequest(keyword, new ChineseDictionaryRequest.CallBackListener() {
            @Override
            public void onSuccess(ChineseDictionaryBean result) {
                if (isRerfresh) {
                    adapter.setNewData(result.getData());
                } else {
                    adapter.addData(result.getData());
                }
                // The empty view is set only when the new data has no rows.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(notDataView);
                }

                // Fewer than 10 rows ends load-more: 7 rows ends it, while 10 rows completes it,
                // and a later scroll to the bottom then reaches the early return above.
                if (result.getData().size() < 10) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                // Re-enables load-more, which onRefresh turned off, and stops the spinner.
                adapter.setEnableLoadMore(true);
                refresh.setRefreshing(false);
            }

            @Override
            public void onError() {
                // The error path posts its UI work to the main thread: it stops the spinner,
                // clears the rows, and shows the empty view and a short toast.
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                        adapter.setNewData(null);
                        adapter.setEmptyView(notDataView);
                        ToastUtils.showShort("未搜索到内容。");
                    }
                });
            }
        });
    }

    private void viewListener() {
        mySearchView.setSearchListener(new MySearchView.searchListener() {
            @Override
            public void onSearch(String result) {
                // Submitting a search replaces the keyword and reloads at once.
                keyword = result;
                onRefresh();
            }
            @Override
            public void onTextChange(String result) {
                // Typing only updates the keyword; a request goes out only when the text becomes
                // empty, which reloads with an empty keyword.
                keyword = result;
                if (StringUtils.isEmpty(keyword)){
                    onRefresh();
                }
            }
        });
    }



    @Override
    public void onRefresh() {
        // Load-more is off while the refresh runs, so a bottom scroll cannot start a second load
        // beside it; LoadData turns it back on after a success.
        adapter.setEnableLoadMore(false);
        refresh.setRefreshing(true);
        LoadData(true);
    }
}
