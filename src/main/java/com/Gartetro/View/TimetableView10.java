/*
 * Builds two separate five-column grids of 20 blank cells each, four rows apiece, each with its
 * own list and adapter. Taps in both go through onAdapterClick and use the one selectItem from the
 * base class, so the same subject lands in whichever grid is tapped.
 */
package com.Gartetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.adapter.ClassTableAdapter10;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class TimetableView10 extends TimeTableBaseView {

    RecyclerView recyclerView,recyclerView1;
    ClassTableAdapter10 adapter,adapter1;
    private ArrayList<String> mData = new ArrayList<>();
    private ArrayList<String> mData1 = new ArrayList<>();
    public TimetableView10(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.timetable_view10, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView.setLayoutManager(new GridLayoutManager(context,5));
        recyclerView1.setLayoutManager(new GridLayoutManager(context,5));

        for (int i = 0;i<20;i++){
            mData.add("");
            mData1.add("");
        }
        adapter = new ClassTableAdapter10();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mData);

        adapter1 = new ClassTableAdapter10();
        recyclerView1.setAdapter(adapter1);
        adapter1.setNewData(mData1);
        // Each adapter is paired with its own list so a tap edits only the grid it came from.
        onAdapterClick(adapter,mData);
        onAdapterClick(adapter1,mData1);
    }

    /**
     * Only calls super: a view built from XML attributes inflates no layout and has neither grid.
     */
    public TimetableView10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
