package com.main.adapter;

import com.Beans.PrintSourceCatBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * Sub-categories of a material category as chips; the one named by selectItem is shown selected.
 */
public class PrintSourceCat2Adapter extends BaseQuickAdapter<PrintSourceCatBean.DataBean.Cat2ListBean, BaseViewHolder> {
    private String mSelectItem = "";

    public PrintSourceCat2Adapter() {
        super(R.layout.print_source_cat2_item);
    }

    /**
     * Takes effect on the next bind; callers notify the adapter.
     */
    public void selectItem(String cat2) {
        mSelectItem = cat2;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintSourceCatBean.DataBean.Cat2ListBean item) {
        helper.setText(R.id.tv_cat2, item.getCat2());
        helper.getView(R.id.tv_cat2).setSelected(item.getCat2().equals(mSelectItem));
    }
}
