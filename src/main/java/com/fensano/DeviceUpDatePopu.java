package com.fensano;

import android.content.Context;
import android.view.View;

import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup offering the printer's new firmware: "Upgrade" and "Later" close it and tell the listener.
 * The popup knows no download address, so onConfirm gets an empty one.
 */
public class DeviceUpDatePopu extends BasePopupWindow {
    private onClickListener listener;

    public DeviceUpDatePopu(Context context) {
        super(context);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm("");
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_dev_update);
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        void onCancel();

        void onConfirm(String url);
    }
}
