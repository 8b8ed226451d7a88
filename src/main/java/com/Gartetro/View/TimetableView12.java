/*
 * Builds an eight-column grid of 40 blank cells, five rows, where each tap places or clears the
 * subject held in the base class through onAdapterClick.
 */
package com.Gartetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.adapter.ClassTableAdapter12;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class TimetableView12 extends TimeTableBaseView {
    RecyclerView recyclerView;
    ClassTableAdapter12 adapter;
    private ArrayList<String> mData = new ArrayList<>();
    public TimetableView12(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.timetable_view12, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context,8));
        for (int i = 0;i<40;i++){
            mData.add("");
        }
        adapter = new ClassTableAdapter12();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);
        onAdapterClick(adapter,mData);
    }

    /**
     * Only calls super: a view built from XML attributes inflates no layout and has no grid.
     */
    public TimetableView12(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
