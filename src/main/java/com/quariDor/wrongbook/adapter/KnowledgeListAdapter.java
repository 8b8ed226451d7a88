package com.quariDor.wrongbook.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * Knowledge points, each with a tick and three difficulties that the list's screen toggles.
 */
public class KnowledgeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public KnowledgeListAdapter() {
        super(R.layout.knowledge_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_knowledge, item);
        helper.addOnClickListener(R.id.img_select, R.id.tv_difficulty, R.id.tv_normal, R.id.tv_simpleness);
    }
}
