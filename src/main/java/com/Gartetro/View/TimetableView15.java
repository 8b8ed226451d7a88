/*
 * Builds a six-column grid of 48 blank cells, eight rows, where each tap places or clears the
 * subject held in the base class through onAdapterClick.
 */
package com.Gartetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.adapter.ClassTableAdapter15;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class TimetableView15 extends TimeTableBaseView {
    RecyclerView recyclerView;
    ClassTableAdapter15 adapter;
    private ArrayList<String> mData = new ArrayList<>();
    public TimetableView15(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.timetable_view15, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context,6));
        for (int i = 0;i<48;i++){
            mData.add("");
        }
        adapter = new ClassTableAdapter15();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);
        onAdapterClick(adapter,mData);
    }

    /**
     * Only calls super: a view built from XML attributes inflates no layout and has no grid.
     */
    public TimetableView15(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
