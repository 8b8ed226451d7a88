/*
 * A popup for picking a label icon. A horizontal strip of category names sits above a four-column
 * grid, and choosing a category refills the grid with that category's icon resource ids. Tapping
 * an icon in the grid hands its Integer id to the registered CallBackListener. The popup allows
 * outside touches, adjusts for the soft keyboard and has a transparent background.
 */
package com.fensano;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Utils.ImageResourceUtils;
import com.adapter.LabelIconPopuAdapter;
import com.adapter.LabelIconPopuHAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class LabelCustomIconPopu extends BasePopupWindow {
    public LabelCustomIconPopu(Context context) {
        // The findViewById calls below rely on the content view from onCreateContentView being in
        // place once super returns.
        super(context);
        setAdjustInputMethod(true);
        setOutSideTouchable(true);
        setBackground(R.color.transparency);
        RecyclerView hRecyclerView = this.findViewById(R.id.h_recyclerView);
        hRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        LabelIconPopuHAdapter hAdapter = new LabelIconPopuHAdapter();
        hRecyclerView.setAdapter(hAdapter);
        hAdapter.setNewData(ImageResourceUtils.labelIconStr());

        LabelIconPopuAdapter popuAdapter = new LabelIconPopuAdapter();
        recyclerView.setAdapter(popuAdapter);
        // The grid opens showing category 0.
        ArrayList<Integer> labels = ImageResourceUtils.getLabelIcon(0);
        popuAdapter.setNewData(labels);
        hAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reloads the grid for the tapped category, records that position as selected in
                // the strip adapter, then redraws the whole strip.
                ArrayList<Integer> labels = ImageResourceUtils.getLabelIcon(position);
                popuAdapter.setNewData(labels);
                hAdapter.setSelectItem(position);
                hAdapter.notifyDataSetChanged();
            }
        });

        popuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener, icon taps do nothing. The adapter data holds Integer ids,
                // hence the cast.
                if(mCallBackListener != null){
                    mCallBackListener.onSureClick((Integer) popuAdapter.getData().get(position));
                }
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.label_custom_icon_layout);
    }
    /**
     * This field is public and is also reached through the getter and setter below. It is read at
     * tap time, so it may be set after construction.
     */
    public LabelCustomIconPopu.CallBackListener mCallBackListener;

    public LabelCustomIconPopu.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(LabelCustomIconPopu.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSureClick(Integer ids);
    }
}
