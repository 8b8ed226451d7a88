/*
 * Binds one wrong-question record per row: its timestamp, optional reason and source texts, a
 * three-star importance meter and the question image loaded through GlideEngine. It also registers
 * delete and start-exercise as clickable children. Those child clicks are delivered through
 * BaseQuickAdapter's item child click listener.
 */
package com.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.Beans.WrongBookDetailBean;
import com.Utils.GlideEngine;
import com.Utils.TimeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class WrongBookDetailsAdapter extends BaseQuickAdapter<WrongBookDetailBean.DataBean, BaseViewHolder> {

    private final GlideEngine glideEngine;

    public WrongBookDetailsAdapter(Context context ,List<WrongBookDetailBean.DataBean> data) {
        super(R.layout.wrongbook_details_item, data);
        glideEngine=new GlideEngine(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongBookDetailBean.DataBean item) {





        helper.setText(R.id.timeStamp, TimeUtils.MillsToHHMMSS(item.getTimeStamp()));

        // The reason and source views are made GONE when their text is null or empty, and are
        // shown with the text otherwise.
        if(StringUtils.isEmpty(item.getReasonsForErrors())) {
            helper.setGone(R.id.reasons,false);
        }else{
            helper.setGone(R.id.reasons,true);
            helper.setText(R.id.reasons, item.getReasonsForErrors());
        }

        if(StringUtils.isEmpty(item.getSourcesOfErrors())) {
            helper.setGone(R.id.sources,false);
        }else{
            helper.setGone(R.id.sources,true);
            helper.setText(R.id.sources,item.getSourcesOfErrors());
        }

        // Importance sets how many stars are lit: 一般 lights one, 重要 two, 非常重要 three, and any other
        // value none. A null importance throws here.
        if (item.getImportance().equals("一般")){
            importance(helper,true,false,false);
        }else if (item.getImportance().equals("重要")){
            importance(helper,true,true,false);
        }else if (item.getImportance().equals("非常重要")){
            importance(helper,true,true,true);
        }else {
            importance(helper,false,false,false);
        }

        helper.addOnClickListener(R.id.btn_delete);
        ImageView img=helper.getView(R.id.trade_list_checkbox);
        // The image is reloaded on every bind, so a recycled row never keeps the previous record's
        // picture.
        glideEngine.loadImage1(item.getWrongUrl(),img);


        // start_exercise is registered as a clickable child only when a knowledge point exists.
        // Otherwise the code view is hidden.
        if(!StringUtils.isEmpty(item.getKnowledgePoint())) {
            helper.setGone(R.id.code,true);
            helper.addOnClickListener(R.id.start_exercise);
        }else{
            helper.setGone(R.id.code,false);
        }
    }
    /**
     * Sets the selected state of the three star images from left to right. All three are set on
     * every bind so recycled rows do not keep stars from an earlier record.
     */
    private void importance(BaseViewHolder helper,boolean fun1,boolean fun2,boolean fun3){
        ImageView important1=helper.getView(R.id.important1);
        ImageView important2=helper.getView(R.id.important2);
        ImageView important3=helper.getView(R.id.important3);


        important1.setSelected(fun1);
        important2.setSelected(fun2);
        important3.setSelected(fun3);

    }
}
