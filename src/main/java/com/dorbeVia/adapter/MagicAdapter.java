package com.dorbeVia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbeVia.bean.MagicBean;
import com.frogtosea.iprint.R;

/**
 * The practice's question numbers: the current one is selected, the answered ones are marked.
 */
public class MagicAdapter extends BaseQuickAdapter<MagicBean, BaseViewHolder> {
    /** 1-based number of the current question. */
    private int selectNum = 1;

    public MagicAdapter() {
        super(R.layout.magic_item);
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicBean item) {
        helper.setText(R.id.tv_num, String.valueOf(item.getNum()));
        helper.getView(R.id.tv_num).setSelected(item.getNum() == selectNum);
        helper.getView(R.id.tv_num).setActivated(item.getResult() == 1);
    }
}
