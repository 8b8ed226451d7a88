/*
 * Binds article rows of the chinese_dictionary_item layout: each row shows the item's title, and
 * shows its short description only when there is one.
 */
package com.TelneVo.adapter;

import com.Beans.ChineseRecommendArticlesBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class ChineseArticleAdapter extends BaseQuickAdapter<ChineseRecommendArticlesBean.DataBean, BaseViewHolder> {


    public ChineseArticleAdapter() {
        super(R.layout.chinese_dictionary_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseRecommendArticlesBean.DataBean item) {
        if(item!=null){
            helper.setText(R.id.title,item.getTitle());
            // Null and empty descriptions both count as empty, and the view is then set GONE so
            // the row collapses rather than leaving a blank line.
            if (StringUtils.isEmpty(item.getShortDesc())) {
                helper.setGone(R.id.text_part, false);
            } else {
                helper.setGone(R.id.text_part, true);
                helper.setText(R.id.text_part, item.getShortDesc());
            }
        }
    }
}
