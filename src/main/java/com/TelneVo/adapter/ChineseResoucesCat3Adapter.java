/*
 * Binds search and category-browse results where each item is either a category album or an
 * article, chosen by catOrArticle. Both row variants live in one layout: each branch shows one
 * container and sets the other GONE. Titles and descriptions pass through BoldSearchUtils with the
 * term stored by searchContent, so matches are highlighted.
 */
package com.TelneVo.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.Beans.ChineseRecommendArticlesBean;
import com.Utils.BoldSearchUtils;
import com.Utils.GlideEngine;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class ChineseResoucesCat3Adapter extends BaseQuickAdapter<ChineseRecommendArticlesBean.DataBean, BaseViewHolder> {
    private String mSearchContent="";//搜索内容
    private GlideEngine glideEngine;


    public ChineseResoucesCat3Adapter(GlideEngine glideEngine) {
        super(R.layout.chinese_resources_cat3_item);
        this.glideEngine=glideEngine;
    }

    /**
     * Only stores the term and does not refresh; rows already bound keep their old highlighting
     * until the list is notified and rebound.
     */
    public void searchContent(String content) {
        mSearchContent = content;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseRecommendArticlesBean.DataBean item) {
        if (item != null) {
            SpannableStringBuilder spannableString;
            String strTitle = item.getTitle();
            // "1" marks an album. Calling equals on the literal is null-safe, so a null or any
            // other value falls through to the article layout.
            if ("1".equals(item.getCatOrArticle())) {
                spannableString = BoldSearchUtils.changeSearchContentStyle(strTitle, mSearchContent);
                helper.setGone(R.id.linear_article, false);
                helper.setGone(R.id.constraint_album, true);
                if (!StringUtils.isEmpty(item.getImage())) {//如果图片不为空展示图片
                    glideEngine.loadImage( item.getImage(), (ImageView) helper.getView(R.id.img_album));
                    helper.setGone(R.id.tv_album, false);
                } else {//没有图片的话  就根据ui 展示text
                    glideEngine.clearImage((ImageView) helper.getView(R.id.img_album));
                    helper.setVisible(R.id.tv_album, true);
                    helper.setText(R.id.tv_album, spannableString);
                }
                helper.setText(R.id.tv_album_title, spannableString);
                // Concatenation puts the count before the label, e.g. an articleTotal of 12 shows
                // as 12篇内容.
                helper.setText(R.id.tv_num, item.getArticleTotal() + "篇内容");//文章总数
            } else {
                spannableString = BoldSearchUtils.changeSearchContentStyle(strTitle, mSearchContent);
                String desc = item.getShortDesc();
                // A null or empty description hides text_part, so the article row shows only its
                // highlighted title.
                if (!StringUtils.isEmpty(desc)) {
                    SpannableStringBuilder spannableStrDesc = BoldSearchUtils.changeSearchContentStyle(desc, mSearchContent);
                    helper.setText(R.id.text_part, spannableStrDesc);
                    helper.setGone(R.id.text_part, true);
                } else {

                    helper.setGone(R.id.text_part, false);
                }
               helper.setGone(R.id.linear_article, true);
               helper.setGone(R.id.constraint_album, false);
               helper.setText(R.id.title, spannableString);
            }

        }
    }
}
