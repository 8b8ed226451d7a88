/*
 * Wires the three difficulty views to one handler that passes the tapped view's displayed text,
 * not its id, to the listener and then dismisses, so the listener runs before the popup closes.
 */
package com.fensano;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The three difficulties; a tap reports the one chosen (its words) and closes.
 */
public class DifficultyChoosePopu extends BasePopupWindow {
    private OnClickListener mOnClickListener;
    /**
     * Mirror of the last gravity passed to setPopupGravity, readable through getPopupGravity;
     * NO_GRAVITY until that is called.
     */
    private int popupGravity = Gravity.NO_GRAVITY;

    public DifficultyChoosePopu(Context context) {
        super(context);
        for (int id : new int[]{R.id.tv_difficulty, R.id.tv_normal, R.id.tv_simpleness}) {
            TextView textView = findViewById(id);
            // With no listener set, a tap still closes the popup.
            textView.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onChoose(textView.getText().toString());
                }
                dismiss();
            });
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_difficulty_choose);
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    @Override
    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        return super.setPopupGravity(popupGravity);
    }

    public void setmOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onChoose(String difficulty);
    }
}
