/*
 * A second bottom bar that inflates print_bottmo_view1, looks up a model container, a model text
 * and a print text, and registers itself as the click listener of the container. The listener,
 * paper length and fragment manager are only stored through setters, and its listener interface
 * has two callbacks without arguments.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.frogtosea.iprint.R;
import com.noober.background.view.BLButton;

public class PrintBottomView1 extends ConstraintLayout implements View.OnClickListener {

    /**
     * Filled only through PrintBottomView1_ViewBinding; the constructor does not look it up.
     */
    @BindView(R.id.btn_print)
    BLButton btnPrint;
    private TextView mTvModel;
    private int printNum = 1;
    private int printLength = 0;
    private onPrintViewListener printViewListener = null;
    private FragmentManager manager;
    private String[] modes;
    private String[] concentrations;
    private TextView mTVPrint;
    private ConstraintLayout mConstraintModel;

    public PrintBottomView1(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.print_bottmo_view1, this);
        mConstraintModel = (ConstraintLayout) findViewById(R.id.constraint_model);
        mTvModel = (TextView) findViewById(R.id.modes);
        mTVPrint = (TextView) findViewById(R.id.tv_print);



        // Only the model container is wired to onClick; no other child gets a listener here.
        mConstraintModel.setOnClickListener(this);
    }

    public PrintBottomView1(Context context) {
        // Skips inflation, so mConstraintModel, mTvModel and mTVPrint stay null.
        super(context);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }


    public onPrintViewListener getPrintViewListener() {
        return printViewListener;
    }

    public void setPrintViewListener(onPrintViewListener printViewListener) {
        this.printViewListener = printViewListener;
    }

    /**
     * @param paperLength 计算打印长度
     */
    public void setPaperLength(int paperLength){
        // Stores the length without displaying it.
        this.printLength = paperLength;
    }
    public void setModelText(String model){

    }


    public interface onPrintViewListener {
        void onModelListener();
        void onPrintListener();
    }

    public void setFragmentManager(FragmentManager fragmentManager){
        this.manager = fragmentManager;
    }

}
