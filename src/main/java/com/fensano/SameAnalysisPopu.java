package com.fensano;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * The analysis of the practice question shown, over the screen; the close button dismisses it.
 */
public class SameAnalysisPopu extends BasePopupWindow {

    public SameAnalysisPopu(Context context, String analysis) {
        super(context);
        TextView text = findViewById(R.id.tv_analysis);
        text.setText(Html.fromHtml(analysis == null ? "" : analysis));
        findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_same_analysis);
    }
}
