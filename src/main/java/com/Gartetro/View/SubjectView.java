/*
 * Shows a four-column grid of subject names for one of five course sets (primary, junior high,
 * senior high, university, custom), switched by five tab TextViews. A picked subject is reported
 * to the rest of the app through EventBusUtils under "TimeTable_Item". The tab handlers swap the
 * adapter's list, while selectItem, hasSelectItem and selectLinear together decide whether the
 * pick is highlighted on the tab now shown. Custom subjects come from a comma-separated string in
 * SPUtils under Code.CUSTOM_CLASS: deletion rewrites that string, and adding goes through
 * addItemListener and then refreshAdapter.
 */
package com.Gartetro.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Gartetro.adapter.SubjectTimetableAdapter;
import com.Utils.Code;
import com.Utils.EventBusUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frogtosea.iprint.R;
import com.luck.picture.lib.tools.SPUtils;

import java.util.ArrayList;

public class SubjectView extends ConstraintLayout {
    private TextView mTvXiaoXue, mTvChuZhong, mTvGaoZhong, mTvDaXue, mTvZiDingYi;
    private RecyclerView mRecyclerVeiw;
    private SubjectTimetableAdapter mAdapter;
    private ArrayList<String> xiaoxueList = new ArrayList<>();  //小学课程
    private ArrayList<String> chuzhongList = new ArrayList<>();  //初中课程
    private ArrayList<String> gaozhongList = new ArrayList<>();  //高中课程
    private ArrayList<String> daxueList = new ArrayList<>();  //大学课程
    /**
     * Starts with the placeholder "zdytj", added before the stored names, so delete positions
     * count it too.
     */
    private ArrayList<String> zdyList = new ArrayList<>();  //自定义课程
    /**
     * Subject last picked on any tab; it stays set when the user switches tabs.
     */
    private String selectItem = "";
    /**
     * Label of the tab now shown; it starts at the primary label to match the tab selected in the
     * constructor, and the long-press handler checks it against the custom label.
     */
    private String selectLinear = "小学";
    /**
     * Tab label that was shown when selectItem was picked, empty until the first pick; each tab
     * handler compares it with its own text so only that tab re-highlights the pick.
     */
    private String hasSelectItem = "";
    private Context mContext;
    /**
     * Inflates nothing and wires no listeners, so views and adapter stay null with this
     * constructor; only the attrs constructor sets the view up.
     */
    public SubjectView(Context context) {
        super(context);
    }

