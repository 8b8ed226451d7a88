/*
 * Shows grades for filtering wrong books, grouped under section headers. Header beans use
 * grade_title_item and show their header text. Content beans use grade_item and show the wrapped
 * GradeItem's grade, highlighted from that item's own select flag.
 */
package com.adapter;

import android.text.TextUtils;

import com.Beans.GradeBean;
import com.Beans.GradeItem;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;
import java.util.List;

public class WrongBooksFiltrateAdapter extends BaseSectionQuickAdapter<GradeBean, BaseViewHolder> {

    private String                 mSelectItem = "";
    private ArrayList<String> mSelectList = new ArrayList<>();


    public WrongBooksFiltrateAdapter(List<GradeBean> data) {
        super(R.layout.grade_item, R.layout.grade_title_item, data);


    }

    @Override
    protected void convertHead(BaseViewHolder helper, GradeBean item) {

        // A null or empty header skips setText, so the title view keeps whatever text it already
        // had.
        if(!TextUtils.isEmpty(item.header)) {
            helper.setText(R.id.item_title, item.header);
        }
    }



    /**
     * 设置选中的item
     * @param selectItem
     */
    public void setSelectItem(String selectItem){

        mSelectItem = selectItem;

    }

    /**
     * 设置选中的item
     * @param selectItemList
     */
    public void setSelectList(ArrayList<String> selectItemList){

        mSelectList = selectItemList;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GradeBean stringAbstractExpandableItem) {







        // Highlighting comes from GradeItem.isSelect, so toggling a grade means changing that item
        // and rebinding the row.
        GradeItem item = stringAbstractExpandableItem.t;
        baseViewHolder.setText(R.id.item, item.getGrade());
        baseViewHolder.getView(R.id.item).setSelected(item.isSelect());


    }
}
