/*
 * Shows each filter option string as the text of a filter row.
 */
package com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class FilterAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    /**
     * No list is passed in, so rows appear only after data is supplied to the adapter.
     */
    public FilterAdapter() {
        super(R.layout.filter_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_filter,item);
    }
}
