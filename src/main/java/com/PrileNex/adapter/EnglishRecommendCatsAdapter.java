/*
 * Binds category entries into rows that show either the entry's image or, lacking one, its cat3
 * name as text, with the cat3 name always as the caption.
 */
package com.PrileNex.adapter;

import android.widget.ImageView;

import com.Beans.ChineseRecommendArticlesBean;
import com.Utils.GlideEngine;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class EnglishRecommendCatsAdapter extends BaseQuickAdapter<ChineseRecommendArticlesBean.DataBean, BaseViewHolder> {
    private GlideEngine glideEngine;

    public EnglishRecommendCatsAdapter(GlideEngine glideEngine) {
        super(R.layout.recomment_cats_item);
        this.glideEngine = glideEngine;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseRecommendArticlesBean.DataBean item) {
        if (item != null) {
            if (!StringUtils.isEmpty(item.getImage())) {
                glideEngine.loadImage(item.getImage(), (ImageView) helper.getView(R.id.img_album));
                // With a picture loaded the placeholder text is collapsed; the else branch makes
                // it visible again for recycled rows.
                helper.setGone(R.id.tv_album, false);
            } else {
                // Clearing the image keeps a recycled row from still showing the previous entry's
                // picture.
                glideEngine.clearImage((ImageView) helper.getView(R.id.img_album));
                helper.setVisible(R.id.tv_album, true);
                helper.setText(R.id.tv_album, item.getCat3());
            }

            helper.setText(R.id.tv_album_title, item.getCat3());
        }
    }
}
