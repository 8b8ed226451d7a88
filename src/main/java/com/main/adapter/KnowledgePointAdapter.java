package com.main.adapter;

import com.Beans.KnowledgeJsonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * The knowledge points that match what is typed in the study search, with their subject.
 */
public class KnowledgePointAdapter extends BaseQuickAdapter<KnowledgeJsonBean.DataBean, BaseViewHolder> {

    public KnowledgePointAdapter() {
        super(R.layout.search_knowledge_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeJsonBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_subject, item.getSubject());
    }
}
