package com.cyneMex.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

/**
 * The labels a wrong question carries (importance or mastery, reason, source), all shown as chosen.
 */
public class WrongBookLabelsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WrongBookLabelsAdapter(List<String> data) {
        super(R.layout.wrong_labels_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item, item);
        helper.getView(R.id.item).setSelected(true);
        helper.setVisible(R.id.img_del, false);
    }
}
