/*
 * Binds one English word entry to a list row with its headword, both phonetic spellings and all
 * its meanings, and exposes the two pronunciation icons as child clicks.
 */
package com.talvebex.adapter;

import com.Beans.EnglishDictionaryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class EnglishDictionaryAdapter extends BaseQuickAdapter<EnglishDictionaryBean.DataBean, BaseViewHolder> {

    public EnglishDictionaryAdapter() {
        super(R.layout.english_dictionary_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnglishDictionaryBean.DataBean item) {
        helper.setText(R.id.tv_english, item.getWord());
        helper.setText(R.id.tv_pron_en, "英\t" + item.getYinbiao_England());
        helper.setText(R.id.tv_pron_us, "美\t" + item.getYinbiao_USA());
        // Each meaning adds its word type, its text and a newline, so two meanings give two lines
        // and an empty list gives empty text.
        StringBuffer wordDescription = new StringBuffer();
        for (EnglishDictionaryBean.DataBean.WordDescriptionsBean descriptionsBean : item.getWordDescriptions()) {
            wordDescription.append(descriptionsBean.getWordType());
            wordDescription.append(descriptionsBean.getWordDes());
            wordDescription.append("\n");
        }
        helper.setText(R.id.wordDescriptions, wordDescription.toString());

        helper.addOnClickListener(R.id.iv_pron_en).addOnClickListener(R.id.iv_pron_us);
    }

}
