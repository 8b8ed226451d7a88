/*
 * Shows emoticon options with two icon lists, one for the selected state and one for the normal
 * state. The row at selectPos takes its icon from selectList and shows an indicator view. Every
 * other row takes its icon from normalList and hides that indicator.
 */
package com.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;

public class ImageTextEmoticonOptionAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {
    /**
     * Indexed by adapter position, so it must hold at least as many entries as selectList.
     */
    private ArrayList<Integer> normalList=new ArrayList<>();
    private ArrayList<Integer> selectList=new ArrayList<>();
    private int selectPos=0;
    public ImageTextEmoticonOptionAdapter() {
        super(R.layout.image_text_emoticon_option_item);
    }

    public void setNormalList(ArrayList<Integer> normalList) {
        this.normalList = normalList;
    }

    /**
     * The selected-icon list also becomes the adapter's data, so the row count equals its size.
     */
    public void setSelectList(ArrayList<Integer> selectList) {
        this.selectList = selectList;
        setNewData(selectList);
    }

    /**
     * Only stores the position; the adapter must be notified before the highlight moves.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The icon comes from the lists by adapter position, not from item. For example, with
        // selectPos 2, row 2 shows selectList.get(2) with the indicator, and row 0 shows
        // normalList.get(0) without it.
        if (selectPos == helper.getAdapterPosition()){
            helper.setImageResource(R.id.icon,selectList.get(helper.getAdapterPosition()));
            helper.setGone(R.id.view,true);
        }else {
            helper.setImageResource(R.id.icon,normalList.get(helper.getAdapterPosition()));
            helper.setGone(R.id.view,false);
        }
    }
}
