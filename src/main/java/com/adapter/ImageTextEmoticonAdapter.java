/*
 * Shows a set of emoticon choices, using each item's drawable resource id as the background of its
 * row.
 */
package com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class ImageTextEmoticonAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    public ImageTextEmoticonAdapter() {
        super(R.layout.image_text_bg_emoticon_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The item is applied as a background resource, not as an image source.
        helper.setBackgroundRes(R.id.main,item);
    }
}
