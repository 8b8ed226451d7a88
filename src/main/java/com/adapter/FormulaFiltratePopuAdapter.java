/*
 * Lists grades in sections under headers for a formula filter popup. It highlights the one grade
 * whose text and header both match the selection set by setSelectItem. Taps on a grade reach the
 * item-child click listener.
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

public class FormulaFiltratePopuAdapter extends BaseSectionQuickAdapter<GradeBean,BaseViewHolder> {

    /**
     * Selection is a pair, grade text plus header, because the same grade text can appear in more
     * than one section.
     */
    private String mSelectItem = "";
    private String mHead="";

    public FormulaFiltratePopuAdapter(ArrayList<GradeBean> gradeData) {
        super(R.layout.formula_filtrate_popu_item, R.layout.formula_filtrate_popu_head, gradeData);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GradeBean item) {
        // An empty header leaves the title as it was on the reused view.
        if (!TextUtils.isEmpty(item.header)) {
            helper.setText(R.id.item_title, item.header);
        }
    }

    /**
     * Only stores the pair; the caller must notify the adapter to redraw the highlight.
     */
    public void setSelectItem(String select,String head) {
        this.mSelectItem = select;
        this.mHead=head;
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeBean item) {
        GradeItem gradeItem = item.t;
        helper.setText(R.id.item, gradeItem.getGrade());
        // The row is highlighted only if both strings are set and both match. For example, with
        // grade "G" under headers "A" and "B" and the selection (G, A), only the row under A is
        // highlighted.
        if (!StringUtils.isEmpty(mSelectItem) && !StringUtils.isEmpty(mHead)
                && mHead.equals(gradeItem.getHead()) && mSelectItem.equals(gradeItem.getGrade())) {
                helper.getView(R.id.item).setSelected(true);
                helper.getView(R.id.main).setSelected(true);
                // setGone with true shows the check mark, and with false removes it from the
                // layout.
                helper.setGone(R.id.img_select,true);
            } else {
                helper.getView(R.id.item).setSelected(false);
                helper.getView(R.id.main).setSelected(false);
                helper.setGone(R.id.img_select,false);
            }
        // Grade taps are registered as child clicks on the item view, not as whole-row item
        // clicks.
        helper.addOnClickListener(R.id.item);
    }
}
