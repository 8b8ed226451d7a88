/*
 * Shows the selectable wrong-book icons. Each row's icon is looked up through Code by the bean's
 * wrong title: getWrongBookIconS for the title last passed to select, and getWrongBookIconN for
 * the rest.
 */
package com.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.Beans.WrongBookIconBean;
import com.Utils.Code;
import com.Utils.GlideEngine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class WrongBookIconAdapter extends BaseQuickAdapter<WrongBookIconBean.DataBean, BaseViewHolder> {

    private String mUrl;
    private final GlideEngine glideEngine;

    public WrongBookIconAdapter(Context context,List<WrongBookIconBean.DataBean> data) {
        super(R.layout.wrongbook_icon_item, data);
        glideEngine=new GlideEngine(context);
    }

    /**
     * The value is compared with each bean's wrong title, not with a URL. Rows must be rebound
     * after calling this.
     */
    public void select(String url){
        mUrl=url;
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongBookIconBean.DataBean item) {



        ImageView imageView= helper.getView(R.id.img_icon);

        imageView.setImageResource(Code.getWrongBookIconN(item.getWrongTitle()));

        // A null title throws here, while a null selection simply matches nothing.
        if(item.getWrongTitle().equals(mUrl)){
            imageView.setImageResource(Code.getWrongBookIconS(item.getWrongTitle()));
        }else{
            imageView.setImageResource(Code.getWrongBookIconN(item.getWrongTitle()));
        }
    }
}
