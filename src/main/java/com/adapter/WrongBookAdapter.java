/*
 * Shows wrong-question books as cards. A bean whose subject is the literal 查看更多 is drawn as a
 * "more" tile with a fixed icon, a white background and no count. Every other bean shows its
 * title, its wrong count, and an icon and background looked up through Code by subject.
 */
package com.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.Beans.WrongBookBean;
import com.Utils.Code;
import com.Utils.GlideEngine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.List;

public class WrongBookAdapter extends BaseQuickAdapter<WrongBookBean.DataBean, BaseViewHolder> {

    private final GlideEngine glideEngine;
    private Context mContext;

    public WrongBookAdapter(List<WrongBookBean.DataBean> data,Context context) {
        super(R.layout.wrongbook_item, data);
        mContext=context;
        glideEngine=new GlideEngine(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongBookBean.DataBean item) {

        ImageView img_book=helper.getView(R.id.img_book);
        ImageView img_book_bg=helper.getView(R.id.img_book_bg);



        // Putting the constant first keeps a null subject from throwing; such a bean falls through
        // to the normal branch.
        if("查看更多".equals(item.getSubject())){
            helper.setText(R.id.tv_book_name,item.getSubject());
            helper.setVisible(R.id.tv_wrong_num,false);

            img_book.setImageResource(R.drawable.icon_wrongbook_more);
            img_book_bg.setImageResource(R.color.white);
        }else {
            // The count is shown again here because a recycled holder may still be hidden from an
            // earlier "more" tile.
            helper.setVisible(R.id.tv_wrong_num,true);

            helper.setText(R.id.tv_book_name,item.getWrongTitle());
            helper.setText(R.id.tv_wrong_num, "错题数："+item.getWrongNumber());
            img_book.setImageResource(Code.getWrongBookIconW(item.getSubject()));
            img_book_bg.setImageResource(Code.getWrongBookBg(item.getSubject()));
        }

    }
}
