/*
 * Shows one category of the user's favorites in a pull-to-refresh list and opens each entry in a
 * matching viewer. The category bean arrives through the arguments set by newInstance, and
 * onLazyInitView reads it, wires the adapter and empty view, then issues the first request. The
 * onLoad callback either replaces or appends the list depending on isRefresh, which the load-more
 * listener sets and onRefresh clears. Formula entries go to a print preview after their image is
 * rendered, other entries go to an HTML view, and the row's cancel button removes the favorite on
 * the server and then locally.
 */
package com.renreno.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Beans.FavoritesInfosBean;
import com.Beans.FavoritesListBean;
import com.DraraLix.CancelFavoritesRequest;
import com.DraraLix.MyFavoritesInfoRequest;
import com.Utils.Code;
import com.Utils.EventBusUtils;
import com.Utils.GlideEngine;
import com.Utils.ImageDisposeUtil;
import com.Utils.StartActivityUtils;
import com.activity.PrintPreviewActivity;
import com.activity.ShowHtmlViewAcitvity;
import com.base.BaseFragment;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renreno.adapter.FavoritesInfoAdapter;
import com.frogtosea.iprint.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Category bean from the arguments, set in onLazyInitView; only its type is used, for
     * requests.
     */
    private FavoritesListBean.DataBean data;
    /**
     * Package-private so FavoritesFragment_ViewBinding can assign it during ButterKnife.bind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private FavoritesInfoAdapter infoAdapter;
    private View notDataView;
    /**
     * Category key sent with every favorites request; it stays empty until onLazyInitView copies
     * it from data.
     */
    private String type = "";
    private int pageIndex = 0;
    /**
     * True while a load-more request is pending, so onLoad appends instead of replacing; both
     * callbacks reset it to false.
     */
    private boolean isRefresh = false;
    /**
     * Title list handed to the print preview; it is cleared before each formula click, so it holds
     * exactly one entry.
     */
    private ArrayList<String> typeList = new ArrayList<>();
    private String stringType = "";

    /**
     * The bean is stored as a Serializable argument so it survives fragment recreation, and
     * onLazyInitView expects this key to be present.
     */
    public static FavoritesFragment newInstance( FavoritesListBean.DataBean data) {
        Bundle args = new Bundle();
        args.putSerializable("data",data);
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The argument is read without a null check, so the fragment must be created through
        // newInstance.
        data = (FavoritesListBean.DataBean)getArguments().getSerializable("data");
        type =data.getType();
        GlideEngine glideEngine = new GlideEngine(getLifecycleActivity());
        infoAdapter = new FavoritesInfoAdapter(glideEngine);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getLifecycleActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(infoAdapter);
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // Inflated against the list's parent to get layout params, but not attached; the adapter
        // shows it only when no entries are loaded, and tapping it runs a refresh.
        notDataView = getLayoutInflater().inflate(R.layout.recycler_empty_view, parent, false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        refresh.setOnRefreshListener(this);
        // The first load runs with isRefresh false, so its result replaces the adapter's data.
        onLoad();
        onItemClick();
    }

    /**
     * 上拉加载更多
     */
    private void onLoadMore() {
        // Each load-more request increments pageIndex and sets isRefresh, so the next onLoad
        // result is appended after the existing rows.
        infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                isRefresh = true;
                onLoad();
            }
        }, recyclerView);
    }
    /**
     * 获取收藏夹
     */
    public void onLoad() {
        MyFavoritesInfoRequest.httpRequest(type, new MyFavoritesInfoRequest.CallBackListener() {
            @Override
            public void onSuccess(FavoritesInfosBean bean) {
                // A refresh or first load replaces the data and stops the pull spinner, while a
                // load-more only appends.
                if (!isRefresh) {
                    refresh.setRefreshing(false);
                    infoAdapter.setNewData(bean.getData());
                } else {
                    infoAdapter.addData(bean.getData());
                }
                // A result with fewer than ten entries counts as the last one: 7 entries end
                // loading more with the footer hidden, while 10 leave it able to request again.
                if (bean.getData().size() < 10) {
                    infoAdapter.loadMoreEnd(true);
                } else {
                    infoAdapter.loadMoreComplete();
                }
                isRefresh = false;
                // Load-more stays enabled after each success, whether the data was replaced or
                // appended.
                infoAdapter.setEnableLoadMore(true);
                // The empty view is set only when the adapter holds no entries after this result.
                if (infoAdapter.getData().size() == 0) {
                    infoAdapter.setEmptyView(notDataView);
                }
                dimessDialog();
            }

            @Override
            public void onError() {
                refresh.setRefreshing(false);
                // Only a load-more failure has a pending footer to release; a failed refresh just
                // stops the spinner.
                if (isRefresh) {
                    infoAdapter.loadMoreComplete();
                }
                isRefresh = false;
                if (infoAdapter.getData().size() == 0) {
                    infoAdapter.setEmptyView(notDataView);
                }
                dimessDialog();
            }
        });

    }
    /**
     * 详情跳转
     */
    public void onItemClick() {
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FavoritesInfosBean.DataBean dataBean = (FavoritesInfosBean.DataBean) adapter.getData().get(position);
                // Reset on each click so that an unmatched type below sends an empty string
                // instead of the previous click's value.
                stringType = "";
                if(dataBean.getType().equals(Code.FORMULA_TYPE)){
                    typeList.clear();
                    typeList.add("公式");

                    // Formula entries are loaded as a bitmap, passed through printText and then
                    // toGray, and written to the disk cache under Code.FORMULA before the preview
                    // starts; the image URL is also passed as an extra.
                    Glide.with(getLifecycleActivity())
                            .asBitmap()
                            .load(dataBean.getImageUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                    Bitmap bitmapNew = ImageDisposeUtil.printText(resource);

                                    bitmapNew = ImageDisposeUtil.toGray(bitmapNew);

                                    CacheDiskUtils.getInstance().put(Code.FORMULA, bitmapNew);
                                    Intent intent = new Intent(getLifecycleActivity(), PrintPreviewActivity.class);
                                    intent.putExtra("type", Code.FORMULA);
                                    intent.putExtra("titleList",typeList);
                                    intent.putExtra(Code.PICURL,dataBean.getImageUrl());
                                    intent.putExtra(Code.ACTIVITY_NAME, Code.FORMULA);
                                    StartActivityUtils.startActivity(intent);
                                }
                            });
                }else{
                    // Only three favorites types map to a viewer type string, and any other type
                    // leaves it empty.
                    if(dataBean.getType().equals(Code.CHINESE_TYPE)){
                        stringType = "ChineseArticle";
                    }else if(dataBean.getType().equals(Code.ENGLISH_TYPE)){
                        stringType = "EnglishArticle";
                    }else if(dataBean.getType().equals(Code.CHINESE_DICTIONARY_TYPE)){
                        stringType = "schoolbag";
                    }
                    Intent intent = new Intent(getLifecycleActivity(), ShowHtmlViewAcitvity.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("id", dataBean.getId());
                    intent.putExtra("type", stringType);
                    intent.putExtra(Code.TITLE, dataBean.getTitle());
                    intent.putExtra(Code.CONTENT, dataBean.getContent());
                    intent.putExtra(Code.FAVORITESTYPE, dataBean.getType());
                    // The image URL extra is always empty on this path; only the formula path
                    // passes one.
                    intent.putExtra(Code.IMAGEURL, "");
                    StartActivityUtils.startActivity(intent);
                }
            }
        });

        infoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fires for the row's tv_cancel view, which is the only child the adapter
                // registers.
                List<FavoritesInfosBean.DataBean> dataBeans = adapter.getData();
                FavoritesInfosBean.DataBean bean = dataBeans.get(position);
                CancelFavoritesRequest.httpRequest(bean.getId(), bean.getType(), new CancelFavoritesRequest.CallBackListener() {
                    @Override
                    public void onSuccess() {
                        // The preference key is "fav" followed directly by type and id, so type 1
                        // with id 23 gives "fav123", and false is stored under it.
                        SPUtils.getInstance().put("fav" + bean.getType() + bean.getId(), false);
                        EventBusUtils.getInstance().post("cancel_favorites");
                        // The list is the adapter's own data, so removing the captured bean and
                        // notifying redraws the list without the cancelled entry.
                        dataBeans.remove(bean);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


    @Override
    public void onRefresh() {
        // Clearing isRefresh makes onLoad replace the list, and pageIndex restarts at zero.
        isRefresh = false;
        pageIndex = 0;
        onLoad();
    }
}
