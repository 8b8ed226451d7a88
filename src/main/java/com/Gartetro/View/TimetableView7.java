/*
 * Shows two blank timetable grids from one inflated layout. Each RecyclerView gets five columns
 * and its own list of twenty empty strings, four rows of five cells apiece, and its own adapter
 * instance. Each adapter is then passed with its own list to onAdapterClick from the base class.
 */
package com.Gartetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.adapter.ClassTableAdapter7;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class TimetableView7 extends TimeTableBaseView {

    ClassTableAdapter7 adapter;
    ClassTableAdapter7 adapter1;

    RecyclerView recyclerView;
    RecyclerView recyclerView1;

    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<String> mData1 = new ArrayList<>();

    public TimetableView7(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.timetable_view7, this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView1.setLayoutManager(new GridLayoutManager(context, 5));

        // A single loop fills both lists, so each starts with the same twenty blank cells.
        for (int i = 0; i < 20; i++) {
            mData.add("");
            mData1.add("");
        }
        adapter = new ClassTableAdapter7();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);

        adapter1 = new ClassTableAdapter7();
        recyclerView1.setAdapter(adapter1);
        adapter1.setNewData(mData1);

        // Called once per grid, so each adapter is paired with the list it displays rather than
        // the other grid's.
        onAdapterClick(adapter, mData);
        onAdapterClick(adapter1, mData1);
    }

    public TimetableView7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
