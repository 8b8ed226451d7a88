/*
 * Each call to setData clears the layout and adds one circular TextView per entry. A bubble's
 * place comes only from fixed left and top margins in the FrameLayout. Taps go to the listener
 * held at the time of the tap.
 */
package com.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Beans.QIPaoContentBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.frogtosea.iprint.R;

import java.util.List;

/**
 * The home page's knowledge bubbles: one round bubble per knowledge point, named by the start of
 * its text and laid out in staggered rows; a tap on a bubble reports its point.
 */
public class BallsCollisionView extends FrameLayout {
    /**
     * Columns per row. With the 80dp step, a full row spans four steps, and odd rows are shifted
     * half a step right.
     */
    private static final int PER_ROW = 4;
    private BallViewListener mListener;

    public BallsCollisionView(Context context) {
        this(context, null);
    }

    public BallsCollisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBallViewListener(BallViewListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the bubbles with one for each point of data.
     */
    public void setData(List<QIPaoContentBean.DataBean> data) {
        // The old bubbles are dropped first, so calling again replaces the set rather than adding
        // to it. data must be non-null, and an empty list leaves the view empty.
        removeAllViews();
        int size = ConvertUtils.dp2px(72);
        int step = ConvertUtils.dp2px(80);
        for (int i = 0; i < data.size(); i++) {
            QIPaoContentBean.DataBean bean = data.get(i);
            TextView ball = new TextView(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(getResources().getColor(R.color.content_ball));
            ball.setBackground(circle);
            ball.setGravity(Gravity.CENTER);
            // At most two lines, cut off with an ellipsis. The side padding of one eighth of the
            // bubble (9dp) keeps the text off the round edge.
            ball.setMaxLines(2);
            ball.setEllipsize(TextUtils.TruncateAt.END);
            ball.setPadding(size / 8, 0, size / 8, 0);
            ball.setTextColor(getResources().getColor(R.color.white));
            ball.setText(label(bean));
            // mListener is read when the tap happens, so a listener set after setData still gets
            // the taps.
            ball.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onBallClick(bean);
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            int row = i / PER_ROW;
            // Example: i = 5 gives row 1, column 1, so leftMargin = 80dp + 40dp = 120dp and
            // topMargin = 80dp. The step is 8dp larger than the bubble, which leaves a gap between
            // bubbles.
            params.leftMargin = (i % PER_ROW) * step + (row % 2) * step / 2;
            params.topMargin = row * step;
            addView(ball, params);
        }
    }

    private static CharSequence label(QIPaoContentBean.DataBean bean) {
        // HTML tags are stripped to plain text and trimmed. A missing or blank text falls back to
        // the category.
        String text = bean.getHtml() == null ? "" : Html.fromHtml(bean.getHtml()).toString().trim();
        return text.isEmpty() ? bean.getCat() : text;
    }

    public interface BallViewListener {
        void onBallClick(QIPaoContentBean.DataBean dataBean);
    }
}
