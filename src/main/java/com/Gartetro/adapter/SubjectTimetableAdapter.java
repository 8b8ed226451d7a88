package com.Gartetro.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

/**
 * The subjects of SubjectView's grid. The entry "zdytj" is the tile that adds a subject of one's
 * own (add_item); in delete mode it shows "done" instead (item, which SubjectView takes as leaving
 * delete mode) and every subject shows its delete mark. The subject equal to sItem is selected.
 */
public class SubjectTimetableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String sItem = "";
    private boolean delete;

    public SubjectTimetableAdapter() {
        super(R.layout.subject_timetable_item);
    }

    public void setsItem(String sItem) {
        this.sItem = sItem;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        boolean addTile = "zdytj".equals(item);
        helper.setGone(R.id.item, !addTile || delete);
        helper.setGone(R.id.add_item, addTile && !delete);
        helper.setGone(R.id.img_del, delete && !addTile);
        helper.setText(R.id.item, addTile ? mContext.getString(R.string.subject_done) : item);
        helper.getView(R.id.item).setSelected(item.equals(sItem));
        helper.addOnClickListener(R.id.item, R.id.add_item, R.id.img_del);
        helper.addOnLongClickListener(R.id.item);
    }
}
