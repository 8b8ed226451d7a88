/*
 * Shows a six-column timetable grid: the layout is inflated into this view, and forty-eight empty
 * strings fill eight rows of six cells. The adapter is given that list and both are handed to
 * onAdapterClick in the base class.
 */
package com.Gartetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.adapter.ClassTableAdapter5;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class TimetableView5 extends TimeTableBaseView {

    ClassTableAdapter5 adapter;
    RecyclerView recyclerView;

    private ArrayList<String> mData = new ArrayList<>();

    public TimetableView5(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.timetable_view5, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Six columns here, so the 48 blanks below divide into 8 full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));

        for (int i = 0; i < 48; i++) {
            mData.add("");
        }
        adapter = new ClassTableAdapter5();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);

        onAdapterClick(adapter, mData);
    }

    public TimetableView5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
