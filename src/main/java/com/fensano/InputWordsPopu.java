/*
 * A full-screen dialog for editing an AutoScaleAndFitTextView that the caller supplies through
 * initTextView. Typed text, the bold, italic and underline toggles, the three alignment buttons
 * and the size seek bar each write straight into that view. initTextView can run before or after
 * the dialog builds its views, so both initView and initTextView copy the view's current state
 * into the controls, and whichever runs last wins. TEXTSIZE is the size value shared by the plus
 * and minus buttons and the seek bar listener. An optional dismiss listener is forwarded when the
 * dialog closes.
 */
package com.fensano;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.frogtosea.iprint.R;
import com.view.AutoScaleAndFitTextView;
import com.view.MyEditText;
import com.xw.repo.BubbleSeekBar;

public class InputWordsPopu extends DialogFragment implements View.OnClickListener {
    private onInputWordsPopuListener mInputWordsPopuListener;
    /**
     * The view being edited. It stays null until initTextView is called, and while it is null the
     * text watcher, the seek bar listener and every click do nothing.
     */
    private AutoScaleAndFitTextView textView;
    public ImageView jiacu ;
    public ImageView xieti ;
    public ImageView xiahuaxian;
    public ImageView zuoduiiqi ;
    public ImageView juzhongduiqi ;
    public ImageView youduiqi ;
    public MyEditText edit ;
    public TextView mTextSize ;
    public BubbleSeekBar mTextSizeBar ;

    /**
     * Holds the external listener set by setOnDismissListener; onDismiss calls it.
     */
    private DialogInterface.OnDismissListener mOnClickListener;

