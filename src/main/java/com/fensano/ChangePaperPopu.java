package com.fensano;

import android.content.Context;
import android.view.View;

import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup asking for a new roll, shown when the printer's state frame says it is out of paper;
 * "Got it" closes it.
 */
public class ChangePaperPopu extends BasePopupWindow {

    public ChangePaperPopu(Context context) {
        super(context);
        findViewById(R.id.tv_know).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_change_paper);
    }
}
