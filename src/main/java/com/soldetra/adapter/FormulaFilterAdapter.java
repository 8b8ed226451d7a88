/*
 * Fills a sectioned list: header GradeBeans use grade_title_item and show their header text, and
 * the others use grade_item and show the grade of their t value; the base class picks convertHead
 * or convert for each item.
 */
package com.soldetra.adapter;

import com.Beans.GradeBean;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

/**
 * Chapters as headings, each followed by its sections.
 */
public class FormulaFilterAdapter extends BaseSectionQuickAdapter<GradeBean, BaseViewHolder> {

    public FormulaFilterAdapter(ArrayList<GradeBean> data) {
        super(R.layout.grade_item, R.layout.grade_title_item, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GradeBean item) {
        helper.setText(R.id.item_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeBean item) {
        helper.setText(R.id.item, item.t.getGrade());
    }
}
