package com.main.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.DraraLix.SubscribeDataBean;
import com.Utils.GlideEngine;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * Subscription pictures. The feed shows each picture's series (a tap opens the series) and a print
 * icon; a series' own page hides the series name and prints from the word "print". Each picture is
 * kept as a bitmap on its bean for printing.
 */
public class SubscribeAdapter extends BaseQuickAdapter<SubscribeDataBean.DataBean, BaseViewHolder> {
    private final GlideEngine glideEngine;
    private boolean showType = true;

    public SubscribeAdapter(GlideEngine glideEngine) {
        super(R.layout.subscribe_item);
        this.glideEngine = glideEngine;
    }

    /**
     * true (the default) for the feed, false for a series' page.
     */
    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeDataBean.DataBean item) {
        helper.setText(R.id.tv_type, item.getCat2());
        helper.setVisible(R.id.tv_type, showType);
        helper.setGone(R.id.img_print, showType);
        helper.setGone(R.id.tv_print, !showType);
        ImageView imageView = helper.getView(R.id.img_subscribe);
        imageView.setTag(R.id.img_subscribe, item);
        if (item.getBitmap() != null) {
            imageView.setImageBitmap(item.getBitmap());
        } else {
            imageView.setImageDrawable(null);
            glideEngine.getManager().asBitmap().load(item.getOssUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    item.setBitmap(resource);
                    if (imageView.getTag(R.id.img_subscribe) == item) {
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        helper.addOnClickListener(R.id.tv_type, R.id.img_print, R.id.tv_print);
    }
}
