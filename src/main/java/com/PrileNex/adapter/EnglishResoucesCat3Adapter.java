/*
 * Binds search or browse results into rows whose layout holds both a category block and an article
 * block, showing one of them per entry by catOrArticle. Titles and, for articles, short
 * descriptions go through BoldSearchUtils with the text set by searchContent so matches can be
 * styled.
 */
package com.PrileNex.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.Beans.ChineseRecommendArticlesBean;
import com.Utils.BoldSearchUtils;
import com.Utils.GlideEngine;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class EnglishResoucesCat3Adapter extends BaseQuickAdapter<ChineseRecommendArticlesBean.DataBean, BaseViewHolder> {
    private GlideEngine glideEngine;
    /**
     * Set only by searchContent; null until then.
     */
    private String mSearchContent;

    public EnglishResoucesCat3Adapter(GlideEngine glideEngine) {
        super(R.layout.chinese_resources_cat3_item);
        this.glideEngine = glideEngine;
    }

    /**
     * 设置搜索文本的高亮
     */
    public void searchContent(String search) {
        // Does not refresh existing rows; only rows bound after this, for example after
        // setNewData, pick up the new text.
        mSearchContent = search;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseRecommendArticlesBean.DataBean item) {
        if (item == null) {
            return;
        }
        //根据catOrArticle判断是文章还是分类，值为1表示分类，否则表示文章
        if ("1".equals(item.getCatOrArticle())) {
            //根据搜索关键字显示另一种样式
            SpannableStringBuilder title = BoldSearchUtils.changeSearchContentStyle(item.getTitle(), mSearchContent);
            // Category rows collapse the article block and show the album block; the else branch
            // does the reverse, and both set it on every bind because rows are recycled.
            helper.setGone(R.id.linear_article, false);
            helper.setGone(R.id.constraint_album, true);
            if (!StringUtils.isEmpty(item.getImage())) {
                glideEngine.loadImage(item.getImage(), (ImageView) helper.getView(R.id.img_album));
                helper.setGone(R.id.tv_album, false);
            } else {
                glideEngine.clearImage((ImageView) helper.getView(R.id.img_album));
                helper.setVisible(R.id.tv_album, true);
                // Without an image the styled title stands in for the picture.
                helper.setText(R.id.tv_album, title);
            }
            helper.setText(R.id.tv_album_title, title);
            // The count is shown with a Chinese suffix, so an articleTotal of 12 gives "12篇内容".
            helper.setText(R.id.tv_num, item.getArticleTotal() + "篇内容");
        } else {
            SpannableStringBuilder title = BoldSearchUtils.changeSearchContentStyle(item.getTitle(), mSearchContent);
            if (!StringUtils.isEmpty(item.getShortDesc())) {
                helper.setText(R.id.text_part, BoldSearchUtils.changeSearchContentStyle(item.getShortDesc(), mSearchContent));
                helper.setGone(R.id.text_part, true);
            } else {
                helper.setGone(R.id.text_part, false);
            }
            helper.setGone(R.id.linear_article, true);
            helper.setGone(R.id.constraint_album, false);
            helper.setText(R.id.text_title, title);
        }
    }
}
