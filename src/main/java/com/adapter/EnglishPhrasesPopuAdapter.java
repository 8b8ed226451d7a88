/*
 * Lists English phrase categories in a popup, writing each item's type text into the row. The
 * adapter also stores a selection string that a caller can set.
 */
package com.adapter;

import android.widget.TextView;

import com.Beans.EnglishPhrasesPopuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class EnglishPhrasesPopuAdapter extends BaseQuickAdapter<EnglishPhrasesPopuBean,BaseViewHolder> {

    /**
     * Starts empty and changes only through setSelectStr. convert reads only the item's type.
     */
    private String selectStr="";
    public EnglishPhrasesPopuAdapter() {
        super(R.layout.englist_phrases_popu_item);
    }

    /**
     * Stores the value only; rows already shown are not redrawn until the adapter is notified.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, EnglishPhrasesPopuBean item) {
        TextView textView=helper.getView(R.id.tv_type);
        textView.setText(item.getType());

    }
}
