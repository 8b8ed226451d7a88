package com.fensano;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Application.AppApplication;
import com.Utils.Code;
import com.blankj.utilcode.util.SPUtils;
import com.frogtosea.iprint.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Print settings popup of the print preview: the mode (image or text, or vertical or horizontal
 * layout for question pages), the darkness, the number of copies and, where the printer takes a
 * choice, the paper. OK keeps the paper choice and the darkness and hands the settings to the
 * preview.
 */
public class PrintModelPopu extends BasePopupWindow implements View.OnClickListener {
    /** The darkness levels of the three choices, as the printer takes them. */
    private static final int[] CONCENTRATIONS = {2, 3, 5};
    private static final int MAX_COPIES = 10;

    private final Context context;
    private final LinearLayout linearMode;
    private final LinearLayout linearPaper;
    private final TextView[] modeViews;
    private final TextView[] concentrationViews;
    private final TextView[] paperViews;
    private final TextView tvNum;
    private String modelText = "";
    private int concentration = Code.DEFCONCENTRATIONS;
    private int printNum = 1;
    private onPrintViewListener printViewListener;

    public PrintModelPopu(Context context) {
        super(context);
        this.context = context;
        linearMode = findViewById(R.id.linear_mode);
        linearPaper = findViewById(R.id.linear_paper);
        modeViews = new TextView[]{findViewById(R.id.tv_mode1), findViewById(R.id.tv_mode2)};
        concentrationViews = new TextView[]{findViewById(R.id.tv_concentration1),
                findViewById(R.id.tv_concentration2), findViewById(R.id.tv_concentration3)};
        paperViews = new TextView[]{findViewById(R.id.tv_paper1), findViewById(R.id.tv_paper2)};
        tvNum = findViewById(R.id.tv_num);
        for (TextView view : modeViews) {
            view.setOnClickListener(this);
        }
        for (TextView view : concentrationViews) {
            view.setOnClickListener(this);
        }
        for (TextView view : paperViews) {
            view.setOnClickListener(this);
        }
        findViewById(R.id.tv_minus).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        linearPaper.setVisibility(View.GONE);
        setModelText(context.getString(R.string.image));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.print_model_popu);
    }

    /** The mode the preview shows now: image or text, or a layout. Picks the choices that go with it. */
    public void setModelText(String model) {
        modelText = model;
        boolean layout = context.getString(R.string.vertical_layout).equals(model)
                || context.getString(R.string.horizontal_layout).equals(model);
        modeViews[0].setText(layout ? R.string.vertical_layout : R.string.image);
        modeViews[1].setText(layout ? R.string.horizontal_layout : R.string.text);
        select(modeViews, model);
    }

    /** Question pages choose between vertical and horizontal layout, starting vertical. */
    public void layoutText() {
        setModelText(context.getString(R.string.vertical_layout));
    }

    /** Whether the mode can be chosen at all. */
    public void setViewShow(boolean show) {
        linearMode.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setConcentrations(int concentration) {
        this.concentration = concentration;
        selectConcentration();
    }

    /** Whether the printer takes a paper choice. */
    public void setChoosePaper(boolean choosePaper) {
        linearPaper.setVisibility(choosePaper ? View.VISIBLE : View.GONE);
    }

    /** The two papers: A4 and roll paper for 8-inch printers, label and plain paper for labels. */
    public void setPaperText(String paper1, String paper2) {
        paperViews[0].setText(paper1);
        paperViews[1].setText(paper2);
    }

    /** Shows the settings in force: the mode, darkness and copies, and the paper kept for this printer. */
    public void checkMode() {
        select(modeViews, modelText);
        selectConcentration();
        tvNum.setText(String.valueOf(printNum));
        String stored = isEightInchPaper()
                ? paperName(SPUtils.getInstance().getString(Code.EIGHTPAPER))
                : SPUtils.getInstance().getString(Code.LABEL_PAPER_TYPE);
        select(paperViews, stored);
    }

    public void setPrintViewListener(onPrintViewListener printViewListener) {
        this.printViewListener = printViewListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mode1 || id == R.id.tv_mode2) {
            modelText = ((TextView) v).getText().toString();
            select(modeViews, modelText);
        } else if (id == R.id.tv_concentration1 || id == R.id.tv_concentration2 || id == R.id.tv_concentration3) {
            for (int i = 0; i < concentrationViews.length; i++) {
                if (concentrationViews[i] == v) {
                    concentration = CONCENTRATIONS[i];
                }
            }
            selectConcentration();
        } else if (id == R.id.tv_paper1 || id == R.id.tv_paper2) {
            select(paperViews, ((TextView) v).getText().toString());
        } else if (id == R.id.tv_minus) {
            if (printNum > 1) {
                printNum--;
            }
            tvNum.setText(String.valueOf(printNum));
        } else if (id == R.id.tv_add) {
            if (printNum < MAX_COPIES) {
                printNum++;
            }
            tvNum.setText(String.valueOf(printNum));
        } else if (id == R.id.tv_confirm) {
            confirm();
        }
    }

    /** Keeps the paper and the darkness as the preview reads them, then hands the settings over. */
    private void confirm() {
        if (linearPaper.getVisibility() == View.VISIBLE) {
            for (TextView view : paperViews) {
                if (view.isSelected()) {
                    String paper = view.getText().toString();
                    if (isEightInchPaper()) {
                        SPUtils.getInstance().put(Code.EIGHTPAPER,
                                context.getString(R.string.a4_paper).equals(paper) ? Code.EIGHT_A4 : Code.EIGHT_JUAN);
                    } else {
                        SPUtils.getInstance().put(Code.LABEL_PAPER_TYPE, paper);
                    }
                }
            }
        }
        SPUtils.getInstance().put("defConcentration", concentration);
        dismiss();
        if (printViewListener != null) {
            printViewListener.changePrintModel(modelText, concentration, printNum,
                    AppApplication.getPrinterModel().getModelNo());
        }
    }

    private boolean isEightInchPaper() {
        return context.getString(R.string.a4_paper).equals(paperViews[0].getText().toString());
    }

    /** The A4 / roll paper code kept for 8-inch printers, as the choice's name. */
    private String paperName(String code) {
        if (Code.EIGHT_A4.equals(code)) {
            return context.getString(R.string.a4_paper);
        }
        return Code.EIGHT_JUAN.equals(code) ? context.getString(R.string.juanzhi) : "";
    }

    private void selectConcentration() {
        for (int i = 0; i < concentrationViews.length; i++) {
            concentrationViews[i].setSelected(CONCENTRATIONS[i] == concentration);
        }
    }

    private static void select(TextView[] views, String text) {
        for (TextView view : views) {
            view.setSelected(view.getText().toString().equals(text));
        }
    }

    public interface onPrintViewListener {
        void changePrintModel(String model, int con, int nu, String modelNo);
    }
}
