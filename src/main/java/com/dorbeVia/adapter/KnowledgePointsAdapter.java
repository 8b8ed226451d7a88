/*
 * Each server item gives one row; the knowledge name and mastery text are shown exactly as
 * received.
 */
package com.dorbeVia.adapter;

import com.Beans.MasteryOfknowledgePointBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * The report's knowledge points with the mastery the server computed for each.
 */
public class KnowledgePointsAdapter extends BaseQuickAdapter<MasteryOfknowledgePointBean.DataBean, BaseViewHolder> {

    public KnowledgePointsAdapter() {
        // The adapter starts with no data and is filled later through the quick adapter's data
        // calls.
        super(R.layout.knowledge_mastery_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MasteryOfknowledgePointBean.DataBean item) {
        helper.setText(R.id.tv_knowledge, item.getKnowledge());
        helper.setText(R.id.tv_mastery, item.getMastery());
    }
}
