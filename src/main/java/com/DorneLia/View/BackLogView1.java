/*
 * A scrollable backlog view whose body is picked by changeView: an index from 1 to 31 chooses one
 * of the backlog_view layouts and one of the row layouts for a BackLogViewAdapter1. The rows are
 * editable strings held in mData, which starts with one empty line. Typing writes back into mData
 * through the adapter's edit listener, the delete button removes a line, and addLine appends one.
 * changeView must run before addLine or clearLineFocus, since it creates the adapter and finds the
 * RecyclerView they use.
 */
package com.DorneLia.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DorneLia.adapter.BackLogViewAdapter1;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;
import com.view.SwipeItemLayout;

import java.util.ArrayList;

public class BackLogView1 extends BaseBackLogView {

    /**
     * Set only by the one-argument constructor; changeView inflates and builds its layout manager
     * with it.
     */
    private Context mContext;
    BackLogViewAdapter1 adapter;
    private RecyclerView recyclerView;
    /**
     * Holds one string per line, by row position. This field and adapter hide the same-named
     * package-private fields of BaseBackLogView, which stay separate.
     */
    public ArrayList<String> mData = new ArrayList<>();
    public BackLogView1(Context context) {
        super(context);
        this.mContext=context;
    }

    public BackLogView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the chosen layout into this view, so it should run once per instance: a
     * NestedScrollView holds only one direct child, and each call also appends another empty line.
     * Indexes outside 1 to 31 inflate nothing and leave adapter as it was.
     */
    public void changeView(int index) {
        if (index == 1) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view1,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview1_item);
        } else if (index == 2) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view2,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        }else if (index == 3) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view3,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        }else if (index == 4) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view4,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 5) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view5,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 6) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view6,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview3_item);
        } else if (index == 7) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view7,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 8) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view8,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 9) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view9,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview1_item);
        } else if (index == 10) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view10,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview4_item);
        } else if (index == 11) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view11,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview4_item);
        } else if (index == 12) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view12,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview4_item);
        } else if (index == 13) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view13,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview3_item);
        } else if (index == 14) {
            // From here on the layout number is one past the index: index 14 inflates
            // backlog_view15 and index 31 inflates backlog_view32, and no case uses
            // backlog_view14.
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view15,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 15) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view16,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 16) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view17,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 17) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view18,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview6_item);
        } else if (index == 18) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view19,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview4_item);
        } else if (index == 19) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view20,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview6_item);
        } else if (index == 20) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view21,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview4_item);
        } else if (index == 21) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view22,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview6_item);
        } else if (index == 22) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view23,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview5_item);
        } else if (index == 23) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view24,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview4_item);
        } else if (index == 24) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view25,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 25) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view26,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 26) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view27,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview6_item);
        } else if (index == 27) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view28,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview5_item);
        } else if (index == 28) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view29,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview2_item);
        } else if (index == 29) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view30,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview7_item);
        } else if (index == 30) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view31,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview4_item);
        } else if (index == 31) {
            LayoutInflater.from(mContext).inflate(R.layout.backlog_view32,this);
            adapter = new BackLogViewAdapter1(R.layout.backlogview6_item);
        }

        // Looked up after inflating, since the id comes from whichever layout was just added.
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        // Seeds one empty line so the list opens with a row ready to type in.
        mData.add("");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // addLine and the two listeners below edit mData directly and then only notify the
        // adapter, without passing the list in again.
        adapter.setNewData(mData);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // Adds SwipeItemLayout's touch handling to the rows.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete button triggers removal. For example, lines a, b, c with a click
                // at position 1 leave a and c, and the full refresh rebinds every row.
                if(view.getId()==R.id.btn_delete){
                    mData.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setmEditChangeListener(new BackLogViewAdapter1.editChangeListener() {
            @Override
            public void text(int position, String text) {
                // Keeps mData in step with typing; the adapter supplies the position when the text
                // changes, so it matches the row's place after earlier deletions.
                mData.set(position,text);
            }
        });
    }

    /**
     * Appends an empty line; the adapter focuses the last row when binding, so the new line takes
     * focus. This needs changeView to have run, because adapter is set there.
     */
    public void addLine(){
            mData.add("");
            adapter.notifyDataSetChanged();
    }

    /**
     * Drops focus from whichever line holds it; recyclerView is found in changeView, so that must
     * run first.
     */
    public void clearLineFocus(){
        recyclerView.clearFocus();
    }
}
