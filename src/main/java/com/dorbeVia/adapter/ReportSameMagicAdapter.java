package com.dorbeVia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbeVia.bean.MagicBean;
import com.frogtosea.iprint.R;

/**
 * The review's question numbers, marked right, wrong or unanswered; the one shown is selected.
 */
public class ReportSameMagicAdapter extends BaseQuickAdapter<MagicBean, BaseViewHolder> {
    /** 1-based number of the question shown. */
    private int selectNum = 1;

    public ReportSameMagicAdapter() {
        super(R.layout.magic_item);
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicBean item) {
        helper.setText(R.id.tv_num, String.valueOf(item.getNum()));
        helper.setBackgroundRes(R.id.tv_num, ReportMagicAdapter.resultBackground(item));
        helper.getView(R.id.tv_num).setSelected(item.getNum() == selectNum);
    }
}
