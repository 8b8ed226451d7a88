/*
 * Shows one tab's content as two lists: a row of cat2 names from the fragment's argument bean, and
 * below it pages of cat3 entries fetched from ChineseCat3sRequest for the selected cat2. Every
 * entry point (lazy init, tab click, pull to refresh, the empty view, load-more and updata) sets
 * cat2Id, pageIndex and isRefresh first and then calls getData, which reads them when building the
 * request and when the answer arrives. isRefresh true means the answer is appended as a further
 * page; false means it replaces the list. requestSeq lets only the newest answer touch the views.
 */
package com.TelneVo.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Beans.ChineseReTreeCat2Bean;
import com.Beans.ChineseRecommendArticlesBean;
import com.Beans.TelneVoTreeBean;
import com.TelneVo.activity.ChineseArticleActivity;
import com.TelneVo.adapter.ChineseResoucesCat3Adapter;
import com.TelneVo.adapter.TelneVoCat2CatAdapter;
import com.DraraLix.ChineseCat3sRequest;
import com.Utils.Code;
import com.Utils.GlideEngine;
import com.activity.ShowHtmlViewAcitvity;
import com.base.BaseFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;

public class TelneVoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView_cat)
    RecyclerView recyclerViewCat;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    //cat2的适配器
    private TelneVoCat2CatAdapter adapter;
    //首页的适配器
    private ChineseResoucesCat3Adapter cat3Adapter;
    //默认选中的cat2的id
    private int cat2Id = 0;
    //默认选中的cat2的name
    private String cat2 = "";
    //分页的页码
    private int pageIndex = 0;
    /**
     * Shown as the cat3 list's empty view when a load leaves it with no rows; tapping it runs
     * onRefresh.
     */
    private View notDataView;
    //是否时刷新还是加载更多
    private boolean isRefresh = false;
    //被选中的item位置
    private int mSelectpos = 0;
    /**
     * Time of the last getData call. getData uses it to drop load-more calls that come within
     * 500 ms of the previous one.
     */
    private long time = 0;
    // Numbers each getData request; only the answer to the latest one is used.
    private int requestSeq = 0;

    /**
     * The bean is stored under "data", the key onCreateView reads it back from.
     */
    public static TelneVoFragment newInstance(TelneVoTreeBean.DataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        TelneVoFragment fragment = new TelneVoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chinese_resources, container, false);
        ButterKnife.bind(this, rootView);
        refresh.setColorSchemeColors(getResources().getColor(R.color._2EB9FE));
        refresh.setOnRefreshListener(this);
        TelneVoTreeBean.DataBean dataBean = (TelneVoTreeBean.DataBean) getArguments().getSerializable("data");
        GlideEngine glideEngine = new GlideEngine(this);
        //获取默认选中id
        // A cat2 chosen through updata before the view existed is kept.
        if (StringUtils.isEmpty(cat2)) {
            // With no earlier updata, the first cat2 is selected; an empty cat2 list makes get(0)
            // throw.
            cat2Id = dataBean.getCat2s().get(0).getId();
            cat2 = dataBean.getCat2s().get(0).getName();
        }
        // A recreated view starts again from the first page.
        pageIndex = 0;
        //适配第一栏数据
        recyclerViewCat.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new TelneVoCat2CatAdapter();
        recyclerViewCat.setAdapter(adapter);
        // The name is set before the data so the first bind already colors the selected tab.
        adapter.selectItem(cat2);
        adapter.setNewData(dataBean.getCat2s());
        //适配第二栏数据
        cat3Adapter = new ChineseResoucesCat3Adapter(glideEngine);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getLifecycleActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(cat3Adapter);
        // Inflated against the list's parent only for layout parameters; it is attached later
        // through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.recycler_empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Listeners are set last because both adapters must exist first.
        onItemClick();
        onLoadMore();
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first page is requested here, not in onCreateView.
        getData();
    }

    /**
     * 监听上拉加载更多
     */
    private void onLoadMore() {
        cat3Adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page in append mode; getData may still drop this call if it
                // comes within 500 ms of the last one.
                pageIndex = pageIndex + 1;
                isRefresh = true;
                getData();
            }
        }, recyclerView);

    }

    /**
     * item点击事件
     */
    private void onItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //刷新时页码设置为0
                pageIndex = 0;
                // A tab click starts the chosen cat2 from page 0 in replace mode; mSelectpos is
                // where the tab row scrolls once the answer arrives.
                isRefresh = false;
                mSelectpos = position;
                //刷新第一栏列表
                ChineseReTreeCat2Bean cat2Bean = (ChineseReTreeCat2Bean) adapter.getData().get(position);
                cat2 = cat2Bean.getName();
                cat2Id = cat2Bean.getId();
                // Inside the listener, adapter names the parameter, so the field is reached
                // through TelneVoFragment.this.
                TelneVoFragment.this.adapter.selectItem(cat2);
                TelneVoFragment.this.adapter.notifyDataSetChanged();
                //请求并且刷新第二栏数据
                showDialog();
                // The old cat2's rows are cleared at once so they do not stay visible while the
                // new page loads.
                cat3Adapter.setNewData(null);
                cat3Adapter.notifyDataSetChanged();
                getData();
            }
        });
        //第二栏点击事件
        cat3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChineseRecommendArticlesBean.DataBean dataBean = (ChineseRecommendArticlesBean.DataBean) adapter.getData().get(position);
                // catOrArticle "1" marks a category, opened as an article list with its id and
                // title; any other value is an article, opened in the HTML viewer with its audio
                // URL, title and description.
                if (dataBean.getCatOrArticle().equals("1")) {
                    Intent intent = new Intent(getLifecycleActivity(), ChineseArticleActivity.class);
                    intent.putExtra("catId", dataBean.getId());
                    intent.putExtra("cat3", dataBean.getTitle());
                    ActivityUtils.startActivity(intent);
                } else {
                    //文章跳转
                    Intent intent = new Intent(getLifecycleActivity(), ShowHtmlViewAcitvity.class);
                    intent.putExtra("type", "ChineseArticle");
                    intent.putExtra("id", dataBean.getId());
                    intent.putExtra("mp3Url", dataBean.getMp3Url());
                    intent.putExtra(Code.TITLE, dataBean.getTitle());
                    intent.putExtra(Code.CONTENT, dataBean.getShortDesc());
                    intent.putExtra(Code.FAVORITESTYPE, Code.CHINESE_TYPE);
                    intent.putExtra(Code.IMAGEURL, "");
                    ActivityUtils.startActivity(intent);
                }
            }
        });
    }


    /**
     * 获取第二栏数据
     */
    private void getData() {
        // Load-more calls within 500 ms of the previous call are ignored. time is updated even for
        // an ignored call, so load-more calls that keep arriving less than 500 ms apart never send
        // a request.
        long t = TimeUtils.getNowMills();
        // Replace-mode calls always pass; an append call passes only when more than 500 ms have
        // gone by, so with time at 1000 a load-more at 1400 (400 ms) is dropped, while one at 1550
        // instead (550 ms) would be sent.
        if (!isRefresh || t - time > 500) {
            showDialog();
            // Each sent request takes a new number; a tab change while an older page is in flight
            // raises requestSeq, so the late answer is ignored.
            final int seq = ++requestSeq;
            ChineseCat3sRequest.httpRequest(cat2Id + "", pageIndex, new ChineseCat3sRequest.CallBackListener() {
                public void onSuccess(ChineseRecommendArticlesBean response) {
                    if (seq != requestSeq) {
                        return;
                    }
                    for (ChineseRecommendArticlesBean.DataBean dataBean : response.getData()) {
                        // Titles and non-empty descriptions are HTML-decoded to plain text in
                        // place before any row binds them.
                        dataBean.setTitle(Html.fromHtml(dataBean.getTitle()).toString());
                        if (!StringUtils.isEmpty(dataBean.getShortDesc())) {
                            dataBean.setShortDesc(Html.fromHtml(dataBean.getShortDesc()).toString());
                        }
                    }
                    //如果是刷新就调用setNewData方法，如果时加载更多就调用addData方法
                    if (isRefresh || refresh == null) {
                        cat3Adapter.addData(response.getData());
                    } else {
                        refresh.setRefreshing(false);
                        cat3Adapter.setNewData(response.getData());
                    }
                    //如果返回的数据少于20条设置已到底，否则设置可加载下一页。
                    if (response.getData().size() < 20) {
                        cat3Adapter.loadMoreEnd(true);
                    } else {
                        cat3Adapter.loadMoreComplete();
                    }
                    // Back to replace mode, so the next pull or tab click replaces the list.
                    isRefresh = false;
                    cat3Adapter.setEnableLoadMore(true);
                    // The empty view only appears when the whole list, not just this page, is
                    // empty.
                    if (cat3Adapter.getData().size() == 0) {
                        cat3Adapter.setEmptyView(notDataView);
                    }
                    recyclerViewCat.smoothScrollToPosition(mSelectpos);
                    dimessDialog();
                }

                public void onError() {
                    // The error handling is posted to the UI thread since it touches views.
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != requestSeq) {
                                return;
                            }
                            // A failed load-more steps back a page and leaves append mode.
                            if (isRefresh) {
                                pageIndex--;
                                isRefresh = false;
                            }
                            // refresh is null once the binding is cleared.
                            if (refresh != null) {
                                refresh.setRefreshing(false);
                            }
                            // Completing the load-more state lets the list ask for a page again.
                            cat3Adapter.loadMoreComplete();
                            dimessDialog();
                        }
                    });
                }
            });
        }
        time = t;
    }

    /**
     * 监听下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull to refresh and the empty view both restart the current cat2 from page 0 in replace
        // mode.
        isRefresh = false;
        pageIndex = 0;
        getData();
    }

    /**
     * 具体的更新方法
     */
    public void updata(String cat2, String id, int position) {
        // Selects a cat2 from outside. id must be a decimal integer string, or Integer.valueOf
        // throws NumberFormatException. This may be called before the view exists; in that case
        // no request is made.
        mSelectpos = position;
        pageIndex = 0;
        isRefresh = false;
        this.cat2 = cat2;
        // For example, id "37" becomes cat2Id 37.
        this.cat2Id = Integer.valueOf(id);
        // adapter is null before onCreateView; the stored cat2 is then shown as selected once the
        // view is built.
        if (adapter != null) {
            adapter.selectItem(cat2);
            adapter.notifyDataSetChanged();
        }
        // Without the list there is nothing to fill, so no request is sent here; the chosen cat2
        // is used by the next getData.
        if (cat3Adapter != null) {
            getData();
        }

    }

}
