/*
 * Draws one row per edition name. A row counts as chosen only when its name equals selectItem.
 * Grade and subject are kept only to be passed on as extras when the confirm view is tapped.
 * Changing the choice takes two steps from the host: set selectItem, then refresh the list,
 * because the setters redraw nothing.
 */
package com.quariDor.textBooks.adapter;

import android.content.Intent;

import com.Utils.Code;
import com.Utils.StartActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;
import com.quariDor.textBooks.activity.TextBookKnowledgePointActivity;

/**
 * Textbook editions of one subject. The chosen edition (selectItem) is ticked and offers the way on
 * to its knowledge points, which opens them for this grade and subject and then reports through
 * the callback.
 */
public class ChooseTextBookAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String selectItem = "";
    private String grade = "";
    private String subject = "";
    private CallBackListener mCallBackListener;

    public ChooseTextBookAdapter() {
        super(R.layout.choose_text_book_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // selectItem starts as an empty string, so no row is ticked at first unless an edition
        // name is itself empty.
        boolean selected = item.equals(selectItem);
        helper.setText(R.id.tv_textBookVersion, item);
        helper.getView(R.id.img_icon).setSelected(selected);
        helper.getView(R.id.tv_textBookVersion).setSelected(selected);
        // In BaseQuickAdapter, setGone with true shows the view and false hides it as GONE, so
        // only the chosen row shows its confirm view.
        helper.setGone(R.id.tv_confirm, selected);
        // The listener is set on every bind so it captures this row's name. Grade and subject are
        // read when it fires, so values set after binding still go out. The activity starts before
        // the callback runs.
        helper.getView(R.id.tv_confirm).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TextBookKnowledgePointActivity.class);
            intent.putExtra(Code.TEXTBOOK_VERSION, item);
            intent.putExtra(Code.GRADE, grade);
            intent.putExtra(Code.SUBJECT, subject);
            StartActivityUtils.startActivity(intent);
            if (mCallBackListener != null) {
                mCallBackListener.onChosen(item);
            }
        });
        // Taps on the icon or the name go to the host's item-child listener, which decides what
        // becomes selected.
        helper.addOnClickListener(R.id.img_icon, R.id.tv_textBookVersion);
    }

    public String getSelectItem() {
        return selectItem;
    }

    /**
     * Only stores the value; the rows keep their old tick until the list is redrawn.
     */
    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setmCallBackListener(CallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    public interface CallBackListener {
        void onChosen(String textBookVersion);
    }
}
