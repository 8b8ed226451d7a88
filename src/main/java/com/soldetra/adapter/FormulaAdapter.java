/*
 * Binds each formula book entry to a formula_item row whose only text is the entry's cat value;
 * the base adapter keeps the list and calls convert for each row it shows.
 */
package com.soldetra.adapter;

import com.Beans.FormulaCat1Bean;
import com.Utils.GlideEngine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * Formula books (one subject and grade each) by name.
 */
public class FormulaAdapter extends BaseQuickAdapter<FormulaCat1Bean.DataBean, BaseViewHolder> {
    private final GlideEngine glideEngine;

    public FormulaAdapter(GlideEngine glideEngine) {
        super(R.layout.formula_item);
        this.glideEngine = glideEngine;
    }

    @Override
    protected void convert(BaseViewHolder helper, FormulaCat1Bean.DataBean item) {
        helper.setText(R.id.tv_formula, item.getCat());
    }
}
