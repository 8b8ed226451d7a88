/*
 * A print settings bar that inflates print_bottmo_view and turns taps on its children into
 * settings: image or text mode, one of three density options, and a copy count from 1 to 10. Each
 * tap updates the selected state of the matching views. Mode and density choices are also stored
 * under "defPrintMode" and "defConcentration" with SPUtils, and the registered
 * onPrintViewListener, if any, is told. The paper length label shows printLength times printNum.
 * setModelText and setConcentrations let the host restore a saved choice without firing the
 * listener.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.R;
import com.noober.background.view.BLButton;

public class PrintBottomView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Assigned by findViewById in the constructor, and also by PrintBottomView_ViewBinding when
     * that binding is applied.
     */
    @BindView(R.id.btn_print)
    BLButton btnPrint;
    TextView mTvImgMode;
    TextView mPaperLength;
    TextView mTvTextMode;
    TextView mTvConcentration1;
    TextView mTvConcentration2;
    TextView mTvConcentration3;
    TextView tvNum;
    /**
     * Copy count, kept between 1 and 10 by the add and minus branches of onClick.
     */
    private int printNum = 1;
    /**
     * Length of one copy in cm; after a count change the label shows it multiplied by printNum.
     */
    private int printLength = 0;
    /**
     * May stay null; every callback site checks for null before calling it.
     */
    private onPrintViewListener printViewListener = null;
    ImageView mImgAdd;
    ImageView mImgMinus;
    private FragmentManager manager;
    private String[] modes;
    private String[] concentrations;
    /**
     * Used when inflated from XML: inflates the layout into this view, caches the children,
     * preselects image mode and the middle density, and routes eight children to onClick.
     */
    public PrintBottomView(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.print_bottmo_view, this);
        mTvImgMode = (TextView) findViewById(R.id.tv_img_mode);
        mTvTextMode = (TextView) findViewById(R.id.tv_text_mode);
        //设置默认打印模式
        mTvImgMode.setSelected(true);
        mTvConcentration1 = (TextView) findViewById(R.id.tv_concentration1);
        mTvConcentration2 = (TextView) findViewById(R.id.tv_concentration2);
        mTvConcentration3 = (TextView) findViewById(R.id.tv_concentration3);
        //设置默认浓度
        mTvConcentration2.setSelected(true);
        tvNum = (TextView) findViewById(R.id.tv_num);
        btnPrint = (BLButton) findViewById(R.id.btn_print);
        mPaperLength = (TextView) findViewById(R.id.tv_paper_length);
        // Shows "0cm" until setPaperLength supplies a length.
        mPaperLength.setText(printLength+"cm");
        // These labels match the strings setModelText accepts; index 0 is image mode, index 1 is
        // text mode.
        modes = new String[]{
                "图片","文字",
        };
        concentrations = new String[]{
                "减淡","适中","加深"
        };
        mImgMinus = (ImageView) findViewById(R.id.img_minus);
        mImgMinus.setOnClickListener(this);
        mImgAdd = (ImageView) findViewById(R.id.img_add);
        mTvTextMode.setOnClickListener(this);
        mTvImgMode.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        mTvConcentration1.setOnClickListener(this);
        mTvConcentration2.setOnClickListener(this);
        mTvConcentration3.setOnClickListener(this);
    }

    /**
     * Inflates nothing and looks up no children, so every view field stays null in an instance
     * built this way.
     */
    public PrintBottomView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_print:
                if (printViewListener!=null){
                    printViewListener.onPrintListener();
                }
                break;
            // Example: at printNum 3 with printLength 12, a tap makes the count 4, sends 4 to the
            // listener and shows "48cm"; at 10 the tap does nothing.
            case R.id.img_add:
                if (printNum<10){
                    printNum++;
                    tvNum.setText(printNum +"");
                    if(printViewListener!=null){
                      printViewListener.onPrintNumListener(printNum);
                    }
                    //打印份数大于1 减号变为黑色
                    mImgMinus.setImageResource(R.drawable.icon_cuotiben_jianhei) ;

                    mPaperLength.setText(printLength*printNum+"cm");
                    // The add icon switches to its other drawable once the count reaches 10, and
                    // back below it.
                    if (printNum==10){
                        mImgAdd.setImageResource(R.drawable.icon_cuotiben_jiahui);
                    }else {
                        mImgAdd.setImageResource(R.drawable.icon_cuotiben_jia) ;

                    }
                }
                break;
            case R.id.img_minus:
                // Mirrors the add branch; at 1 the tap is ignored, so the count never drops below
                // 1.
                if (printNum>1){
                    printNum--;
                    tvNum.setText(printNum +"");
                    if(printViewListener!=null){
                        printViewListener.onPrintNumListener(printNum);
                    }
                    mPaperLength.setText(printLength*printNum+"cm");
                    //打印份数小于10 +变为黑色
                    mImgAdd.setImageResource(R.drawable.icon_cuotiben_jia) ;
                    if (printNum==1){
                        mImgMinus.setImageResource(R.drawable.icon_cuotiben_jianhui) ;
                    }else {
                        mImgMinus.setImageResource(R.drawable.icon_cuotiben_jianhei) ;

                    }
                }
                break;
            case R.id.tv_text_mode:
                //设置文字模式
                if (printViewListener!=null){
                    printViewListener.onModelListener(modes[1]);
                }
                // The mode label string itself is persisted, so the stored value is one of the two
                // entries of modes.
                SPUtils.getInstance().put("defPrintMode",modes[1]);
                mTvImgMode.setSelected(false);
                mTvTextMode.setSelected(true);
                break;
            case R.id.tv_img_mode:
                //设置图片模式
                if (printViewListener!=null){
                    printViewListener.onModelListener(modes[0]);
                }
                SPUtils.getInstance().put("defPrintMode",modes[0]);
                mTvImgMode.setSelected(true);
                mTvTextMode.setSelected(false);
                break;
            case R.id.tv_concentration1:
                //减淡
                mTvConcentration1.setSelected(true);
                mTvConcentration2.setSelected(false);
                mTvConcentration3.setSelected(false);
                // The density codes stored and sent are 2, 3 and 5 for the first, second and third
                // options; the constructor's default selection matches 3.
                SPUtils.getInstance().put("defConcentration",2);

                if (printViewListener!=null){
                    printViewListener.onConcentrationListener(2);
                }

                break;
            case R.id.tv_concentration2:
                //适中
                mTvConcentration1.setSelected(false);
                mTvConcentration2.setSelected(true);
                mTvConcentration3.setSelected(false);
                SPUtils.getInstance().put("defConcentration",3);

                if (printViewListener!=null){
                    printViewListener.onConcentrationListener(3);
                }

                break;
            case R.id.tv_concentration3:
                //加深
                mTvConcentration1.setSelected(false);
                mTvConcentration2.setSelected(false);
                mTvConcentration3.setSelected(true);
                SPUtils.getInstance().put("defConcentration",5);

                if (printViewListener!=null){
                    printViewListener.onConcentrationListener(5);
                }

                break;
            default:
                break;

        }
    }


    public onPrintViewListener getPrintViewListener() {
        return printViewListener;
    }

    /**
     * A new listener takes effect on the next tap; null silences all callbacks.
     */
    public void setPrintViewListener(onPrintViewListener printViewListener) {
        this.printViewListener = printViewListener;
    }

    /**
     * @param paperLength 计算打印长度
     */
    public void setPaperLength(int paperLength){
        // Guards against the one-argument constructor, where the label is never looked up. The
        // label shows paperLength as given; the copy multiplier is applied only on the next count
        // change.
        if (mPaperLength!=null){
            this.mPaperLength.setText(paperLength+"cm");
        }
        this.printLength = paperLength;
    }
    /**
     * Restores the mode selection only; unknown or null values leave it unchanged, and nothing is
     * persisted or reported to the listener.
     */
    public void setModelText(String model){
        if ("图片".equals(model)){
            mTvImgMode.setSelected(true);
            mTvTextMode.setSelected(false);
        }else if ("文字".equals(model)){
            mTvImgMode.setSelected(false);
            mTvTextMode.setSelected(true);
        }
    }

    /**
     * Maps a stored density code back to the three options: 3 selects the second, 2 the first, and
     * both 5 and 0 the third, which is then saved as 5. Other values change nothing, and the
     * listener is not called.
     */
    public void setConcentrations(int concentration) {
        if (concentration==3){
            //适中
            mTvConcentration1.setSelected(false);
            mTvConcentration2.setSelected(true);
            mTvConcentration3.setSelected(false);
            SPUtils.getInstance().put("defConcentration",3);
        }else if (concentration==5||concentration==0){
            //加深
            mTvConcentration1.setSelected(false);
            mTvConcentration2.setSelected(false);
            mTvConcentration3.setSelected(true);
            SPUtils.getInstance().put("defConcentration",5);
        }else if (concentration==2){
            //减淡
            mTvConcentration1.setSelected(true);
            mTvConcentration2.setSelected(false);
            mTvConcentration3.setSelected(false);
            SPUtils.getInstance().put("defConcentration",2);
        }
    }

    /**
     * Callbacks receive the mode label, the density code 2, 3 or 5, and the new copy count.
     */
    public interface onPrintViewListener {
        void onModelListener(String model);

        void onConcentrationListener(int concentration);

        void onPrintNumListener(int num);

        void onPrintListener();

        void onPrintingSpeedListener(int speed);
    }

    public void setFragmentManager(FragmentManager fragmentManager){
        this.manager = fragmentManager;
    }

}