    /**
     * The current size in sp. The plus and minus buttons keep it within 20 to 100, but the seek
     * bar listener copies any progress value into it unchanged.
     */
    private int TEXTSIZE = 24 ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, or the theme will not apply.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.input_words_popu, null);
        // Tints the dialog window with a colour resource. The layout is inflated without a parent,
        // so its root layout params are not taken from a container.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color._A80000000)));
        //初始化页面
        initView(rootView);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to fill the screen in both directions. getDialog() returns
        // null when the fragment is not shown as a dialog, which is why both checks are needed.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                //设置对话框的宽高尺寸
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }


    }

    /**
     * Binds the controls, sends their clicks to onClick and resets every toggle to unselected. It
     * attaches the listeners before syncing from textView, so the order matters: the final
     * edit.setText already fires the watcher, which writes the same text back as the view's
     * display text and tag.
     */
    public void initView(View view) {
        jiacu = view.findViewById(R.id.jiacu);
        xieti = view.findViewById(R.id.xieti);
        xiahuaxian = view.findViewById(R.id.xiahuaxian);
        zuoduiiqi = view.findViewById(R.id.zuoduiiqi);
        juzhongduiqi = view.findViewById(R.id.juzhongduiqi);
        youduiqi = view.findViewById(R.id.youduiqi);
        mTextSize = view.findViewById(R.id.tv_text_size);
        view.findViewById(R.id.textSize_add).setOnClickListener(this);
        view.findViewById(R.id.textSize_minus).setOnClickListener(this);
        mTextSizeBar = view.findViewById(R.id.textSize_bar);
        ConstraintLayout top = view.findViewById(R.id.view_main);
        edit = view.findViewById(R.id.edit);
        jiacu.setOnClickListener(this);
        xieti.setOnClickListener(this);
        xiahuaxian.setOnClickListener(this);
        zuoduiiqi.setOnClickListener(this);
        juzhongduiqi.setOnClickListener(this);
        youduiqi.setOnClickListener(this);
        view.findViewById(R.id.dismiss).setOnClickListener(this);
        jiacu.setSelected(false);
        xieti.setSelected(false);
        xiahuaxian.setSelected(false);
        zuoduiiqi.setSelected(false);
        juzhongduiqi.setSelected(false);
        youduiqi.setSelected(false);
        // Tapping the outer container closes the dialog.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTextSizeBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // TEXTSIZE follows the bar even when no view is bound, so later plus or minus
                // steps start from the bar's value.
                TEXTSIZE = progress ;
                if(textView != null){
                   // Progress is treated as sp and converted to pixels. For example, 24 sp at a
                   // scaled density of 2 reaches the view as 48.
                   int dp2px = ConvertUtils.sp2px(TEXTSIZE);
                    textView.setTextSize(dp2px);
                    mTextSize.setText(""+progress);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit pushes the whole string into the view, as both its display text and
                // its tag.
                if (textView != null) {
                    textView.setDisplayText(s.toString());
                    textView.setTag(s.toString());
                }
            }
        });
        // This branch runs only if initTextView ran before the dialog was built. The stored pixel
        // size is turned back into sp, so the bar and the label show the same unit the listener
        // uses.
        if (textView != null) {
            edit.setText(textView.getText());
            jiacu.setSelected(textView.isTextBlod());
            xieti.setSelected(textView.isTextItalic());
            xiahuaxian.setSelected(textView.isUnderLine());
            zuoduiiqi.setSelected(textView.isLeftJustifying());
            juzhongduiqi.setSelected(textView.isCenterJustifying());
            youduiqi.setSelected(textView.isRightJustifying());
            int texTsize = ConvertUtils.px2sp(textView.getTEXT_SIZE());
            mTextSizeBar.setProgress(texTsize);
            mTextSize.setText(""+texTsize);
        }
    }

    /**
     * Binds the view to edit. A non-null jiacu means initView has already run, so the controls are
     * synced at once; otherwise initView syncs them when the dialog is built. Passing null unbinds
     * the view and makes the controls do nothing.
     */
    public void initTextView(AutoScaleAndFitTextView textView) {
        this.textView = textView;
        if (jiacu != null && textView != null) {
            edit.setText(textView.getText());
            jiacu.setSelected(textView.isTextBlod());
            xieti.setSelected(textView.isTextItalic());
            xiahuaxian.setSelected(textView.isUnderLine());
            zuoduiiqi.setSelected(textView.isLeftJustifying());
            juzhongduiqi.setSelected(textView.isCenterJustifying());
            youduiqi.setSelected(textView.isRightJustifying());
            int texTsize = ConvertUtils.px2sp(textView.getTEXT_SIZE());
            mTextSizeBar.setProgress(texTsize);
            mTextSize.setText(""+texTsize);
        }
    }

    /**
     * Resets the toggles and empties the edit field, but only once the views exist. The empty
     * setText also fires the watcher, so a bound view gets an empty display text and tag as well.
     */
    public void clear() {
        if (jiacu != null) {
            jiacu.setSelected(false);
            xieti.setSelected(false);
            xiahuaxian.setSelected(false);
            zuoduiiqi.setSelected(false);
            juzhongduiqi.setSelected(false);
            youduiqi.setSelected(false);
            edit.setText("");
        }
    }

    public onInputWordsPopuListener getOnInputWordsPopuListener() {
        return mInputWordsPopuListener;
    }

    public void setOnInputWordsPopuListener(onInputWordsPopuListener mInputWordsPopuListener) {
        this.mInputWordsPopuListener = mInputWordsPopuListener;
    }

    @Override
    public void onClick(View v) {
        // With no bound view, every click is ignored, including the close button.
        if (textView == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.jiacu:
                // Each style toggle flips its button first, then passes the new selected state to
                // the view.
                jiacu.setSelected(!jiacu.isSelected());
                textView.setTextBlod(jiacu.isSelected());
                break;
            case R.id.xieti:
                xieti.setSelected(!xieti.isSelected());
                textView.setTextItalic(xieti.isSelected());
                break;
            case R.id.xiahuaxian:
                xiahuaxian.setSelected(!xiahuaxian.isSelected());
                textView.setUnderline(xiahuaxian.isSelected());

                break;
            case R.id.zuoduiiqi:
                // The three alignment buttons act as a radio group: the tapped one is selected and
                // the other two are cleared. The centre and right setters receive the selected
                // state just set, which is always true here.
                zuoduiiqi.setSelected(true);
                textView.setLeftJustifying();
                juzhongduiqi.setSelected(false);
                youduiqi.setSelected(false);
                break;
            case R.id.juzhongduiqi:
                juzhongduiqi.setSelected(true);
                textView.setCenterJustifying(juzhongduiqi.isSelected());
                zuoduiiqi.setSelected(false);
                youduiqi.setSelected(false);
                break;
            case R.id.youduiqi:
                youduiqi.setSelected(true);
                textView.setRightJustifying(youduiqi.isSelected());
                zuoduiiqi.setSelected(false);
                juzhongduiqi.setSelected(false);
                break;
            case R.id.textSize_add:
                // Steps stay within 20 to 100; for example, 24 becomes 25, while 100 stays 100.
                // This branch only moves the bar and leaves resizing the view to the bar's
                // progress listener.
                if(TEXTSIZE < 100){
                    TEXTSIZE ++ ;
                    mTextSizeBar.setProgress(TEXTSIZE);
                }
                break;
            case R.id.textSize_minus:
                // On the lower bound, 21 becomes 20 and 20 stays 20.
                if(TEXTSIZE > 20){
                    TEXTSIZE -- ;
                    mTextSizeBar.setProgress(TEXTSIZE);
                }
                break;
            default:
                break;

        }
    }

    /**
     * The callback contract for text and size changes, registered through
     * setOnInputWordsPopuListener.
     */
    public interface onInputWordsPopuListener {
        void onTextChange(String text);
        void onTextSizeChange(int size);
    }
    /**
     * 设置弹窗关闭时的外部监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnClickListener = listener;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first; then the external listener, if one is set, receives the
        // same dialog interface.
        super.onDismiss(dialog);
        if(this.mOnClickListener != null){
            this.mOnClickListener.onDismiss(dialog);
        }
    }

}
