/*
 * Shows error labels as tappable chips. A chip's selected state is decided by three rules in
 * order, each able to overwrite the one before: the all-select flag, then the selection list, then
 * the single selected item. Labels found in the custom label string get a delete button, and both
 * the chip and its delete icon report child clicks.
 */
package com.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

import java.util.ArrayList;
import java.util.List;

public class WrongLabelsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean                 allSelect = false;
    private boolean                 showDel = false;
    private List<String> mSelcetList = new ArrayList<>();
    private String                  mItem = "";
    private String customLabel="";

    public WrongLabelsAdapter(List<String> data) {
        super(R.layout.wrong_labels_item, data);


    }

    /**
     * The flag is read on the next bind and can still be overridden by a non-empty list or item.
     */
    public void AllSelect(boolean select){
        allSelect = select;
    }
    /**
     * 设置选中的item
     * @param selectItemList
     */
    public void selectList(List<String> selectItemList){

        mSelcetList = selectItemList;

    }

    /**
     * 设置选中的item
     * @param selectItem
     */
    public void selectItem(String selectItem){

        mItem = selectItem;

    }

    public void setCustomLabel(String label){
        customLabel=label;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // A null or empty string hides the whole relate container instead of drawing an empty
        // chip.
        if (!StringUtils.isEmpty(s)){
            baseViewHolder.setGone(R.id.relate,true);
            baseViewHolder.setText(R.id.item, s);

            if(allSelect){

                baseViewHolder.getView(R.id.item).setSelected(true);
            }else{
                baseViewHolder.getView(R.id.item).setSelected(false);
            }


            // Custom labels match by substring containment. For example, with customLabel
            // "math,physics" the label "math" shows its delete icon.
            baseViewHolder.setVisible(R.id.img_del,(!StringUtils.isEmpty(customLabel) && customLabel.contains(s))?true:false);

            // A non-empty list overrides allSelect. For example, with list [A] and allSelect true,
            // only A stays selected. A null or empty list leaves the allSelect result as it was.
            if(null != mSelcetList && mSelcetList.size() > 0) {
                if (mSelcetList.contains(s)) {

                    baseViewHolder.getView(R.id.item).setSelected(true);

                } else {
                    baseViewHolder.getView(R.id.item).setSelected(false);
                }
            }


            // A non-empty single item overrides both earlier rules and selects only the label
            // equal to it.
            if(!StringUtils.isEmpty(mItem)){
                if(s.equals(mItem)){
                    baseViewHolder.getView(R.id.item).setSelected(true);
                }else{
                    baseViewHolder.getView(R.id.item).setSelected(false);
                }
            }


            baseViewHolder.addOnClickListener(R.id.img_del);
            baseViewHolder.addOnClickListener(R.id.item);
        }else{
            // The container is hidden here so that a recycled row with an old label disappears.
            baseViewHolder.setGone(R.id.relate,false);
        }

    }
}
