/*
 * Serves as the base for the timetable grid views: it holds the subject chosen elsewhere and turns
 * a tap on a cell into placing that subject there or, when the cell already holds it, blanking the
 * cell. Subclasses pass each adapter and its backing list to onAdapterClick.
 */
package com.Gartetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class TimeTableBaseView extends ConstraintLayout {
    /**
     * Subject placed on the next tap; empty until setSelectItem is called.
     */
    private String selectItem = "";
    public TimeTableBaseView(Context context) {
        super(context);
    }

    public TimeTableBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Edits mData in place and then refreshes, so mData must be the list the adapter shows.
     */
    public void onAdapterClick(BaseQuickAdapter adapter, ArrayList<String> mData){
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                String tempItem = mData.get(position);
                mData.remove(position);
                // With selectItem 数学, a blank cell becomes 数学 and a second tap blanks it again; a
                // cell holding 英语 is replaced by 数学.
                if(!selectItem.equals(tempItem)) {
                    mData.add(position, getSelectItem());
                }
                else
                    mData.add(position, "");
                adapter.notifyDataSetChanged();
            }
        });
    }
}
