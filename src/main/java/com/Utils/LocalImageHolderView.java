/*
 * Shows one banner page of the article screens: initView finds the img_banner picture view, and
 * updateUI loads each banner entry's image into it through the GlideEngine given at construction.
 */
package com.Utils;

import android.view.View;
import android.widget.ImageView;

import com.Beans.ChineseBannerInfosBean;
import com.bigkoo.convenientbanner.holder.Holder;
import com.frogtosea.iprint.R;

/**
 * One banner page of the article screens: the banner's picture.
 */
public class LocalImageHolderView extends Holder<ChineseBannerInfosBean.DataBean> {
    private final GlideEngine glideEngine;
    private ImageView imageView;

    public LocalImageHolderView(GlideEngine glideEngine, View itemView) {
        super(itemView);
        this.glideEngine = glideEngine;
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.img_banner);
    }

    @Override
    public void updateUI(ChineseBannerInfosBean.DataBean data) {
        // Uses the imageView that initView found, so initView must run before updateUI; getImage()
        // is passed to the engine unchanged.
        glideEngine.loadImage(data.getImage(), imageView);
    }
}
