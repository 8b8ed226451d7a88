/*
 * Binds one example sentence pair to a row, shows a sound icon after the English line unless print
 * mode is on, and colours the pair by sentence type.
 */
package com.talvebex.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.Beans.EnglishDictionaryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class EnglishDictionaryDetailsAdapter extends BaseQuickAdapter<EnglishDictionaryBean.DataBean.SentencesBean, BaseViewHolder> {
    /**
     * Print mode; toPrint only stores it, so rows change only when they are next bound.
     */
    private boolean print = false;

    public EnglishDictionaryDetailsAdapter() {
        super(R.layout.englishdictionart_det_item);
    }

    public void toPrint(boolean print) {
        this.print = print;
    }

    @Override
    protected void convert(BaseViewHolder helper, EnglishDictionaryBean.DataBean.SentencesBean item) {
        helper.setText(R.id.tv_english, item.getEnglishSentence());
        helper.setText(R.id.tv_chinese, item.getChineseSentence());
        TextView textView = helper.getView(R.id.tv_english);
        if (print) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.sound_click);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // its minimum size; a fresh drawable's bounds are empty and it would draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }

        // Type 1 sentences show both lines in the red colour resource; every other type uses black
        // for the English line and grey for the Chinese line.
        if (item.getType() == 1) {
            helper.setTextColor(R.id.tv_english, mContext.getResources().getColor(R.color.FF3B30));
            helper.setTextColor(R.id.tv_chinese, mContext.getResources().getColor(R.color.FF3B30));
        } else {
            helper.setTextColor(R.id.tv_english, mContext.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.tv_chinese, mContext.getResources().getColor(R.color.FF999999));
        }
    }
}
