package com.activity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import cn.com.heaton.blelibrary.ble.utils.TaskExecutor;

import com.Application.AppApplication;
import com.Beans.PrintBean;
import com.Utils.Code;
import com.Utils.ImageDisposeUtil;
import com.adapter.PrintPreviewAdapter;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.soldaVel.BluetoothOrder;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;
import com.fensano.PrintModelPopu;
import com.view.MyScrollView;
import com.view.MyWebView;
import com.view.PrintImageView;
import java.util.ArrayList;
import java.util.List;

public class PrintPreviewActivity extends BaseActivity {
    private BluetoothUtils bluetoothUtils;
    @BindView(R.id.img_scrollview)
    ScrollView imgScrollview;
    // 可旋转预览图的 LinearLayout 容器，试卷预览图会加入到里面
    @BindView(R.id.linear_img)
    LinearLayout linearImg;
    // 字体缩放的 LinearLayout 容器
    @BindView(R.id.linear_font)
    LinearLayout linearFont;
    @BindView(R.id.linear_html)
    LinearLayout linearHtml;
    @BindView(R.id.web_scrollview)
    MyScrollView webScrollview;
   // 增大字体的按钮
    @BindView(R.id.img_font_increase)
    ImageView imgFontIncrease;
    // 减小字体的按钮
    @BindView(R.id.img_font_reduction)
    ImageView imgFontReduction;
    @BindView(R.id.tv_paper_length)
    TextView tvPaperLength;
    // 旋转操作的提示
    @BindView(R.id.constraint_toast)
    ConstraintLayout constraintToast;
    // 图片预览适配器
    private PrintPreviewAdapter previewAdapter;
    private WebView webView;
    private List<Bitmap> originalBitmapList;
    // 当前打印的数据模型对象信息
    public PrinterModel.DataBean model;
    private int printNum = 1;
    // 记录所有需要打印的内容
    private ArrayList<PrintBean> printList = new ArrayList<>();
    // 字号
    private int xuekewang_fontSize = 22;
    // 横向字号
    private int xuekewang_landScape_fontSize = 11;
    // 显示的 Html 数据
    private String htmlContent = "";
    // 当前界面要显示为图片或文本
    private boolean showModel = true;
    // 模式显示的文本 图片 或 文本
    private String modelStr = "";
    // 页面类型：office 文档打印、错题本打印等
    private String activityType;
    // 是否在显示界面
    private boolean activityShow = true;
    // 预览高度
    private int printHeight;
    // 图片链接地址，不为空时不调整字号
    private String printImageUrl;
    // 记录显示的界面发生的时候 显示的设备号 如果和当前连接的设备号不同则需要重新刷新界面
    private int devSize;
    private String codeNum;
    // 打印模式弹窗
    private PrintModelPopu printModelPopu;
	
	int size = 1;
	
    private boolean isPrintBtn = false;
    private int rotate = 0;
    private int labelFailNum = 0;

