/*
 * Fills each row of the wrong-question-book list from a WrongBookBean.DataBean: its title, its
 * count and subject labels, and a subject-based icon and background. It also shows a formatted
 * timestamp. Clicks on the edit button, the delete button and the row body reach whoever listens
 * for item-child clicks on this adapter.
 */
package com.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Beans.WrongBookBean;
import com.Utils.Code;
import com.Utils.GlideEngine;
import com.Utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class AllWrongBookAdapter extends BaseQuickAdapter<WrongBookBean.DataBean,BaseViewHolder> {
    private Context mContext;
    private final GlideEngine glideEngine;

    /**
     * One GlideEngine is built per adapter from the given context, rather than one per row.
     */
    public AllWrongBookAdapter(List<WrongBookBean.DataBean> data,Context context){
        super(R.layout.all_wrongbook_item,data);
        mContext=context;
        glideEngine = new GlideEngine(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongBookBean.DataBean item) {
        helper.setText(R.id.book_name,item.getWrongTitle());
        helper.setText(R.id.wrong_num,"错题数："+item.getWrongNumber());//错题数
        helper.setText(R.id.tv_subject,"科目："+item.getSubject());
        ImageView imageView=helper.getView(R.id.img_book_bg);
        // The subject picks both the small icon and the row background through Code, so two rows
        // of the same subject look the same.
        imageView.setImageResource(Code.getWrongBookIconC(item.getSubject()));
        ConstraintLayout main=helper.getView(R.id.main);
        main.setBackgroundResource(Code.getWrongBookIconL(item.getSubject()));
        int i=helper.getAdapterPosition()% 5;
        // A null timestamp writes empty text, which clears any time left over when a recycled row
        // is reused.
        if (item.getTimeStamp()!=null){
            helper.setText(R.id.time, TimeUtils.MillsToString(item.getTimeStamp()));
        }else {
            helper.setText(R.id.time,"");
        }
        // The three ids are registered as child clicks, so the item-child listener can tell the
        // edit, delete and open actions apart by view id.
        helper.addOnClickListener(R.id.btn_compile)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.main);
    }
}
