/*
 * Lists search-history strings with click targets for the text, a delete icon and a clear label.
 */
package com.PrileNex.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class EnglishSearchWorkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EnglishSearchWorkAdapter() {
        super(R.layout.search_work_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.search_work, item);
        // The first row shows tv_clear instead of img_del; every other row shows img_del, and
        // recycled rows need both branches.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.img_del, false);
            helper.setGone(R.id.tv_clear, true);
        } else {
            helper.setGone(R.id.img_del, true);
            helper.setGone(R.id.tv_clear, false);
        }
        // Registering child clicks lets the adapter's child click listener tell the three targets
        // apart by view id.
        helper.addOnClickListener(R.id.img_del);
        helper.addOnClickListener(R.id.tv_clear);
        helper.addOnClickListener(R.id.search_work);
    }
}
