package com.fensano;

import android.content.Context;
import android.view.View;

import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup telling that the printer's battery is low, shown when its state frame says so; "Got it"
 * closes it.
 */
public class DevNoPowerPopu extends BasePopupWindow {

    public DevNoPowerPopu(Context context) {
        super(context);
        findViewById(R.id.tv_know).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_dev_no_power);
    }
}
