/*
 * Builds an empty grid of forty cells: the inflated layout's RecyclerView is laid out in five
 * columns, so the blank strings form eight rows. The adapter is given the list, then both are
 * passed to the base class's onAdapterClick.
 */
package com.Gartetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.adapter.ClassTableAdapter3;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class TimetableView3 extends TimeTableBaseView {
    ClassTableAdapter3 adapter;
    RecyclerView recyclerView;

    private ArrayList<String> mData = new ArrayList<>();

    public TimetableView3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.timetable_view3, this);
        // This lookup depends on the layout having been inflated into this view on the line above.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));

        for (int i = 0; i < 40; i++) {
            mData.add("");
        }
        adapter = new ClassTableAdapter3();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);

        onAdapterClick(adapter, mData);
    }

    public TimetableView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
