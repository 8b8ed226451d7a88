/*
 * Binds the row of cat2 names and colors the one whose name equals the text last given to
 * selectItem, all others in the default color.
 */
package com.PrileNex.adapter;

import com.Beans.ChineseReTreeCat2Bean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * cat2的分类栏
 */
public class PrileNexCat2CatAdapter extends BaseQuickAdapter<ChineseReTreeCat2Bean, BaseViewHolder> {
    public PrileNexCat2CatAdapter() {
        super(R.layout.english_resources_item2);
    }

    /**
     * Starts empty so equals in convert never runs on null; selectItem does not redraw, so callers
     * follow it with notifyDataSetChanged or new data.
     */
    private String mItem = "";

    public void selectItem(String item) {
        mItem = item;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseReTreeCat2Bean item) {
        if (item != null) {
            helper.setText(R.id.title, item.getName());
            //根据选中文本的变量选择性的高亮文本
            if (mItem.equals(item.getName())) {
                helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color._2EB9FE));
            } else {
                helper.setTextColor(R.id.title, mContext.getResources().getColor(R.color.A333333));
            }
        }
    }
}
