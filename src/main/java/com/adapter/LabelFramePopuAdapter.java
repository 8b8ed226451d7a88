/*
 * Each Integer item is used as a drawable resource id and set on the img_icon view of a
 * label_frame_popu_item row.
 */
package com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class LabelFramePopuAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public LabelFramePopuAdapter() {
        super(R.layout.label_frame_popu_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {


            helper.setImageResource(R.id.img_icon, item);
    }
}
