package com.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The app's busy indicator: a small undecorated dialog with a spinning progress bar, which the user
 * can't cancel by touching outside it.
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
