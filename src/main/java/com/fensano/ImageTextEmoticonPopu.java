/*
 * Drives two lists: a horizontal strip of set icons and a four-column grid of emoticons. The grid
 * starts on the first set; tapping set i marks it in the strip and swaps the grid to EMOTICONS[i],
 * and tapping a grid cell passes that drawable id to the listener. The three static arrays are
 * parallel, indexed by set.
 */
package com.fensano;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.ImageTextEmoticonAdapter;
import com.adapter.ImageTextEmoticonOptionAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Popup of the picture-and-text screen: a strip of emoticon sets over a 4-column grid of the chosen
 * set. Tapping an emoticon passes its drawable id to mCallBackListener.
 */
public class ImageTextEmoticonPopu extends BasePopupWindow {

    /** Icon of each set, unselected and selected, in the order of EMOTICONS. */
    private static final Integer[] SET_NORMAL = {R.drawable.icon_emoticon_face_n, R.drawable.icon_emoticon_animal_n};
    /**
     * A set added to the icon arrays also needs a row in EMOTICONS, because a tap on strip
     * position i reads EMOTICONS[i].
     */
    private static final Integer[] SET_SELECTED = {R.drawable.icon_emoticon_face_s, R.drawable.icon_emoticon_animal_s};
    /**
     * Each row is one set of six drawables; rows need not share a length, since the grid is
     * rebuilt from whichever row is chosen.
     */
    private static final Integer[][] EMOTICONS = {
            {R.drawable.emoticon_face1, R.drawable.emoticon_face2, R.drawable.emoticon_face3,
                    R.drawable.emoticon_face4, R.drawable.emoticon_face5, R.drawable.emoticon_face6},
            {R.drawable.emoticon_animal1, R.drawable.emoticon_animal2, R.drawable.emoticon_animal3,
                    R.drawable.emoticon_animal4, R.drawable.emoticon_animal5, R.drawable.emoticon_animal6}};

    public ImageTextEmoticonPopu(Context context) {
        super(context);
        setOutSideTouchable(true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ImageTextEmoticonAdapter adapter = new ImageTextEmoticonAdapter();
        recyclerView.setAdapter(adapter);
        // Fresh ArrayList copies are handed over here and on every set change, since Arrays.asList
        // is fixed-size and backed by the static array.
        adapter.setNewData(new ArrayList<>(Arrays.asList(EMOTICONS[0])));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (mCallBackListener != null) {
                    // Reads the adapter's current data, so after a set change the id comes from
                    // the newly shown set; for example, position 0 after choosing the second set
                    // gives emoticon_animal1.
                    mCallBackListener.onSureClick(adapter.getData().get(position));
                }
            }
        });

        RecyclerView setsView = findViewById(R.id.h_recyclerView);
        setsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ImageTextEmoticonOptionAdapter setsAdapter = new ImageTextEmoticonOptionAdapter();
        setsView.setAdapter(setsAdapter);
        setsAdapter.setNormalList(new ArrayList<>(Arrays.asList(SET_NORMAL)));
        setsAdapter.setSelectList(new ArrayList<>(Arrays.asList(SET_SELECTED)));
        setsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The strip is marked and redrawn before the grid data is replaced; tapping the
                // set already chosen reloads the same row.
                setsAdapter.setSelectPos(position);
                setsAdapter.notifyDataSetChanged();
                adapter.setNewData(new ArrayList<>(Arrays.asList(EMOTICONS[position])));
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.image_text_emoticon_popu);
    }

    public ImageTextEmoticonPopu.CallBackListener mCallBackListener;

    public ImageTextEmoticonPopu.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(ImageTextEmoticonPopu.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSureClick(Integer bgId);
    }
}
