/*
 * Shows English phrase entries in the shared dictionary row layout, with the title and content
 * text taken from each item. Data is supplied after construction, through the base adapter's
 * data-setting methods.
 */
package com.adapter;

import com.Beans.EnglishPhrasesDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class EnglishPhrasesAdapter extends BaseQuickAdapter<EnglishPhrasesDataBean.DataBean, BaseViewHolder> {

    public EnglishPhrasesAdapter() {
        super(R.layout.chinese_dictionary_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnglishPhrasesDataBean.DataBean item) {
        helper.setText(R.id.text_title,item.getTitle());
        // The title is made visible on every bind, whatever visibility the reused row had before.
        helper.setVisible(R.id.text_title,true);
        helper.setText(R.id.text_part,item.getContent());

    }
}
