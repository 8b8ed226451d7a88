/*
 * Searches English words a page at a time and plays their pronunciations. onRefresh resets the
 * page to 0 and turns on the spinner, while load-more raises the page, and LoadData uses the
 * spinner state to choose between replacing and appending rows. A pronunciation tap goes through a
 * background thread that creates the shared MediaPlayer if needed, then through a Handler message
 * that plays the URL. The player is paused in onPause and stopped and released in onDestroy.
 */
package com.talvebex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Beans.EnglishDictionaryBean;
import com.DraraLix.EnglishDictionaryRequest;
import com.base.BaseFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvebex.activity.EnglishDictionaryDetailsActivity;
import com.talvebex.adapter.EnglishDictionaryAdapter;
import com.frogtosea.iprint.R;
import com.view.MySearchView;

import java.io.IOException;

public class EnglishDictionaryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mySearchView)
    MySearchView mySearchView;
    @BindView(R.id.linear_text)
    LinearLayout linearText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Current search term, set from the arguments and the search view and read by each request.
     */
    private String keyword = "";
    private EnglishDictionaryAdapter adapter;
    private View notDataView;
    /**
     * Zero-based page sent with each request: 0 after a refresh and one higher after each
     * load-more.
     */
    private int pageIndex = 0;
    /**
     * Created on the first pronunciation tap and shared with the handler that plays audio.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The keyword travels in the arguments bundle, and initView reads it back under the same key.
     */
    public static EnglishDictionaryFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("keyword",text);
        EnglishDictionaryFragment fragment = new EnglishDictionaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_english_dictionary, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // initView must run before onRefresh and onLoadMore because it creates the adapter they
        // use.
        super.onLazyInitView(savedInstanceState);
        refresh.setColorSchemeColors(getResources().getColor(R.color._2EB9FE));
        hideSoftInput();
        initView();
        viewListener();
        onRefresh();
        onLoadMore();
    }

    private void onLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex = pageIndex+1;
                LoadData();
            }
        }, recyclerView);

    }

    private void initView() {
        keyword = getArguments().getString("keyword");
        if (!StringUtils.isEmpty(keyword)){
            mySearchView.setEdt(keyword);
        }
        refresh.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        adapter = new EnglishDictionaryAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getLifecycleActivity(), DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EnglishDictionaryBean.DataBean bean = (EnglishDictionaryBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getLifecycleActivity(), EnglishDictionaryDetailsActivity.class);

                // The whole entry goes along only when it has no id, while keyId is added in every
                // case, even when it is empty or null.
                if (StringUtils.isEmpty(bean.getId())){
                    intent.putExtra("dataBean", bean);
                }
                intent.putExtra("keyId", bean.getId());
                ActivityUtils.startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EnglishDictionaryBean.DataBean bean = (EnglishDictionaryBean.DataBean) adapter.getData().get(position);
                // Only the two pronunciation icons that the adapter registered as child clicks
                // reach here, and each plays the matching British or American audio URL.
                switch (view.getId()) {
                    case R.id.iv_pron_en:
                        initMediaPlayer(bean.getPronounce_England());
                        break;
                    case R.id.iv_pron_us:
                        initMediaPlayer(bean.getPronounce_USA());
                        break;
                }
            }

        });

        // Inflated with the list's parent for layout parameters but not attached; tapping it
        // starts a new refresh.
        notDataView = getLayoutInflater().inflate(R.layout.recycler_empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

    }

    private void LoadData() {
        // The hint layout shows only for an empty or null keyword, and the request still goes out
        // with that keyword.
        if (StringUtils.isEmpty(keyword)){
            linearText.setVisibility(View.VISIBLE);
        }else {
            linearText.setVisibility(View.GONE);
        }
        EnglishDictionaryRequest.httpRequest(keyword, pageIndex, new EnglishDictionaryRequest.CallBackListener() {
            @Override
            public void onSuccess(EnglishDictionaryBean result) {
                // The spinner marks a refresh because onRefresh and the swipe gesture both turn it
                // on, so the first page replaces the rows and later pages, loaded with it off, are
                // appended.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                    adapter.setNewData(result.getData());
                } else {
                    adapter.addData(result.getData());
                }

                // A page shorter than 10 ends load-more: page 0 with 10 rows completes it, a
                // scroll asks for page 1, and 4 rows there end the list with its footer hidden.
                if (result.getData().size() < 10) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                // The empty view is set only when no rows are held after this page.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onError() {
                // Errors are handled on the main thread: the spinner stops, the rows are cleared,
                // and the empty view and a short toast are shown.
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
                keyword = result;
                onRefresh();
            }
            @Override
            public void onTextChange(String result) {
                // Typing only stores the keyword, but clearing the text reloads at once, so the
                // empty-keyword hint comes back.
                keyword = result;
                if (StringUtils.isEmpty(keyword)){
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Page 0 and the spinner together make LoadData replace the rows rather than append them.
        pageIndex = 0;
        refresh.setRefreshing(true);
        LoadData();
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String mp3Url = (String) msg.obj;
                mediaPlay(mp3Url);
            }
        }
    };

    private void initMediaPlayer(String mp3Url) {
        // The background thread only creates the player if needed and posts the URL, and the
        // handler then runs mediaPlay on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.reset();
                }
                Message message = new Message();
                message.obj = mp3Url;
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void mediaPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * reset() puts the player back to idle from any state, which setDataSource requires.
     * prepareAsync() keeps the main thread free, and start() runs once the source is ready.
     */
    private void mediaPlay(String mp3Url) {
        // Nothing plays when no player exists yet, and an IOException from setDataSource is only
        // logged.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(mp3Url);
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void mediaStop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio pauses when the fragment pauses, and the player is kept for the next tap.
        mediaPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped and its resources are released when the fragment is destroyed.
        mediaStop();
    }
}
