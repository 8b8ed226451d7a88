/*
 * Shows first-level English resource categories as tabs. The selected item gets the accent colour
 * and a visible underline, and the other items get the default colour with the underline hidden.
 */
package com.adapter;

import com.Beans.EnglishPhrasesPopuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class PrileNexClass1Adapter extends BaseQuickAdapter<EnglishPhrasesPopuBean, BaseViewHolder> {

    public PrileNexClass1Adapter(List<EnglishPhrasesPopuBean> data) {
        super(R.layout.english_resources_item1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnglishPhrasesPopuBean item) {
        // A null item is skipped, so that row keeps whatever the reused view showed before.
        if (item!=null){
            helper.setText(R.id.title,item.getType());
            if (item.isSelect()){
                helper.setTextColor(R.id.title,mContext.getResources().getColor(R.color._2EB9FE));
                // setVisible toggles between visible and invisible, so the underline keeps its
                // space and the tab width does not change.
                helper.setVisible(R.id.under_line,true);
            }else {
                helper.setTextColor(R.id.title,mContext.getResources().getColor(R.color.A333333));
                helper.setVisible(R.id.under_line,false);
            }
        }
    }
}
