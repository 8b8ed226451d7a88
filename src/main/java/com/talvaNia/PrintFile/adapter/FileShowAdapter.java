/*
 * Shows one image per file path, with a counter of the form position/total.
 */
package com.talvaNia.PrintFile.adapter;

import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class FileShowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Stays 0 until setAllNum is called, so the counter shows "/0".
     */
    private int allNum = 0;

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public FileShowAdapter(){
        super(R.layout.file_show_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // A null path skips the row, so nothing is set on it.
        if (item != null){
            helper.setImageBitmap(R.id.image, ImageUtils.getBitmap(item));


            // The adapter position starts at 0, so with allNum 5 the third row reads "3/5".
            helper.setText(R.id.tv_num, (helper.getAdapterPosition()+1) + "/" + allNum);

        }


    }
}
