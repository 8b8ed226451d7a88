/*
 * The edit text and the button are built in code, not from a layout file. Searches go through one
 * private method, which reads the text at that moment. Nothing happens when no listener is set,
 * and the listener may be set at any time.
 */
package com.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frogtosea.iprint.R;

/**
 * A one-line search box with a search button. The button and the keyboard's search key report the
 * typed words through onSearch; every edit reports them through onTextChange.
 */
public class MySearchView extends LinearLayout {

    private final EditText mEdt;
    private searchListener mSearchListener;

    public interface searchListener {
        void onSearch(String result);

        void onTextChange(String result);
    }

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEdt = new EditText(context);
        mEdt.setSingleLine(true);
        mEdt.setHint(R.string.search_view_hint);
        mEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // With zero width and weight 1, the box takes all the width the button leaves.
        addView(mEdt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(context);
        button.setText(R.string.search_view_button);
        button.setGravity(Gravity.CENTER);
        // The button copies the box's left padding on all sides so that the two line up.
        int pad = mEdt.getPaddingLeft();
        button.setPadding(pad, pad, pad, pad);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        button.setOnClickListener(v -> search());
        // Only the search action is consumed, by returning true. Other keyboard actions return
        // false and keep their default handling.
        mEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This reports the whole text after each change, including text put in by setEdt.
            @Override
            public void afterTextChanged(Editable s) {
                if (mSearchListener != null) {
                    mSearchListener.onTextChange(s.toString());
                }
            }
        });
    }

    /**
     * The text is passed as typed: it is not trimmed, and it may be empty.
     */
    private void search() {
        if (mSearchListener != null) {
            mSearchListener.onSearch(mEdt.getText().toString());
        }
    }

    /**
     * Puts the words in the box with the cursor after them.
     */
    public void setEdt(String text) {
        mEdt.setText(text);
        // Placing the selection at the text's length puts the cursor after the last character, so
        // typing goes on from the end.
        mEdt.setSelection(mEdt.getText().length());
    }

    public void setSearchListener(searchListener listener) {
        mSearchListener = listener;
    }
}
