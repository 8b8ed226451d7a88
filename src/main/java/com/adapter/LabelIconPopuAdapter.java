/*
 * Each Integer item is used as a drawable resource id and shown in the img_icon view of a
 * label_icon_popu_item row.
 */
package com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class LabelIconPopuAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public LabelIconPopuAdapter() {
        super(R.layout.label_icon_popu_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img_icon,item);

    }
}
