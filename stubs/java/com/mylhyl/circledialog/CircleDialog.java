package com.mylhyl.circledialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;

/**
 * Stand-in for CircleDialog (com.mylhyl:circleDialog): a builder for a DialogFragment with a title,
 * a text or an input field or a progress bar, and up to two buttons. refresh() re-renders the shown
 * dialog after the text or progress changed.
 */
public class CircleDialog {

    /** Called with the input text; returning true closes the dialog. */
    public interface OnInputClickListener {
        boolean onClick(String text, View v);
    }

    public static class Builder {
        String title;
        int titleColor;
        String text;
        String inputHint;
        int inputHeight;
        boolean inputShowKeyboard;
        int inputCounter;
        boolean input;
        String progressText;
        int progressMax = -1;
        int progress;
        String positiveText;
        View.OnClickListener positiveListener;
        OnInputClickListener positiveInputListener;
        String negativeText;
        View.OnClickListener negativeListener;
        final ButtonParams positiveParams = new ButtonParams();
        final ButtonParams negativeParams = new ButtonParams();
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        DialogInterface.OnDismissListener dismissListener;
        BaseCircleDialog dialog;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setInputHint(String hint) {
            this.input = true;
            this.inputHint = hint;
            return this;
        }

        public Builder setInputHeight(int height) {
            this.input = true;
            this.inputHeight = height;
            return this;
        }

        /**
         * This stub stores the flag, but BaseCircleDialog never reads it, so no keyboard opens. In
         * CircleDialog, true opens the soft keyboard with the input field.
         */
        public Builder setInputShowKeyboard(boolean show) {
            this.inputShowKeyboard = show;
            return this;
        }

        /** Limits the input to maxLength characters. */
        public Builder setInputCounter(int maxLength) {
            this.input = true;
            this.inputCounter = maxLength;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            this.input = true;
            this.positiveText = text;
            this.positiveInputListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton configButton) {
            configButton.onConfig(positiveParams);
            return this;
        }

        public Builder configNegative(ConfigButton configButton) {
            configButton.onConfig(negativeParams);
            return this;
        }

        public Builder setProgressText(String progressText) {
            this.progressText = progressText;
            if (progressMax < 0) {
                progressMax = 100;
            }
            return this;
        }

        public Builder setProgress(int max, int progress) {
            this.progressMax = max;
            this.progress = progress;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Shows a new dialog built from this builder and returns it. */
        public BaseCircleDialog show(FragmentManager manager) {
            dialog = BaseCircleDialog.newInstance(this);
            dialog.show(manager, "circleDialog");
            return dialog;
        }

        /** Re-renders the dialog that show() made with the current text and progress. */
        public void refresh() {
            if (dialog != null) {
                dialog.render();
            }
        }
    }
}
