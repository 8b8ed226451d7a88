/*
 * Lists documents, choosing an icon from the title's file ending and showing the title, a prefixed
 * size and a date.
 */
package com.talvaNia.PrintFile.adapter;

import com.Utils.Document;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class ScanFileAdapter extends BaseQuickAdapter<Document, BaseViewHolder> {

    public ScanFileAdapter() {
        super(R.layout.scan_file_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Document item) {

        // A null item, or one with an empty or null title, sets nothing on the row.
        if (item != null && !StringUtils.isEmpty(item.getTitle())) {

            // Endings are matched case-sensitively. "a.docx" fails the ".doc" test but passes
            // ".docx", while "A.PDF" or any other ending matches no branch. In that case img_icon
            // gets no call and keeps whatever image it already shows.
            if (item.getTitle().endsWith(".doc") || item.getTitle().endsWith(".docx")) {
                helper.setImageResource(R.id.img_icon, R.drawable.icon_word);
            } else if (item.getTitle().endsWith(".xls") || item.getTitle().endsWith(".xlsx")) {
                helper.setImageResource(R.id.img_icon, R.drawable.icon_excel);
            } else if (item.getTitle().endsWith(".ppt") || item.getTitle().endsWith(".pptx")) {
                helper.setImageResource(R.id.img_icon, R.drawable.icon_ppt);
            } else if (item.getTitle().endsWith(".pdf")) {
                helper.setImageResource(R.id.img_icon, R.drawable.icon_pdf);
            }

            helper.setText(R.id.tv_title, item.getTitle());
            // The size is appended directly after the localized label text, so any separator has
            // to come from that string or from getSize.
            helper.setText(R.id.tv_size, mContext.getResources().getString(R.string.file_size) + item.getSize());
            helper.setText(R.id.tv_date, item.getDate());

        }


    }
}
