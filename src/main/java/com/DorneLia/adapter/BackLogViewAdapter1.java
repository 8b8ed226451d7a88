/*
 * Binds each string to an EditText row and keeps at most one of its own text watchers per EditText
 * by storing it in a view tag. It focuses the last row and reports edits through
 * editChangeListener with the row's position.
 */
package com.DorneLia.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.frogtosea.iprint.R;

public class BackLogViewAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {
    public BackLogViewAdapter1(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        EditText tv_tlts=helper.getView(R.id.tv_tlts);
        // Rows are recycled, so a watcher added on an earlier bind is taken off first; otherwise
        // watchers pile up and the next setText would report to the listener.
        Object oldWatcher=tv_tlts.getTag(R.id.tv_tlts);
        if(oldWatcher instanceof TextWatcher){
            tv_tlts.removeTextChangedListener((TextWatcher) oldWatcher);
            tv_tlts.setTag(R.id.tv_tlts,null);
        }
        // setText runs before the new watcher is added, so filling the row does not call the
        // listener.
        helper.setText(R.id.tv_tlts,item);
        // Focuses only the last row; with three lines that is layout position 2.
        if(getData().size()-1==helper.getLayoutPosition()){
            tv_tlts.requestFocus();
        }
        // Registers the delete button for the owner's OnItemChildClickListener.
        helper.addOnClickListener(R.id.btn_delete);
        if(mEditChangeListener!=null){
            // A watcher replaces the previous one on each bind while a listener is set. It reads the position when
            // the text changes, not when the row was bound, so it reports the row's current
            // position.
            TextWatcher watcher=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mEditChangeListener.text(helper.getLayoutPosition(),s+"");
                }
            };
            tv_tlts.addTextChangedListener(watcher);
            tv_tlts.setTag(R.id.tv_tlts,watcher);

        }
    }

    public interface editChangeListener{
       void text(int position,String text);
    }

    public editChangeListener mEditChangeListener;

    public void setmEditChangeListener(editChangeListener mEditChangeListener) {
        this.mEditChangeListener = mEditChangeListener;
    }
}
