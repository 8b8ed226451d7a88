/*
 * Fills a label list row by row: each row gets a background that cycles through four styles, a
 * text from a list supplied separately, and a layout chosen by the item's pos value, which is
 * inflated into a frame.
 */
package com.talvaNia.Label.adapter;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.Beans.LabelResourceBean;
import com.Utils.ImageResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class LabelListAdapter extends BaseQuickAdapter<LabelResourceBean, BaseViewHolder> {

    /**
     * Indexed by position % 4, so this list needs at least four entries.
     */
    private ArrayList<Integer> labelStyleBg = ImageResourceUtils.getLabelStyleBg();
    private ArrayList<String> labelStyleMsg;//整体样式标识
    private ArrayList<Integer> layoutList = ImageResourceUtils.getLayoutList();

    /**
     * Must be called before rows are bound, with one entry per row position; row n reads entry n.
     */
    public void setLabelStyleMsg(ArrayList<String> labelStyleMsg) {
        this.labelStyleMsg = labelStyleMsg;
    }

    public LabelListAdapter() {
        super(R.layout.labellist_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, LabelResourceBean item) {
        int position = helper.getLayoutPosition();
        // The background repeats every four rows; row 5 uses index 5 % 4 = 1.
        helper.setBackgroundRes(2131231118, labelStyleBg.get(position % 4));
        helper.setText(R.id.tv_msg, labelStyleMsg.get(position));
        FrameLayout frameLayout = helper.getView(2131231161);
        // The frame is cleared first so that a reused row does not keep the layout from its
        // earlier item.
        frameLayout.removeAllViews();
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        frameLayout.addView(LayoutInflater.from(mContext).inflate(layoutList.get(item.getPos()), null));
    }


}
