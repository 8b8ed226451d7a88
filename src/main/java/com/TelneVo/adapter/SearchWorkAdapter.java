/*
 * Binds search history rows: the row at adapter position 0 shows the clear-all control and hides
 * the delete icon, and every other row does the reverse.
 */
package com.TelneVo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class SearchWorkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchWorkAdapter() {
        super(R.layout.search_work_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
        if(helper.getAdapterPosition()==0){
            helper.setGone(R.id.img_del,false);
            helper.setGone(R.id.tv_clear,true);
        }else{
            helper.setGone(R.id.img_del,true);
            helper.setGone(R.id.tv_clear,false);
        }
        // Registering these three views lets the child-click listener tell delete, clear and a tap
        // on the text apart by view id.
        helper.addOnClickListener(R.id.img_del);
        helper.addOnClickListener(R.id.tv_clear);
        helper.addOnClickListener(R.id.text);
    }
}
