/*
 * Shows second-level English resource categories. The selected item's title is shown in the accent
 * colour and all others in the default colour, with no underline.
 */
package com.adapter;

import com.Beans.EnglishPhrasesPopuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class PrileNexClass2Adapter extends BaseQuickAdapter<EnglishPhrasesPopuBean, BaseViewHolder> {

    public PrileNexClass2Adapter(List<EnglishPhrasesPopuBean> data) {
        super(R.layout.english_resources_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnglishPhrasesPopuBean item) {
        // A null item leaves the reused row as it was.
        if (item!=null){
            helper.setText(R.id.title,item.getType());
            if (item.isSelect()){
                // mContext comes from the base adapter and supplies the colours for both states.
                helper.setTextColor(R.id.title,mContext.getResources().getColor(R.color._2EB9FE));
            }else {
                helper.setTextColor(R.id.title,mContext.getResources().getColor(R.color.A333333));
            }
        }
    }
}
