/*
 * Fills a three-column grid from a fixed array of background drawables and forwards the drawable
 * id of a tapped cell to a listener read at tap time.
 */
package com.fensano;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.ImageTextBgPopuAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Popup of the picture-and-text screen showing the backgrounds in a 3-column grid. Tapping one
 * passes its drawable id to mCallBackListener; the popup stays open so another can be tried.
 */
public class ImageTextBgPopu extends BasePopupWindow {

    /**
     * The order here is the grid order; the id passed on is the entry at the tapped position.
     */
    private static final Integer[] BACKGROUNDS = {
            R.drawable.image_text_bg1, R.drawable.image_text_bg2, R.drawable.image_text_bg3,
            R.drawable.image_text_bg4, R.drawable.image_text_bg5, R.drawable.image_text_bg6};

    public ImageTextBgPopu(Context context) {
        super(context);
        setOutSideTouchable(true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        ImageTextBgPopuAdapter adapter = new ImageTextBgPopuAdapter();
        recyclerView.setAdapter(adapter);
        // Copied into an ArrayList because Arrays.asList is fixed-size and backed by BACKGROUNDS,
        // so the adapter gets its own resizable list.
        adapter.setNewData(new ArrayList<>(Arrays.asList(BACKGROUNDS)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (mCallBackListener != null) {
                    // Reads from the adapter's current data, not BACKGROUNDS, so it reports what
                    // is actually shown; with no listener the tap does nothing.
                    mCallBackListener.onSureClick(adapter.getData().get(position));
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.image_text_bg_popu);
    }

    /**
     * Public field as well as getter and setter; either route works because the field is read only
     * when a cell is tapped.
     */
    public ImageTextBgPopu.CallBackListener mCallBackListener;

    public ImageTextBgPopu.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(ImageTextBgPopu.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSureClick(Integer bgId);
    }
}
