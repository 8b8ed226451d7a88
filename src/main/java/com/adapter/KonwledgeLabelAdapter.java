/*
 * Shows one text label per non-empty string in the points_item layout, with a delete icon that
 * showDel turns on or off. Taps on the label and on the icon are registered as child clicks for
 * the host's child-click listener.
 */
package com.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;
import java.util.List;

public class KonwledgeLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean allSelect = false;
    private boolean showDel = false;
    private List<String> mSelcetList = new ArrayList<>();
    private String mItem ="";
    public KonwledgeLabelAdapter(List<String> data) {
        super(R.layout.points_item,data);
    }
    public void AllSelect(boolean isselect) {
        allSelect = isselect;
    }

    public void showDel(boolean showDel) {
        this.showDel = showDel;
    }

    public void selectList(List<String> list) {
        this.mSelcetList = list;
    }

    public void selectItem(String item) {
        mItem = item;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Null or empty strings get nothing bound, so a recycled holder keeps what it showed
        // before.
        if (!StringUtils.isEmpty(item)) {
            helper.setText(R.id.item, item);
            if (showDel) {
                // setGone's flag means visible: true shows the delete icon, false removes it from
                // layout.
                helper.setGone(R.id.img_del, true);
            } else {
                helper.setGone(R.id.img_del, false);
            }
            helper.addOnClickListener(R.id.img_del);
            helper.addOnClickListener(R.id.item);
        }
    }
}
