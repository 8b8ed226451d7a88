/*
 * Builds a five-column grid of 40 blank cells, eight rows, where each tap places or clears the
 * subject held in the base class through onAdapterClick.
 */
package com.Gartetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.adapter.ClassTableAdapter1;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class TimetableView1 extends TimeTableBaseView {
    RecyclerView recyclerView;
    ClassTableAdapter1 adapter;
    private ArrayList<String> mData = new ArrayList<>();
    public TimetableView1(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.timetable_view1, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context,5));
        String str = "";
        for (int i = 0;i<40;i++){
            // Each cell starts blank.
            mData.add(""+str);
        }
        adapter = new ClassTableAdapter1();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);
        onAdapterClick(adapter,mData);

    }

    /**
     * Only calls super: a view built from XML attributes inflates no layout and has no grid.
     */
    public TimetableView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
