/*
 * Shows each timetable template as a time_table_item row. The template's int url is used directly
 * as the drawable resource for img_template.
 */
package com.talvaNia.Template.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;
import com.talvaNia.Template.bean.TemplateUrlBean;

/**
 * The timetable templates, one picture a row across the width.
 */
public class TimeTableAdapter extends BaseQuickAdapter<TemplateUrlBean, BaseViewHolder> {

    public TimeTableAdapter() {
        super(R.layout.time_table_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateUrlBean item) {
        helper.setImageResource(R.id.img_template, item.getUrl());
    }
}
