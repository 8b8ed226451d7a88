/*
 * A popup that edits a plain TextView in place. At construction it reads the view's paint flags,
 * text size and text into its controls, then writes each change straight back. Bold, italic and
 * underline change the view's TextPaint and then invalidate it, alignment sets the gravity, and
 * size is set in pixels through the seek bar. textSize is the size value shared by the plus and
 * minus buttons and the seek bar listener.
 */
package com.fensano;

import android.content.Context;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.frogtosea.iprint.R;
import com.view.MyEditText;
import com.xw.repo.BubbleSeekBar;

import razerdp.basepopup.BasePopupWindow;

public class LabelTextPopu extends BasePopupWindow implements View.OnClickListener {

    public ImageView jiacu ;
    public ImageView xieti ;
    public ImageView xiahuaxian;
    public ImageView zuoduiiqi ;
    public ImageView juzhongduiqi ;
    public ImageView youduiqi ;
    public MyEditText edit ;
    public TextView mTextSize ;
    /**
     * The text size in pixels, seeded from the view. The plus and minus buttons keep it within 20
     * to 200, while the seek bar listener copies any whole progress value into it.
     */
    public float textSize = 0 ;
    public BubbleSeekBar mTextSizeBar ;
    /**
     * Kept for the resource lookup of the underline colour.
     */
    private Context context ;
    public LabelTextPopu(Context context , TextView textView) {
        super(context);
        this.context = context ;
        setAdjustInputMethod(true);
        setOutSideTouchable(true);
        setBackground(R.color.transparency);
        // The view must be assigned before initView, which reads its paint, size and text straight
        // away.
        this.textView = textView;
        initView();
    }
    public TextView textView  ;

    private void initView() {
        jiacu = findViewById(R.id.jiacu);
        xieti = findViewById(R.id.xieti);
        xiahuaxian = findViewById(R.id.xiahuaxian);
        zuoduiiqi = findViewById(R.id.zuoduiiqi);
        juzhongduiqi = findViewById(R.id.juzhongduiqi);
        youduiqi = findViewById(R.id.youduiqi);
        mTextSize = findViewById(R.id.tv_text_size);
        findViewById(R.id.textSize_add).setOnClickListener(this);
        findViewById(R.id.textSize_minus).setOnClickListener(this);
        mTextSizeBar = findViewById(R.id.textSize_bar);
        ConstraintLayout top = findViewById(R.id.view_main);
        edit = findViewById(R.id.edit);
        jiacu.setOnClickListener(this);
        xieti.setOnClickListener(this);
        xiahuaxian.setOnClickListener(this);
        zuoduiiqi.setOnClickListener(this);
        juzhongduiqi.setOnClickListener(this);
        youduiqi.setOnClickListener(this);
        findViewById(R.id.dismiss).setOnClickListener(this);
        // The toggle state mirrors the paint, and any non-zero skew counts as italic. All three
        // alignment buttons start unselected, whatever the view's current gravity.
        jiacu.setSelected(textView.getPaint().isFakeBoldText());
        xieti.setSelected(textView.getPaint().getTextSkewX() != 0);
        xiahuaxian.setSelected(textView.getPaint().isUnderlineText());
        zuoduiiqi.setSelected(false);
        juzhongduiqi.setSelected(false);
        youduiqi.setSelected(false);
        // getTextSize returns pixels, so the bar and the label work in pixels. The label shows the
        // float form, for example 36.0, until the bar reports a whole number.
        float textSize = textView.getTextSize();
        mTextSizeBar.setProgress(textSize);
        mTextSize.setText(""+textSize);
        this.textSize = textSize ;
        // The text is copied in before the watcher is attached, so this initial fill does not
        // write back. The cursor is then placed at the end.
        edit.setText(textView.getText().toString());
        edit.setSelection(edit.getText().length());
        mTextSizeBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The shared field follows the bar, so button steps continue from the bar's value.
                LabelTextPopu.this.textSize = progress;
                if(textView != null){
                    // Pixel units match how the size was read; for example, progress 40 gives a 40
                    // px size.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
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
                if (textView == null) {
                    return;
                }
                // Each edit replaces the view's text with the field's content as a plain string.
                textView.setText(s.toString());
            }
        });


    }

    @Override
    public void onClick(View v) {
        if(textView == null){
            return;
        }
        // The paint is changed in place and the view is not told, hence the invalidate() in each
        // style branch.
        TextPaint paint = textView.getPaint();
        switch (v.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.jiacu:
                if(jiacu.isSelected()){
                    paint.setFakeBoldText(false);
                }else{
                    paint.setFakeBoldText(true);
                }
                textView.invalidate();
                jiacu.setSelected(!jiacu.isSelected());
                break;
            case R.id.xieti:
                if(xieti.isSelected()){
                    paint.setTextSkewX(0);
                }else{
                    // A negative horizontal skew of 0.25 slants the glyphs to the right as a faux
                    // italic.
                    paint.setTextSkewX(- 0.25f);
                }
                xieti.setSelected(!xieti.isSelected());
                textView.invalidate();
                break;
            case R.id.xiahuaxian:
                if(xiahuaxian.isSelected()){
                    paint.setUnderlineText(false);

                }else{
                    // Turning underline on also forces the paint colour to black; turning it off
                    // leaves that colour as it is.
                    paint.setColor(context.getResources().getColor(R.color.black));
                    paint.setUnderlineText(true);
                }
                xiahuaxian.setSelected(!xiahuaxian.isSelected());
                textView.invalidate();

                break;
            case R.id.zuoduiiqi:
                // Only one alignment button stays selected: the tapped one is set and the other
                // two are cleared.
                textView.setGravity(Gravity.LEFT);
                zuoduiiqi.setSelected(true);
                juzhongduiqi.setSelected(false);
                youduiqi.setSelected(false);
                break;
            case R.id.juzhongduiqi:
                textView.setGravity(Gravity.CENTER);
                juzhongduiqi.setSelected(true);
                zuoduiiqi.setSelected(false);
                youduiqi.setSelected(false);
                break;
            case R.id.youduiqi:
                textView.setGravity(Gravity.RIGHT);
                youduiqi.setSelected(true);
                zuoduiiqi.setSelected(false);
                juzhongduiqi.setSelected(false);
                break;
            case R.id.textSize_add:
                // Steps are one pixel within 20 to 200; for example, 200 stays 200 on plus. This
                // branch only moves the bar and leaves resizing the view to the bar's progress
                // listener.
                if(textSize < 200){
                    textSize ++ ;
                    mTextSizeBar.setProgress(textSize);

                }
                break;
            case R.id.textSize_minus:
                // On the lower bound, 21 becomes 20 and 20 stays 20.
                if(textSize > 20){
                    textSize -- ;
                    mTextSizeBar.setProgress(textSize);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.label_text_popu);
    }



}
