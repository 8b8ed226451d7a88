package com.galneLia.adapter;

import com.Utils.Code;
import com.Utils.GlideEngine;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;
import com.realm.PrintHistoryData;

import java.util.List;

/**
 * Print records, newest first: a picture record shows its picture (content is its path or URL), a
 * resource record its title and text. The delete mark of a row comes back as a child click.
 */
public class PrintHistoryListAdapter extends BaseQuickAdapter<PrintHistoryData, BaseViewHolder> {

    private final GlideEngine glideEngine;

    public PrintHistoryListAdapter(List<PrintHistoryData> data, GlideEngine glideEngine) {
        super(R.layout.print_history_item, data);
        this.glideEngine = glideEngine;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrintHistoryData item) {
        boolean image = item.getItemType() == Code.H_IMAGE_TYPE;
        helper.setText(R.id.tv_date, TimeUtils.millis2String(item.getDate()));
        helper.setGone(R.id.img, image);
        helper.setGone(R.id.tv_title, !image);
        helper.setGone(R.id.tv_content, !image);
        if (image) {
            glideEngine.loadImage(item.getContent(), helper.getView(R.id.img));
        } else {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getContent());
        }
        helper.addOnClickListener(R.id.img_delete);
    }
}
