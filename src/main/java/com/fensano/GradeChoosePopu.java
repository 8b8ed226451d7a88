/*
 * Shows one list of header and grade rows in a three-column grid; the span lookup, the adapter and
 * the click handler all read the same data list passed in, so all three use the same positions.
 */
package com.fensano;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Beans.GradeBean;
import com.adapter.GradeChooseAdapter;
import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

import java.util.ArrayList;

/**
 * Grades under their school stages, three a row; a tap on a grade reports it and closes.
 */
public class GradeChoosePopu extends BasePopupWindow {
    private final GradeChooseAdapter adapter;
    private CallBackListener mCallBackListener;

    public GradeChoosePopu(Context context, ArrayList<GradeBean> data) {
        super(context);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take all three spans and so stand on their own line, while grades
                // take one; for example, a header followed by five grades fills rows of 1, 3 and 2
                // cells.
                return data.get(position).isHeader ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GradeChooseAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            GradeBean bean = data.get(position);
            // Header taps are ignored: nothing is marked, reported or closed.
            if (bean.isHeader) {
                return;
            }
            String grade = bean.t.getGrade();
            // The adapter is told the selected grade and redrawn before the listener is called and
            // the popup closes.
            setSelectItem(grade);
            if (mCallBackListener != null) {
                mCallBackListener.onChoose(grade);
            }
            dismiss();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_grade_choose);
    }

    public void setSelectItem(String grade) {
        adapter.setSelectItem(grade);
        adapter.notifyDataSetChanged();
    }

    public void setmCallBackListener(CallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    public interface CallBackListener {
        void onChoose(String grade);
    }
}
