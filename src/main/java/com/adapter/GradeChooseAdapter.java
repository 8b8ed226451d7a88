/*
 * Lists grades in sections under headers and marks the one whose grade text equals the selected
 * string. Each header row shows its section title when one is present.
 */
package com.adapter;

import android.text.TextUtils;

import com.Beans.GradeBean;
import com.Beans.GradeItem;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class GradeChooseAdapter extends BaseSectionQuickAdapter<GradeBean,BaseViewHolder> {

    private String mSelectItem = "";
    /**
     * Replaced whole by setSelectList. convert reads only mSelectItem.
     */
    private ArrayList<String> mSelectList=new ArrayList<>();

    public GradeChooseAdapter(ArrayList<GradeBean> gradeData) {
        super(R.layout.grade_item, R.layout.grade_title_item,gradeData);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GradeBean item) {
        if (!TextUtils.isEmpty(item.header)) {
            helper.setText(R.id.item_title, item.header);
        }
    }

    /**
     * Only stores the value; a redraw needs an adapter notification.
     */
    public void setSelectItem(String select){
        this.mSelectItem=select;
    }

    public void setSelectList(ArrayList<String> mSelectList) {
        this.mSelectList = mSelectList;
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeBean item) {
        GradeItem gradeItem = item.t;
        helper.setText(R.id.item, gradeItem.getGrade());
        // An empty selection clears the mark on every row. Because matching uses the grade text
        // alone, equal texts in different sections are all marked.
        if (!StringUtils.isEmpty(mSelectItem)) {
            if (mSelectItem.equals(gradeItem.getGrade())) {
                helper.getView(R.id.item).setSelected(true);
            } else {
                helper.getView(R.id.item).setSelected(false);
            }
        } else {
            helper.getView(R.id.item).setSelected(false);
        }
    }
}
