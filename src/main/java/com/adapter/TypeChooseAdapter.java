/*
 * Lists category beans as single-choice labels. Each row shows the bean's type text and is marked
 * selected only when that text equals the string last passed to setSelectItem.
 */
package com.adapter;

import com.Beans.QiPaoCatBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class TypeChooseAdapter extends BaseQuickAdapter<QiPaoCatBean.DataBean, BaseViewHolder> {

    private String    mSelectItem = "";
    private ArrayList<String> mSelectList = new ArrayList<>();

    public TypeChooseAdapter(ArrayList<QiPaoCatBean.DataBean> data) {
        super(R.layout.type_item, data);
    }

    /**
     * 设置选中的item
     * @param selectItem
     */
    public void setSelectItem(String selectItem){

        // This only takes effect when rows are rebound, so the adapter must be refreshed after it
        // changes.
        mSelectItem = selectItem;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QiPaoCatBean.DataBean stringAbstractExpandableItem) {







            baseViewHolder.setText(R.id.item, stringAbstractExpandableItem.getType());

            // A null or empty selection clears every row. Otherwise a row is selected on an exact,
            // case-sensitive match, and all other rows are explicitly deselected so recycled views
            // drop their old state.
            if(!StringUtils.isEmpty(mSelectItem)) {
                if (mSelectItem.equals(stringAbstractExpandableItem.getType())) {

                    baseViewHolder.getView(R.id.item).setSelected(true);

                } else {
                    baseViewHolder.getView(R.id.item).setSelected(false);
                }
            }else{
                baseViewHolder.getView(R.id.item).setSelected(false);

            }

    }
}
