/*
 * Binds each material bean to material_item. The picture is set to the given width and shown from
 * the bitmap cached on the bean; if there is none, it is fetched as a Bitmap through Glide and
 * stored on the bean. A view tag ties each ImageView to the bean it currently shows, so a late
 * load does not land in a recycled row. Taps on the picture and on the star come back as child
 * clicks.
 */
package com.main.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Beans.PrintSourceBean;
import com.Utils.GlideEngine;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * Material pictures in a two-column grid. Each picture is loaded as a bitmap and kept on its bean,
 * which is what a tap on it sends to print; the star shows isFavorites "1".
 */
public class MaterialAdapter extends BaseQuickAdapter<PrintSourceBean.DataBean, BaseViewHolder> {
    private final GlideEngine glideEngine;
    private final float itemWidth;

    /**
     * @param itemWidth width of one picture in pixels; a picture is scaled to it.
     */
    public MaterialAdapter(GlideEngine glideEngine, float itemWidth) {
        super(R.layout.material_item);
        this.glideEngine = glideEngine;
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintSourceBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.resource_iv);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The float is truncated, so 359.6 becomes 359; only the width is set, and the height
        // comes from the layout.
        params.width = (int) itemWidth;
        imageView.setLayoutParams(params);
        // The view's own id is reused as the tag key; the load callback below compares against it.
        imageView.setTag(R.id.resource_iv, item);
        if (item.getBitmap() != null) {
            imageView.setImageBitmap(item.getBitmap());
        } else {
            // Cleared first, so a recycled row does not show the previous bean's picture while
            // loading.
            imageView.setImageDrawable(null);
            glideEngine.getManager().asBitmap().load(item.getImageUrl()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    item.setBitmap(resource);
                    // Identity check: if the row has since been bound to another bean, the bitmap
                    // is only cached, not shown.
                    if (imageView.getTag(R.id.resource_iv) == item) {
                        imageView.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        helper.setText(R.id.tv_print_num, mContext.getString(R.string.content_printed_times, item.getPrintNum()));
        // Only the exact string "1" fills the star; null or any other value shows it empty.
        helper.setImageResource(R.id.img_collect, "1".equals(item.getIsFavorites()) ? R.drawable.icon_collect_s : R.drawable.icon_collect_n);
        helper.addOnClickListener(R.id.resource_iv, R.id.img_collect);
    }
}
