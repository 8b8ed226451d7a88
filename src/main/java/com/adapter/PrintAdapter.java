/*
 * Binds print pages, each a PrintBean carrying a bitmap. Type 1 pages use the custom
 * PrintImageView and hide the plain ImageView. Every other type uses the ImageView, which either
 * wraps the bitmap at full width or is collapsed to zero size with no bitmap, depending on isShow.
 */
package com.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Beans.PrintBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;
import com.view.PrintImageView;

import java.util.ArrayList;

public class PrintAdapter extends BaseQuickAdapter<PrintBean, BaseViewHolder> {
    public PrintAdapter(ArrayList<PrintBean> data) {

        super(R.layout.print_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PrintBean item) {
        if (item.getType() == 1) {
            PrintImageView img1 = helper.getView(R.id.print_img1);
            ConstraintLayout main = helper.getView(R.id.view_main);
            helper.setVisible(R.id.print_img, false);
            helper.setVisible(R.id.print_img1, true);
            // After the bitmap is handed to the custom view, its parent is invalidated so the row
            // redraws.
            img1.setBitmapResource(item.getBitmap());
            ((View) img1.getParent()).invalidate();
        } else {
            ImageView img = helper.getView(R.id.print_img);
            helper.setVisible(R.id.print_img, true);
            helper.setVisible(R.id.print_img1, false);
            ViewGroup.LayoutParams params = img.getLayoutParams();
            if (item.isShow()) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                img.setVisibility(View.VISIBLE);
                helper.setImageBitmap(R.id.print_img, item.getBitmap());
            } else {
                // Zero width and height plus GONE keep hidden pages from taking space, and the
                // bitmap is cleared from the recycled view.
                params.height = 0;
                params.width = 0;
                img.setVisibility(View.GONE);
                helper.setImageBitmap(R.id.print_img, null);
            }
            // The layout params object was changed in place, so it is set back on the view for the
            // new size to apply.
            img.setLayoutParams(params);
        }
    }
}
