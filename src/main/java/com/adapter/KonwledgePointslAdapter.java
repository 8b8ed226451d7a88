/*
 * Binds the same points_item label rows for non-empty strings, but the delete icon is shown by
 * default. Its click is registered only while showDle is true, while the label click is always
 * registered.
 */
package com.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class KonwledgePointslAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public boolean showDle = true;
    public KonwledgePointslAdapter(ArrayList<String> data) {
        super(R.layout.points_item,data);
    }

    /**
     * The new value applies from the next bind; rows already on screen keep their old state until
     * they are rebound.
     */
    public void setShowDle(boolean showDle) {
        this.showDle = showDle;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (!StringUtils.isEmpty(item)) {
            helper.setText(R.id.item, item);
            if (showDle) {
                helper.setGone(R.id.img_del,true);
                helper.addOnClickListener(R.id.img_del);
            }else {
                helper.setGone(R.id.img_del,false);
            }
            helper.addOnClickListener(R.id.item);
        }
    }
}
