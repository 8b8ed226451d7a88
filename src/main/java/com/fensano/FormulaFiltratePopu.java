package com.fensano;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Beans.GradeBean;
import com.adapter.FormulaFiltratePopuAdapter;
import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

import java.util.ArrayList;

/**
 * The chapters of a formula book with their sections, below the title bar. A tap on a section
 * reports it with its chapter's page and closes.
 */
public class FormulaFiltratePopu extends BasePopupWindow {
    private final Context mContext;
    private final ArrayList<GradeBean> mData = new ArrayList<>();
    private final FormulaFiltratePopuAdapter adapter;
    private CallBackListener mCallBackListener;

    public FormulaFiltratePopu(Context context, ArrayList<GradeBean> data) {
        super(context);
        mContext = context;
        mData.addAll(data);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mData.get(position).isHeader ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FormulaFiltratePopuAdapter(mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            GradeBean item = mData.get(position);
            if (item.isHeader) {
                return;
            }
            setSelectItem(item.t.getGrade(), item.t.getHead());
            if (mCallBackListener != null) {
                mCallBackListener.onChoose(item, item.getPos());
            }
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_formula_filtrate);
    }

    /**
     * The rows: chapter headings, each followed by its sections.
     */
    public void setDate(ArrayList<GradeBean> data) {
        mData.clear();
        mData.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the section cat3 of the chapter cat2.
     */
    public void setSelectItem(String cat3, String cat2) {
        adapter.setSelectItem(cat3, cat2);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the popup below the view with this id in the popup's activity.
     */
    public void showPopupWindow(int anchorViewId) {
        showPopupWindow(((Activity) mContext).findViewById(anchorViewId));
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    public interface CallBackListener {
        /**
         * @param position the page of the section's chapter
         */
        void onChoose(GradeBean item, int position);
    }
}
