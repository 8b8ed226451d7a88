/*
 * Binds recommended-category tiles. A tile shows its cover picture through the shared GlideEngine
 * when the item has an image, and otherwise a text placeholder holding the title. In both cases
 * the title also appears as a caption.
 */
package com.TelneVo.adapter;

import android.widget.ImageView;

import com.Beans.ChineseRecommendArticlesBean;
import com.Utils.GlideEngine;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class ChineseRecommendCatsAdapter extends BaseQuickAdapter<ChineseRecommendArticlesBean.DataBean, BaseViewHolder> {
    private GlideEngine glideEngine;


    public ChineseRecommendCatsAdapter(GlideEngine glideEngine) {
        super(R.layout.recomment_cats_item);
        this.glideEngine = glideEngine;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChineseRecommendArticlesBean.DataBean item) {
        if (item != null) {
            if (!StringUtils.isEmpty(item.getImage())) {//如果图片不为空展示图片
                // The placeholder is set GONE here and made visible again in the else branch, so a
                // reused row ends up right whichever branch bound it before.
                glideEngine.loadImage(item.getImage(), (ImageView) helper.getView(R.id.img_album));
                helper.setGone(R.id.tv_album, false);
            } else {//没有图片的话  就根据ui 展示text
                glideEngine.clearImage((ImageView) helper.getView(R.id.img_album));
                helper.setVisible(R.id.tv_album, true);
                helper.setText(R.id.tv_album, item.getTitle());
            }
            helper.setText(R.id.tv_album_title, item.getTitle());
        }

    }
}