    @OnClick({R.id.img_model, R.id.btn_print, 2131231116, 2131230906,
            R.id.img_font_reduction, R.id.img_font_increase, R.id.img_model2,
            R.id.img_rotate, R.id.img_close, R.id.btn_statue, R.id.btn_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This raw id closes the screen. The next one opens the printer search with "back".
            case 2131231116:
                finish();
                break;
            case 2131230906:
                toSearchBle("back");
                break;
            case R.id.img_model:
            case R.id.img_model2:
                // The mode is refreshed from the current model before the popup shows the current
                // mode and its label.
                printType(model);
                printModelPopu.setViewShow(showModel);
                printModelPopu.setModelText(modelStr);
                printModelPopu.setPopupGravity(Gravity.BOTTOM);
                printModelPopu.showPopupWindow();
                break;
            case R.id.btn_print:
                // The AIO build prints straight away. Other builds check the Bluetooth state
                // first.
                if ("jingzhunxuexi_AIO".equals(getString(R.string.app_info))) {
                    printBtn();
                } else {
                    checkBluetoothStatus(true);
                }

                break;
            case R.id.img_font_increase:// 判断如果是图片打印就不再重新绘制
                if (StringUtils.isEmpty(printImageUrl)) {
                    // Only the portrait size is checked against the limits. The landscape size
                    // follows it by the same step.
                    if (xuekewang_fontSize < Code.getXKWPrintMaxFontSize()) {
                        if (devSize == 8) {
                            xuekewang_fontSize++;
                        } else {
                            xuekewang_fontSize++;
                        }
                        xuekewang_landScape_fontSize++;
                        if (xuekewang_fontSize == Code.getXKWPrintMaxFontSize()) {
                            imgFontIncrease.setImageResource(R.drawable.icon_fontincrease2);
                        } else {
                            imgFontIncrease.setImageResource(R.drawable.icon_fontincrease);
                        }
                        // Sizes are saved under separate keys for device sizes 2, 4 and 8. For any
                        // other device size the change stays in memory only. onResume reads the
                        // same keys back.
                        if (devSize == 2) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE, xuekewang_landScape_fontSize);
                        } else if (devSize == 4) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE_4_SIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_4, xuekewang_landScape_fontSize);
                        } else if (devSize == 8) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE_8_SIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_8, xuekewang_landScape_fontSize);
                        }
                        // The dialog stays up until the renderer finishes. In the office path it
                        // is dismissed after page load plus a 500 ms delay.
                        showDialog();
                        if (Code.XUEKEWANG_HTML.equals(activityType)) {
                            xkeFontSize();
                        } else if (Code.OFFICE_PRINT.equals(activityType)) {
                            ChangeOfficeFontSize();
                        }else if (Code.AFANTI_HTML.equals(activityType)) {
                            aFanTiFontSize();
                        }else  if(Code.QUESTIONLIST_ACTIVITY.equals(activityType)){
                            questionListSize();
                        }else {
                            ChangeFontSize();
                        }
                    }
                    // Re-enables the opposite button as soon as the size leaves the minimum.
                    if (xuekewang_fontSize != Code.getXKWPrintMinFontSize()) {
                        imgFontReduction.setImageResource(R.drawable.icon_fontreduction);
                    }
                }
                break;
            case R.id.img_font_reduction:
                if (StringUtils.isEmpty(printImageUrl)) {
                    if (xuekewang_fontSize > Code.getXKWPrintMinFontSize()) {
                        if (devSize == 8) {
                            xuekewang_fontSize--;
                        } else {
                            xuekewang_fontSize--;
                        }
                        xuekewang_landScape_fontSize--;
                        if (xuekewang_fontSize == Code.getXKWPrintMinFontSize()) {
                            imgFontReduction.setImageResource(R.drawable.icon_fontreduction2);
                        } else {
                            imgFontReduction.setImageResource(R.drawable.icon_fontreduction);
                        }
                        if (devSize == 2) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE, xuekewang_landScape_fontSize);
                        } else if (devSize == 4) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE_4_SIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_4, xuekewang_landScape_fontSize);
                        } else if (devSize == 8) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE_8_SIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_8, xuekewang_landScape_fontSize);
                        }
                        showDialog();
                        if (Code.XUEKEWANG_HTML.equals(activityType)) {
                            xkeFontSize();
                        } else if (Code.OFFICE_PRINT.equals(activityType)) {
                            ChangeOfficeFontSize();
                        }else if (Code.AFANTI_HTML.equals(activityType)) {
                            aFanTiFontSize();
                        }else  if(Code.QUESTIONLIST_ACTIVITY.equals(activityType)){
                            questionListSize();
                        }else {
                            ChangeFontSize();
                        }
                    }
                    if (xuekewang_fontSize != Code.getXKWPrintMaxFontSize()) {
                        imgFontIncrease.setImageResource(R.drawable.icon_fontincrease);
                    }
                }
                break;
            case R.id.img_rotate:
                showDialog();
                // A single image is rotated at once as position 0. Office documents always take
                // the whole-document path below, even with one page.
                if (linearImg.getChildCount() == 1 && !Code.OFFICE_PRINT.equals(activityType)) {
                    rotateImage((PrintImageView) linearImg.getChildAt(0), 0);
                } else {// 错题本有多张图片时，逐张切换旋转选中状态
                    if (linearImg.getChildCount() > 1&& Code.WRONGBOOK_PRINT.equals(activityType)) {
                        for (int i = 0; i < linearImg.getChildCount(); i++) {
                            // Copied into a local so the click listener rotates the page at this
                            // child's index. Child order in linearImg must match the order of
                            // printList and originalBitmapList.
                            int pos = i;
                            PrintImageView imageView = (PrintImageView) linearImg.getChildAt(i);
                            if (imageView != null) {
                                // Views tagged "cut" never enter rotate mode.
                                if(!"cut".equals(imageView.getImgTag())) {
                                    if (imageView.isShowRotate()) {
                                        imageView.setShowRotate(false);
                                        imageView.setCanScale(true);
                                        linearFont.setSelected(false);
                                        // 旋转选中后隐藏操作的提示
                                        constraintToast.setVisibility(View.GONE);
                                    } else {
                                        imageView.setShowRotate(true);
                                        linearFont.setSelected(true);
                                        imageView.setCanScale(false);
                                        constraintToast.setVisibility(View.VISIBLE);
                                        // The listener is set only when entering rotate mode, but
                                        // it stays attached afterwards. The isShowRotate check
                                        // makes taps do nothing once rotate mode is left.
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (imageView.isShowRotate()) {
                                                    rotateImage(imageView, pos);
                                                }
                                            }
                                        });
                                    }
                                    imageView.invalidate();
                                }
                            }

                        }
                    } else if (Code.OFFICE_PRINT.equals(activityType)) {
                        try {
                            showDialog();
                            // Office rotation turns every page 90 degrees on a plain thread, not
                            // just one view. Each rotated bitmap replaces its source in
                            // originalBitmapList, so rotations add up: four taps bring the pages
                            // back to where they started. originalBitmapList must hold at least as
                            // many entries as printList.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    int printHeight = 0;
                                    for (int i = 0; i < printList.size(); i++) {
                                        PrintBean printBean = printList.get(i);
                                        Bitmap bitmap = originalBitmapList.get(i);
                                        // A null source page is skipped and adds nothing to the
                                        // summed height.
                                        if (bitmap != null) {
                                            Bitmap grayImage = ImageDisposeUtil.rotate(bitmap, 90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                                            // Removing and then adding at the same index keeps the
                                            // page order unchanged.
                                            originalBitmapList.remove(i);
                                            originalBitmapList.add(i, grayImage);
                                            PrintBean printBean2 = printList.get(i);
                                            Bitmap showBitmap;
                                            // Image pages are fitted first and then turned into
                                            // the preview bitmap. Text pages go through printText
                                            // first and are fitted last.
                                            if (printBean2.getPrintType() == Code.IMG_PRINT_TYPE) {
                                                Bitmap needPrint = ImageDisposeUtil.fitBitmap(grayImage, AppApplication.getPrintSize(), true);
                                                showBitmap = ImageDisposeUtil.getShowBitmap(needPrint);
                                            } else {
                                                Bitmap img = ImageDisposeUtil.printText(grayImage);
                                                showBitmap = ImageDisposeUtil.fitBitmap(img, AppApplication.getPrintSize(), true);
                                            }
                                            printBean2.setBitmap(showBitmap);
                                            printHeight += showBitmap.getHeight();
                                        }
                                    }
                                    int finalPrintHeight = printHeight;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            previewAdapter.notifyDataSetChanged();
                                            // The paper label is the per-copy height times
                                            // printNum. If getPrintHeight returns 30 and printNum
                                            // is 2, the label ends in "60cm".
                                            PrintPreviewActivity.this.printHeight = ImageDisposeUtil.getPrintHeight(finalPrintHeight, printList.size());
                                            tvPaperLength.setText(getString(R.string.paper_length) + PrintPreviewActivity.this.printHeight * printNum + "cm");
                                            dimessDialog();
                                        }
                                    });
                                }
                            }).start();
                        } catch (Exception e) {

                        }

                    }
                }
                break;
            case R.id.btn_statue:
                bluetoothUtils.write(BluetoothOrder.getDevState);
                break;
            case R.id.btn_text:
                // The label counters are zeroed before the check, so counts from an earlier run do
                // not carry over.
                labelFailNum = 0;
                bluetoothUtils.setLabelTimes(0);
                bluetoothUtils.setTemporaryLabelNum(0);
                // The default label count is stored per model number and falls back to the model's
                // label value. That value must parse as an int or parseInt throws, and model must
                // be set before this button is used.
                int defLabelNum = SPUtils.getInstance().getInt(Code.LABEL_DEFNUM + model.getModelNo(), Integer.parseInt(model.getLabelValue()));
                bluetoothUtils.setDefLabelNum(defLabelNum);
                labelCheck();
                break;
            case R.id.img_close:
                // Leaves rotate mode on every child. Every child must be a PrintImageView here,
                // and views tagged "cut" are reset too.
                for (int i = 0; i < linearImg.getChildCount(); i++) {
                    PrintImageView imageView = (PrintImageView) linearImg.getChildAt(i);
                    if (imageView.isShowRotate()) {
                        imageView.setShowRotate(false);
                        linearFont.setSelected(false);
                        // 旋转选中后隐藏操作的提示
                        constraintToast.setVisibility(View.GONE);
                    }
                    imageView.invalidate();
                }
                break;
        }
    }

    /**
     * Rotates the page at pos by 90 degrees off the UI thread and writes the result back to both
     * originalBitmapList and printList, so the next call starts from the rotated bitmap. pos must
     * be a valid index in both lists.
     */
    private void rotateImage(PrintImageView img, int pos) {
        // 开启线程加载
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                PrintBean printBean = printList.get(pos);
                Bitmap bitmap = originalBitmapList.get(pos);
                Bitmap grayImage = ImageDisposeUtil.rotate(bitmap, 90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                originalBitmapList.remove(pos);
                originalBitmapList.add(pos, grayImage);
                Bitmap showBitmap;
                // Streamer output is only fitted to the print width. Other types also go through
                // gray or text processing.
                if (Code.PRINT_STREAMER.equals(activityType)) {
                    Bitmap needPrint = ImageDisposeUtil.fitBitmap(grayImage, AppApplication.getPrintSize(), true);
                    showBitmap = needPrint;
                } else {
                    Bitmap modelBitmap;
                    if (printBean.getPrintType() == Code.IMG_PRINT_TYPE) {
                        modelBitmap = ImageDisposeUtil.fitBitmap(grayImage, AppApplication.getPrintSize(), true);
                        Bitmap grayBitmap = ImageUtils.toGray(modelBitmap);
                        // The cached gray bitmap is cleared because it was made from the unrotated
                        // page.
                        printBean.setGrayBitmap(null);
                        showBitmap = grayBitmap;
                        printBean.setBitmap(showBitmap);
                    } else {
                        printBean.setGrayBitmap(null);
                        Bitmap img = ImageDisposeUtil.printText(grayImage);
                        showBitmap = ImageDisposeUtil.fitBitmap(img, AppApplication.getPrintSize(), true);
                    }
                }
                printBean.setBitmap(showBitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the measured size and default scale makes the view work out
                        // its fit again, since a 90 degree turn swaps width and height.
                        img.setHasGetViewSize(false);
                        img.setmDefScale(0);
                        img.setBitmapResource(printBean.getBitmap());
                        dimessDialog();
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh WebView on every size change instead of reloading the old one.
     */
    private void ChangeFontSize() {
        String html = com.Utils.StringUtils.ResourceHtml(htmlContent, xuekewang_fontSize);
        webScrollview.setVisibility(View.VISIBLE);
        webView = new MyWebView(PrintPreviewActivity.this);
        initWebView(webView);
        webView.setTag(1);
        webViewLoad(webView, html);
    }

    /**
     * Removes any earlier document WebView, so linearHtml holds only the current one. The activity
     * is exposed to the page's script as "App".
     */
    private void ChangeOfficeFontSize() {
        String html = com.Utils.StringUtils.reChangeFontSize1(htmlContent, xuekewang_fontSize);
        linearHtml.removeAllViews();
        webView = new MyWebView(PrintPreviewActivity.this);
        initWebView(webView);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        linearHtml.addView(webView);
        webView.addJavascriptInterface(PrintPreviewActivity.this, "App");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits 500 ms after load before asking the page for its scroll
                            // height, so layout has time to settle. The script passes that height
                            // back through App.resize.
                            Thread.sleep(500);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:App.resize(1,document.documentElement.scrollHeight)");
                                    dimessDialog();
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }


    /**
     * 去扫描和连接 蓝牙
     */
    private void toSearchBle(String backType) {
        // This path only connects, so the print-button flag is cleared.
        isPrintBtn = false;
        // The AIO build connects directly. Other builds open the printer list and handle the
        // result in onActivityResult.
        if ("jingzhunxuexi_AIO".equals(getString(R.string.app_info))) {
                bluetoothUtils.blueConnect();
        } else {
            Intent intent = new Intent(PrintPreviewActivity.this, PrinterListActivity.class);
            intent.putExtra("type", backType);
            ActivityUtils.startActivityForResult(PrintPreviewActivity.this, intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Code.PRINT result is handled whatever the request code, so the printer list's result
        // refreshes the name and model here. Request 1 with RESULT_OK starts printing.
        if (resultCode == Code.PRINT) {
            showPrintName(SPUtils.getInstance().getString(Code.DEFDIVICENAME));
            model = AppApplication.getPrinterModel();
            printType(model);
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.e("printBtn", "onActivityResult");
                printBtn();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        this.activityShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activityShow = true;
        // devSize starts at 0, so the first resume loads the saved font sizes and renders unless
        // the device size is also 0. Later resumes redraw only when the connected device size has
        // changed.
        if (devSize != AppApplication.getDevSize()) { // 如果发生了变化需要重新刷新当前的 html 显示
            showDialog();
            devSize = AppApplication.getDevSize();
            if (Code.HTMLTYPE.equals(activityType)||Code.AFANTI_HTML.equals(activityType)
                    ||Code.QUESTIONLIST_ACTIVITY.equals(activityType)
                    ||Code.XUEKEWANG_HTML.equals(activityType)) {
                // Defaults when nothing was saved: size 2 uses Code.getXKWPrintFontSize() and 11,
                // size 4 uses 11 and 11, and size 8 uses 7 and 11. Any other size keeps the
                // current values.
                if (devSize == 2) {
                    xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE, Code.getXKWPrintFontSize());
                    xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE, 11);
                } else if (devSize == 4) {
                    xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_4_SIZE, 11);
                    xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_4, 11);
                } else if (devSize == 8) {
                    xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_8_SIZE, 7);
                    xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_8, 11);
                }
                // Only the limit icons are set here. A size at neither limit leaves both icons as
                // they were.
                if (xuekewang_fontSize == Code.getXKWPrintMaxFontSize()) {
                    imgFontIncrease.setImageResource(R.drawable.icon_fontincrease2);
                } else if (xuekewang_fontSize == Code.getXKWPrintMinFontSize()) {
                    imgFontReduction.setImageResource(R.drawable.icon_fontreduction2);
                }
                if (Code.XUEKEWANG_HTML.equals(activityType)) {
                    xkeFontSize();
                }else  if(Code.AFANTI_HTML.equals(activityType)){
                    aFanTiFontSize();
                }else if(Code.QUESTIONLIST_ACTIVITY.equals(activityType)){
                    questionListSize();
                }else {
                    ChangeFontSize();
                }

            } else if (Code.OFFICE_PRINT.equals(activityType)) {// 重新显示文档
                // Office documents are reset to text mode and the image scroller is hidden before
                // the document is shown again.
                modelStr = getString(R.string.text);
                showModel = true;
                printModelPopu.setModelText(getString(R.string.text));
                imgScrollview.setVisibility(View.GONE);
                showOffice();
            }
        }
        // The print mode is refreshed on every resume, even when nothing was redrawn.
        printType(AppApplication.getPrinterModel());

    }

    private String getCodeNum() {
        return codeNum;
    }

}
