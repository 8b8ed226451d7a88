/*
 * Binds each string in the list straight into tv_name of learning_materials_item; no clicks are
 * wired here.
 */
package com.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * Study tools by name.
 */
public class LearningMaterialsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LearningMaterialsAdapter() {
        super(R.layout.learning_materials_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