    public SubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.timetable_subject_view, this);
        mContext = context;
        // Runs before the adapter exists so the lists are already full when the primary list is
        // handed to it below.
        setData();
        mRecyclerVeiw = findViewById(R.id.recyclerView);
        mTvXiaoXue = findViewById(R.id.tv_xiaoxue);
        mTvChuZhong = findViewById(R.id.tv_chuzhong);
        mTvGaoZhong = findViewById(R.id.tv_gaozhong);
        mTvDaXue = findViewById(R.id.tv_daxue);
        mTvZiDingYi = findViewById(R.id.tv_zidingyi);

        // Marks the primary tab selected to match the initial list and selectLinear.
        mTvXiaoXue.setSelected(true);
        mRecyclerVeiw.setLayoutManager(new GridLayoutManager(context,4));
        mAdapter = new SubjectTimetableAdapter();
        mRecyclerVeiw.setAdapter(mAdapter);
        mAdapter.setNewData(xiaoxueList);
        onClick();
        onItemClick();
    }

    private void onItemClick(){
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item://item点击
                        String item = (String) adapter.getData().get(position);
                        // The zdytj entry only leaves delete mode; any other subject becomes the
                        // selection, is broadcast, and is tied to the current tab so returning to
                        // that tab restores its highlight.
                        if("zdytj".equals(item)){
                            mAdapter.setDelete(false);
                        }else {
                            selectItem = item;
                            mAdapter.setsItem(selectItem);
                            EventBusUtils.getInstance().post("TimeTable_Item",selectItem);
                            hasSelectItem = selectLinear;
                        }
                        // Redraws every cell so the old highlight clears and delete icons hide or
                        // stay.
                        mAdapter.notifyDataSetChanged();
                        break;

                    case R.id.add_item://自定义添加课程
                        // mCallBackListener must be set by the host before this button is tapped;
                        // the new name reaches the grid only when refreshAdapter is called.
                        mCallBackListener.addItem();
                        break;
                    case R.id.img_del1://删除课程
                    case R.id.img_del:
                        // Position indexes zdyList with the zdytj entry at the front, so the
                        // stored string below is searched by name rather than by index.
                        String selectedSubject = zdyList.get(position);
                        // Empties every entry equal to the name but leaves its comma. For example,
                        // deleting "b" from "a,b,c" stores "a,,c"; setData skips the empty piece
                        // on the next load.
                        String[] parts = SPUtils.getInstance().getString(Code.CUSTOM_CLASS).split(",",-1);
                        for (int i=0;i<parts.length;i++){
                            if(parts[i].equals(selectedSubject))
                                parts[i] = "";
                        }
                        String subject = TextUtils.join(",",parts);
                        SPUtils.getInstance().put(Code.CUSTOM_CLASS,subject);
                        // Removes the tapped row from the list in memory after the stored string
                        // has been rewritten.
                        zdyList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;


                }
            }
        });

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Delete mode depends on the tab now shown.
                if(selectLinear.equals("自定义")&&view.getId()==R.id.item){
                    // Shows delete icons; a tap on the zdytj entry or a switch to one of the other
                    // four tabs turns them off.
                    mAdapter.setDelete(true);
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
                // Other long presses are not reported as consumed.
                return false;
            }
        });
    }

    /**
     * Appends the name to the custom list and points the adapter at it; the stored comma string is
     * not changed here and the tab highlight is left as it is.
     */
    public void refreshAdapter(String newClassName){
        zdyList.add(newClassName);
        mAdapter.setNewData(zdyList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Receives add-button taps; null until setmCallBackListener is called.
     */
    public addItemListener mCallBackListener;

    public interface addItemListener{
        void addItem();
    }

    public addItemListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(addItemListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    /**
     * Installs the five tab handlers: each marks only its own tab selected, loads its list, sets
     * selectLinear to its label and re-highlights selectItem only when hasSelectItem equals the
     * tab's text, otherwise clearing the highlight. The first four also leave delete mode.
     */
    public void onClick(){
        mTvXiaoXue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvXiaoXue.setSelected(true);
                mTvChuZhong.setSelected(false);
                mTvGaoZhong.setSelected(false);
                mTvDaXue.setSelected(false);
                mTvZiDingYi.setSelected(false);
                mAdapter.setNewData(xiaoxueList);
                mAdapter.setDelete(false);
                // For example, picking 数学 on the junior tab stores 初中 in hasSelectItem; switching
                // to the primary tab then clears the highlight even though 数学 is in that list too.
                if (hasSelectItem.equals(mTvXiaoXue.getText().toString()))
                    mAdapter.setsItem(selectItem);
                else
                    mAdapter.setsItem("");
                selectLinear = "小学";
                
            }
        });

        mTvChuZhong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvXiaoXue.setSelected(false);
                mTvChuZhong.setSelected(true);
                mTvGaoZhong.setSelected(false);
                mTvDaXue.setSelected(false);
                mTvZiDingYi.setSelected(false);
                mAdapter.setNewData(chuzhongList);                
                mAdapter.setDelete(false);
                if (hasSelectItem.equals(mTvChuZhong.getText().toString()))
                    mAdapter.setsItem(selectItem);
                else
                    mAdapter.setsItem("");
                selectLinear = "初中";

            }
        });

        mTvGaoZhong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvXiaoXue.setSelected(false);
                mTvChuZhong.setSelected(false);
                mTvGaoZhong.setSelected(true);
                mTvDaXue.setSelected(false);
                mTvZiDingYi.setSelected(false);
                mAdapter.setDelete(false);
                mAdapter.setNewData(gaozhongList);
                
                if (hasSelectItem.equals(mTvGaoZhong.getText().toString()))
                    mAdapter.setsItem(selectItem);
                else
                    mAdapter.setsItem("");
                selectLinear = "高中";

            }
        });

        mTvDaXue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvXiaoXue.setSelected(false);
                mTvChuZhong.setSelected(false);
                mTvGaoZhong.setSelected(false);
                mTvDaXue.setSelected(true);
                mTvZiDingYi.setSelected(false);
                mAdapter.setNewData(daxueList);
                
                mAdapter.setDelete(false);
                if (hasSelectItem.equals(mTvDaXue.getText().toString()))
                    mAdapter.setsItem(selectItem);
                else
                    mAdapter.setsItem("");
                selectLinear = "大学";

            }
        });

        mTvZiDingYi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvXiaoXue.setSelected(false);
                mTvChuZhong.setSelected(false);
                mTvGaoZhong.setSelected(false);
                mTvDaXue.setSelected(false);
                mTvZiDingYi.setSelected(true);
                mAdapter.setNewData(zdyList);
                if (hasSelectItem.equals(mTvZiDingYi.getText().toString()))
                    mAdapter.setsItem(selectItem);
                else
                    mAdapter.setsItem("");
                selectLinear = "自定义";
            }
        });
    }

    public String getSelectItem() {
        return selectItem;
    }

    /**
     * Changes only the stored value; the adapter highlight and hasSelectItem are not updated.
     */
    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Appends the built-in lists and the stored custom names, so each call adds another copy; the
     * constructor calls it once.
     */
    public void setData(){
        xiaoxueList.add("语文");
        xiaoxueList.add("数学");
        xiaoxueList.add("英语");
        xiaoxueList.add("体育");
        xiaoxueList.add("音乐");
        xiaoxueList.add("美术");
        xiaoxueList.add("自习");
        xiaoxueList.add("自然");
        xiaoxueList.add("品德与社会");
        xiaoxueList.add("科学");
        xiaoxueList.add("综合实践");
        xiaoxueList.add("信息技术");
        xiaoxueList.add("班会");


        chuzhongList.add("语文");
        chuzhongList.add("数学");
        chuzhongList.add("英语");
        chuzhongList.add("体育");
        chuzhongList.add("音乐");
        chuzhongList.add("美术");
        chuzhongList.add("自习");
        chuzhongList.add("生物");
        chuzhongList.add("历史");
        chuzhongList.add("地理");
        chuzhongList.add("物理");
        chuzhongList.add("化学");
        chuzhongList.add("思想品德");
        chuzhongList.add("信息技术");
        chuzhongList.add("班会");

        gaozhongList.add("语文");
        gaozhongList.add("数学");
        gaozhongList.add("英语");
        gaozhongList.add("体育");
        gaozhongList.add("音乐");
        gaozhongList.add("美术");
        gaozhongList.add("自习");
        gaozhongList.add("生物");
        gaozhongList.add("历史");
        gaozhongList.add("地理");
        gaozhongList.add("物理");
        gaozhongList.add("化学");
        gaozhongList.add("思想品德");
        gaozhongList.add("信息技术");
        gaozhongList.add("班会");

        daxueList.add("大学语文");
        daxueList.add("高等数学");
        daxueList.add("微积分");
        daxueList.add("概率论与数理统计");
        daxueList.add("体育");
        daxueList.add("马克思主义");
        daxueList.add("毛泽东思想");
        daxueList.add("思修");
        daxueList.add("中国近现代史纲要");
        daxueList.add("C语言");
        daxueList.add("大学英语");
        daxueList.add("线性代数");
        daxueList.add("计算机基础");
        daxueList.add("自习");
        daxueList.add("邓小平理论");

        String customClass = SPUtils.getInstance().getString(Code.CUSTOM_CLASS); //自定义课表
        // Trailing empty pieces are dropped by split; empty ones inside the string, left by
        // deletion, are filtered by the check below.
        String[] split = customClass.split(",");
        // The placeholder goes first so stored names follow it in their saved order.
        zdyList.add("zdytj");
        for (int i=0;i<split.length;i++){
            if(!StringUtils.isEmpty(split[i]))
                zdyList.add(split[i]);
        }
    }
}
