/*
 * Lists knowledge points, each with a title, an optional description and a delete button. One pair
 * of adapter-wide flags, set through setGone, controls every row at once: whether delete is shown
 * and whether rows use the selected style.
 */
package com.adapter;

import android.widget.TextView;

import com.Beans.NextKnowledgeBean;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class WrongKnowledgePointAdapter  extends BaseQuickAdapter<NextKnowledgeBean.DataBean, BaseViewHolder> {
    private boolean mShowDel=true;
    private boolean mSelect=false;

    public WrongKnowledgePointAdapter(List<NextKnowledgeBean.DataBean> data) {
        super(R.layout.wrong_knowledge_point_item, data);
    }

    /**
     * Both flags apply to all rows on the next bind. showDel true shows img_del, and select true
     * marks the layout selected and switches to large black text.
     */
    public void setGone(boolean showDel,boolean select){
        mShowDel=showDel;
        mSelect=select;
    }

    @Override
    protected void convert(BaseViewHolder helper, NextKnowledgeBean.DataBean item) {
        // The description view is made GONE when the text is null or empty, so the row collapses
        // to the title alone.
        if(StringUtils.isEmpty(item.getDescribtion())) {
            helper.setGone(R.id.tv_describtion,false);
        }else{
            helper.setGone(R.id.tv_describtion,true);
            helper.setText(R.id.tv_describtion,item.getDescribtion());
        }

        // The delete click is registered even when the button is GONE, but a GONE view receives no
        // taps.
        helper.addOnClickListener(R.id.img_del);
        helper.setGone(R.id.img_del,mShowDel);
        helper.getView(R.id.linearLayout).setSelected(mSelect);

        TextView t=helper.getView(R.id.tv_catTitle);
        t.setText(item.getTitle());
        // The selected style gives a 22sp black title and a black description. The unselected
        // style gives a 14sp white title and a white description.
        if(mSelect){
            helper.setTextColor(R.id.tv_describtion,mContext.getResources().getColor(R.color.black));
            t.setTextSize(22);
            t.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            t.setTextSize(14);
            t.setTextColor(mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_describtion,mContext.getResources().getColor(R.color.white));


        }





    }
}
