/*
 * Lists category names and colors the row whose name equals the selected value with _2EB9FE, and
 * every other row with A333333.
 */
package com.TelneVo.adapter;

import com.Beans.ChineseReTreeCat2Bean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class TelneVoCat2CatAdapter extends BaseQuickAdapter<ChineseReTreeCat2Bean, BaseViewHolder> {

    private String mItem="";

    /**
     * Stores without refreshing, so the caller must notify the adapter; matching is by name, so
     * duplicates highlight together, and null must not be passed since convert calls equals on it.
     */
    public void selectItem(String item) {
        mItem = item;
    }

    public TelneVoCat2CatAdapter() {
        super(R.layout.english_resources_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseReTreeCat2Bean item) {
        if(item!=null){
            helper.setText(R.id.title,item.getName());
            if(mItem.equals(item.getName())){
                helper.setTextColor(R.id.title,mContext.getResources().getColor(R.color._2EB9FE));
            }else{
                helper.setTextColor(R.id.title,mContext.getResources().getColor(R.color.A333333));
            }
        }
    }
}
