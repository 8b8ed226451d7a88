/*
 * Binds one idiom entry to a list row: the idiom text, an optional source line and a description,
 * with a fixed placeholder text when the description is empty.
 */
package com.talvebex.adapter;

import androidx.annotation.Nullable;

import com.Beans.ChineseDictionaryBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class ChineseDictionaryAdapter extends BaseQuickAdapter<ChineseDictionaryBean.DataBean, BaseViewHolder> {
    public ChineseDictionaryAdapter(@Nullable List<ChineseDictionaryBean.DataBean> data) {
        super(R.layout.chinese_dictionary_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseDictionaryBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getIdom());
        // Rows are recycled, so both branches set visibility: an empty or null source makes the
        // view GONE, and a present one makes it visible again before it is filled.
        if (StringUtils.isEmpty(item.getComeFrom())) {
            helper.setGone(R.id.tv_provenance, false);
        }else {
            helper.setVisible(R.id.tv_provenance, true);
            helper.setText(R.id.tv_provenance, "出处："+item.getComeFrom());
        }
        if (StringUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.text_part, "内容暂无");
        }else {
            helper.setText(R.id.text_part, item.getDescription());
        }
    }
}
