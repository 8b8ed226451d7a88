/*
 * A popup for picking a label frame. It reuses the icon-picker layout, hides its horizontal
 * category strip and shows the frame resource ids in a two-column grid. Tapping a frame passes its
 * Integer id to the registered CallBackListener, if one is set.
 */
package com.fensano;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Utils.ImageResourceUtils;
import com.adapter.LabelFramePopuAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

public class LabelFramePopu extends BasePopupWindow {
    public LabelFramePopu(Context context) {
        super(context);
        setAdjustInputMethod(true);
        setOutSideTouchable(true);
        setBackground(R.color.transparency);
        RecyclerView hRecyclerView = this.findViewById(R.id.h_recyclerView);
        // There are no categories here, so the strip from the shared layout is hidden rather than
        // filled.
        hRecyclerView.setVisibility(View.GONE);
        RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        LabelFramePopuAdapter popuAdapter = new LabelFramePopuAdapter();
        recyclerView.setAdapter(popuAdapter);
        // The grid shows every frame from one list, with no selection state kept.
        popuAdapter.setNewData(ImageResourceUtils.getLabelFrame());
        popuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is dropped when no listener is registered. The cast relies on the adapter
                // data being Integer ids.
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
    public LabelFramePopu.CallBackListener mCallBackListener;

    public LabelFramePopu.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(LabelFramePopu.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSureClick(Integer ids);
    }
}
