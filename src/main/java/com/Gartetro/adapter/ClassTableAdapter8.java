/*
 * Shows each string as the title of a class_table_item8 row, with a text size picked by the
 * string's length so longer labels still fit.
 */
package com.Gartetro.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class ClassTableAdapter8 extends BaseQuickAdapter<String, BaseViewHolder> {

    public ClassTableAdapter8() {
        super(R.layout.class_table_item8);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.title);
        // Lengths 3–4 get sp_11, 5 or more sp_10, and 0–2 sp_13; e.g. "abc" gets sp_11, "abcde"
        // sp_10.
        if(item.length()>2&&item.length()<5){
            // getDimension gives pixels, hence COMPLEX_UNIT_PX; sp would scale the size twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_11));
        }else if(item.length()>=5){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_10));
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_13));
        }
        helper.setText(R.id.title, item);
    }
}
