/*
 * Binds one favorites entry to a list row: the title, the HTML content reduced to plain text, and
 * the image are each shown only when present, and otherwise their view is hidden. Images load
 * through the GlideEngine passed to the constructor, and the cancel button is registered as a
 * child-click target so the owning list can handle it.
 */
package com.renreno.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.Beans.FavoritesInfosBean;
import com.Utils.GlideEngine;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class FavoritesInfoAdapter extends BaseQuickAdapter<FavoritesInfosBean.DataBean, BaseViewHolder> {
    private GlideEngine glideEngine;

    public FavoritesInfoAdapter(GlideEngine glideEngine) {
        super(R.layout.favoritesinfo_item);
        this.glideEngine = glideEngine;
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoritesInfosBean.DataBean item) {
        // BaseViewHolder.setGone hides the view when its flag is false, so an empty or null title
        // removes the title line from the row.
        if(StringUtils.isEmpty(item.getTitle())){
            helper.setGone(R.id.tv_title, false);
        }else{
            helper.setGone(R.id.tv_title, true);
            helper.setText(R.id.tv_title, item.getTitle());
        }
        if(StringUtils.isEmpty(item.getContent())){
            helper.setGone(R.id.tv_content, false);
        }else{
            String label=Html.fromHtml(item.getContent()).toString();
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, label);
        }
        if(StringUtils.isEmpty(item.getImageUrl())){
            helper.setGone(R.id.img_favorite, false);
        }else{
            helper.setGone(R.id.img_favorite, true);
            glideEngine.loadImage(item.getImageUrl(),(ImageView) helper.getView(R.id.img_favorite));
        }
        helper.addOnClickListener(R.id.tv_cancel);
    }
}
