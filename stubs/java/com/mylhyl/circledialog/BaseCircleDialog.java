package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for CircleDialog's BaseCircleDialog (com.mylhyl:circleDialog): the DialogFragment that
 * CircleDialog.Builder.show returns. Its views are made in code: title, text or input field,
 * progress text and bar, and the negative and positive buttons.
 */
public class BaseCircleDialog extends DialogFragment {
    private CircleDialog.Builder params;
    private TextView titleView;
    private TextView textView;
    private EditText inputView;
    private ProgressBar progressBar;

    static BaseCircleDialog newInstance(CircleDialog.Builder params) {
        BaseCircleDialog dialog = new BaseCircleDialog();
        dialog.params = params;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (params == null) {
            // Re-created by the system after a restore: the builder is gone, so close.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return new Dialog(requireContext());
        }
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(requireContext());
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        textView = new TextView(requireContext());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(textView);
        if (params.input) {
            inputView = new EditText(requireContext());
            inputView.setHint(params.inputHint);
            if (params.inputHeight > 0) {
                inputView.setMinHeight((int) (params.inputHeight * getResources().getDisplayMetrics().density));
            }
            if (params.inputCounter > 0) {
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(params.inputCounter)});
            }
            root.addView(inputView);
        }
        if (params.progressMax >= 0) {
            progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
            root.addView(progressBar);
        }
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (params.negativeText != null) {
            buttons.addView(button(params.negativeText, params.negativeParams, v -> {
                dismissAllowingStateLoss();
                if (params.negativeListener != null) {
                    params.negativeListener.onClick(v);
                }
            }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (params.positiveText != null) {
            buttons.addView(button(params.positiveText, params.positiveParams, v -> {
                if (params.positiveInputListener != null) {
                    String text = inputView == null ? "" : inputView.getText().toString();
                    if (params.positiveInputListener.onClick(text, v)) {
                        dismissAllowingStateLoss();
                    }
                    return;
                }
                dismissAllowingStateLoss();
                if (params.positiveListener != null) {
                    params.positiveListener.onClick(v);
                }
            }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        render();
        setCancelable(params.cancelable);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(root).create();
        dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        return dialog;
    }

    private Button button(String text, com.mylhyl.circledialog.params.ButtonParams look, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(text);
        // This stub uses only the text color from ButtonParams. CircleDialog also applies the
        // button's other settings, such as text size.
        if (look.textColor != 0) {
            button.setTextColor(look.textColor);
        }
        button.setOnClickListener(listener);
        return button;
    }

    /** Puts the builder's current title, text and progress into the views. */
    void render() {
        if (titleView == null) {
            return;
        }
        titleView.setText(params.title);
        titleView.setVisibility(params.title == null || params.title.isEmpty() ? View.GONE : View.VISIBLE);
        if (params.titleColor != 0) {
            titleView.setTextColor(params.titleColor);
        }
        String text = params.progressText != null ? params.progressText : params.text;
        textView.setText(text);
        textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        if (progressBar != null) {
            progressBar.setMax(params.progressMax);
            progressBar.setProgress(params.progress);
        }
    }

    /** Closes the dialog, also after the activity saved its state. */
    public void dialogDismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (params != null && params.dismissListener != null) {
            params.dismissListener.onDismiss(dialog);
        }
    }
}
