package com.dorbeVia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbeVia.bean.MagicBean;
import com.frogtosea.iprint.R;

/**
 * The report's question numbers, each marked right, wrong or unanswered.
 */
public class ReportMagicAdapter extends BaseQuickAdapter<MagicBean, BaseViewHolder> {

    public ReportMagicAdapter() {
        super(R.layout.magic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicBean item) {
        helper.setText(R.id.tv_num, String.valueOf(item.getNum()));
        helper.setBackgroundRes(R.id.tv_num, resultBackground(item));
    }

    /** Green for a right answer, red for a wrong one, grey when the question was not answered. */
    static int resultBackground(MagicBean item) {
        if (item.getResult() == 0) {
            return R.drawable.magic_unanswered;
        }
        return item.isRight() ? R.drawable.magic_right : R.drawable.magic_wrong;
    }
}
