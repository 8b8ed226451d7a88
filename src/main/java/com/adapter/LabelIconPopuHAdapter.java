/*
 * Shows text tabs in which the row at selectItem is drawn in the _393939 colour with its view
 * indicator visible. Every other row gets BFBFBF with the indicator gone.
 */
package com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class LabelIconPopuHAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is highlighted until the setter is called. Setting it does
     * not redraw rows on its own.
     */
    private int selectItem;
    public LabelIconPopuHAdapter() {
        super(R.layout.label_icon_h_item);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The comparison uses the holder's adapter position, so it matches selectItem only by
        // position, not by item text.
        if (selectItem==helper.getAdapterPosition()){
            helper.setTextColor(R.id.text,mContext.getResources().getColor(R.color._393939));
            helper.setGone(R.id.view,true);
        }else {
            helper.setTextColor(R.id.text,mContext.getResources().getColor(R.color.BFBFBF));
            helper.setGone(R.id.view,false);
        }
        helper.setText(R.id.text,item);

    }
}
