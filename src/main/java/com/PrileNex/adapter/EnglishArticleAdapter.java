/*
 * Binds article entries into list rows: each row gets the entry's title, and its short description
 * appears only when there is one; null entries leave the row as it was.
 */
package com.PrileNex.adapter;

import com.Beans.ChineseRecommendArticlesBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class EnglishArticleAdapter extends BaseQuickAdapter<ChineseRecommendArticlesBean.DataBean, BaseViewHolder> {


    public EnglishArticleAdapter() {
        super(R.layout.chinese_dictionary_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseRecommendArticlesBean.DataBean item) {
        if (item != null) {
            helper.setText(R.id.text_title, item.getTitle());
            // Rows are recycled, so both branches set text_part's visibility; setGone with false
            // collapses it when the description is null or empty.
            if (StringUtils.isEmpty(item.getShortDesc())) {
                helper.setGone(R.id.text_part, false);
            } else {
                helper.setGone(R.id.text_part, true);
                helper.setText(R.id.text_part, item.getShortDesc());
            }
        }
    }
}
