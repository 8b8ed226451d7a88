package com.talvaNia.Template.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;
import com.talvaNia.Template.bean.TemplateUrlBean;

/**
 * The sticky note and to-do templates of a list screen, each shown by its picture.
 */
public class ShortNoteAdapter extends BaseQuickAdapter<TemplateUrlBean, BaseViewHolder> {

    public ShortNoteAdapter() {
        super(R.layout.short_note_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateUrlBean item) {
        helper.setImageResource(R.id.img_template, item.getUrl());
    }
}
