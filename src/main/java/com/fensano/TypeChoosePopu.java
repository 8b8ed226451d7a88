/*
 * Shows the category beans in a three-column grid and reports the tapped bean's type string. A tap
 * marks that type in the adapter, calls the optional listener, then dismisses. setSelectItem lets
 * a caller mark a type before showing. The anchor lookup casts the stored context to Activity, so
 * the popup must be created with an Activity.
 */
package com.fensano;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Beans.QiPaoCatBean;
import com.adapter.TypeChooseAdapter;
import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

import java.util.ArrayList;

/**
 * Knowledge-bubble categories as chips below an anchor; a tap reports the category and closes.
 */
public class TypeChoosePopu extends BasePopupWindow {
    private final Context mContext;
    private final TypeChooseAdapter adapter;
    private CallBackListener mCallBackListener;

    public TypeChoosePopu(Context context, ArrayList<QiPaoCatBean.DataBean> data) {
        super(context);
        mContext = context;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new TypeChooseAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            String type = data.get(position).getType();
            // Selection is kept by type string; notifyDataSetChanged redraws every chip, so the
            // previously marked one loses its mark.
            adapter.setSelectItem(type);
            adapter.notifyDataSetChanged();
            if (mCallBackListener != null) {
                mCallBackListener.onChoose(type);
            }
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_type_choose);
    }

    public void setSelectItem(String type) {
        adapter.setSelectItem(type);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the chips below the view with this id in the popup's activity.
     */
    public void showPopupWindow(int anchorViewId) {
        // The id is searched in the whole activity's view tree; a context that is not an Activity
        // fails at this cast.
        showPopupWindow(((Activity) mContext).findViewById(anchorViewId));
    }

    public void setmCallBackListener(CallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    public interface CallBackListener {
        void onChoose(String type);
    }
}
