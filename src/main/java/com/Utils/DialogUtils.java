package com.Utils;

import com.blankj.utilcode.util.StringUtils;
import com.frogtosea.iprint.R;
import com.mylhyl.circledialog.CircleDialog;

/**
 * The app's standard dialogs, as CircleDialog builders that the caller shows with
 * show(getSupportFragmentManager()): two buttons, one button, an input, and a print progress.
 */
public class DialogUtils {

    /** positiveClick gets the typed text for input dialogs and "" for the others. */
    public interface DialogCallBack {
        void positiveClick(String text);

        void negativeClick();
    }

    /** Title, text, and "cancel" / "confirm" buttons. */
    public static CircleDialog.Builder showTwo(String title, String text, DialogCallBack callBack) {
        return showTwo(title, text, StringUtils.getString(R.string.cancel), StringUtils.getString(R.string.confirm), callBack);
    }

    public static CircleDialog.Builder showTwo(String title, String text, String negative, String positive) {
        return showTwo(title, text, negative, positive, null);
    }

    /** Title, text, and the negative and positive buttons named by the caller. */
    public static CircleDialog.Builder showTwo(String title, String text, String negative, String positive, DialogCallBack callBack) {
        return new CircleDialog.Builder()
                .setTitle(title)
                .setText(text)
                .setNegative(negative, v -> {
                    if (callBack != null) {
                        callBack.negativeClick();
                    }
                })
                .setPositive(positive, v -> {
                    if (callBack != null) {
                        callBack.positiveClick("");
                    }
                });
    }

    /** Title, text and a "confirm" button. */
    public static CircleDialog.Builder showOneBtn(String title, String text, DialogCallBack callBack) {
        return showOneBtn(title, text, StringUtils.getString(R.string.confirm), callBack);
    }

    public static CircleDialog.Builder showOneBtn(String title, String text, String button, DialogCallBack callBack) {
        return new CircleDialog.Builder()
                .setTitle(title)
                .setText(text)
                .setPositive(button, v -> {
                    if (callBack != null) {
                        callBack.positiveClick("");
                    }
                });
    }

    /** An input with the hint; confirm hands the text to positiveClick. */
    public static CircleDialog.Builder showDialog(String title, String hint, DialogCallBack callBack) {
        return new CircleDialog.Builder()
                .setTitle(title)
                .setInputHint(hint)
                .setNegative(StringUtils.getString(R.string.cancel), v -> callBack.negativeClick())
                .setPositiveInput(StringUtils.getString(R.string.confirm), (text, v) -> {
                    callBack.positiveClick(text);
                    return true;
                });
    }

    /** A progress dialog with a "cancel" button; the caller updates it with setProgress and refresh. */
    public static CircleDialog.Builder progressDialog(String title, String text, DialogCallBack callBack) {
        return new CircleDialog.Builder()
                .setTitle(title)
                .setProgressText(text)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setNegative(StringUtils.getString(R.string.cancel), v -> callBack.negativeClick());
    }
}
