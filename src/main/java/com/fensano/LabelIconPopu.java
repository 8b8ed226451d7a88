/*
 * A popup for picking a label icon from label_icon_layout. A horizontal strip lists the
 * categories, and a four-column grid shows the icon resource ids of the selected one, starting
 * with category 0. Choosing a category swaps the grid data; choosing an icon sends its Integer id
 * to the registered CallBackListener. Outside touches are allowed and the popup adjusts for the
 * soft keyboard.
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

public class LabelIconPopu extends BasePopupWindow {
    public LabelIconPopu(Context context) {
        // The views are looked up straight after super returns, so this relies on the content view
        // being created there.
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
        ArrayList<Integer> labels = ImageResourceUtils.getLabelIcon(0);
        popuAdapter.setNewData(labels);
        hAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fetches the tapped category's icon list and shows it in the grid, then records
                // the selected category in the strip adapter and redraws the strip.
                ArrayList<Integer> labels = ImageResourceUtils.getLabelIcon(position);
                popuAdapter.setNewData(labels);
                hAdapter.setSelectItem(position);
                hAdapter.notifyDataSetChanged();
            }
        });

        popuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Icon taps are ignored until setmCallBackListener has supplied a listener.
                if(mCallBackListener != null){
                    mCallBackListener.onSureClick((Integer) popuAdapter.getData().get(position));
                }
            }
        });

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.label_icon_layout);
    }
    /**
     * This field is public and is also reached through the getter and setter below. It is read at
     * tap time, so it may be set after construction.
     */
    public LabelIconPopu.CallBackListener mCallBackListener;

    public LabelIconPopu.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(LabelIconPopu.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSureClick(Integer ids);
    }
}
