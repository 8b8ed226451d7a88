/*
 * Shows each non-null PrintBean's bitmap in a file_show_item1 row. The image view is looked up by
 * an id taken from the zxing library's R class, which must exist in that layout.
 */
package com.adapter;

import com.Beans.PrintBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class PrintPreviewAdapter extends BaseQuickAdapter<PrintBean, BaseViewHolder> {


    public PrintPreviewAdapter() {
        super(R.layout.file_show_item1);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintBean item) {
        if (item != null) {
            helper.setImageBitmap(com.king.zxing.R.id.image, item.getBitmap());
        }
    }
}
