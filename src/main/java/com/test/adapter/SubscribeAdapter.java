package com.test.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * Category chips of the upload screen: taps come back as child clicks on the chip, and the chip
 * whose name equals the selected one is highlighted.
 */
public class SubscribeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String mSelectItem = "";

    public SubscribeAdapter() {
        super(R.layout.upload_subscribe_type_item);
    }

    public void setSelectItem(String selectItem) {
        mSelectItem = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item, item);
        helper.getView(R.id.item).setSelected(!StringUtils.isEmpty(mSelectItem) && mSelectItem.equals(item));
        helper.addOnClickListener(R.id.item);
    }
}
